package com.lordaria.exo.activity;

/**
 * 网页（主页模块）。
 */
public class WebViewActivityPortrait extends PlaceholderActivity {

	public WebViewActivityPortrait() {
		super("网页");
	}
}
