package com.lordaria.exo.activity;

/**
 * 聊吧（主页模块）。
 */
public class LiaobaActivity extends PlaceholderActivity {

	public LiaobaActivity() {
		super("聊吧");
	}
}
