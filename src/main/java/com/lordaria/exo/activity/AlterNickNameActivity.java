package com.lordaria.exo.activity;

/**
 * 第三方登录后设置昵称。
 */
public class AlterNickNameActivity extends PlaceholderActivity {
	public AlterNickNameActivity() {
		super("修改昵称");
	}
}
