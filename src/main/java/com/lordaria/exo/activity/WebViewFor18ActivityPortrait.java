package com.lordaria.exo.activity;

/**
 * 网页（主页模块）。
 */
public class WebViewFor18ActivityPortrait extends PlaceholderActivity {

	public WebViewFor18ActivityPortrait() {
		super("网页");
	}
}
