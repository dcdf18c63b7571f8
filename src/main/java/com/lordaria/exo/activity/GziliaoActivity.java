package com.lordaria.exo.activity;

/**
 * 个人资料。
 */
public class GziliaoActivity extends PlaceholderActivity {

	public GziliaoActivity() {
		super("个人资料");
	}
}
