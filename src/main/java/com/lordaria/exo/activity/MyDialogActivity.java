package com.lordaria.exo.activity;

/**
 * 对话框界面。
 */
public class MyDialogActivity extends PlaceholderActivity {
	public MyDialogActivity() {
		super("提示");
	}
}
