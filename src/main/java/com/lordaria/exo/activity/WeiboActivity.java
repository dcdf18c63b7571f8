package com.lordaria.exo.activity;

/**
 * 微博（主页模块）。
 */
public class WeiboActivity extends PlaceholderActivity {

	public WeiboActivity() {
		super("微博");
	}
}
