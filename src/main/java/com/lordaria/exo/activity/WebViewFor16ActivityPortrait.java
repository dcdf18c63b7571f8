package com.lordaria.exo.activity;

/**
 * 网页（主页模块）。
 */
public class WebViewFor16ActivityPortrait extends PlaceholderActivity {

	public WebViewFor16ActivityPortrait() {
		super("网页");
	}
}
