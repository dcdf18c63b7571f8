package com.lordaria.exo.activity;

/**
 * 网页（主页模块）：目前只有标题栏，界面内容由以后的issue补上。
 */
public class WebViewActivityPortrait extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_webview_portrait);
		setTitleText("网页");
	}

	@Override
	public void initListener() {
	}
}
