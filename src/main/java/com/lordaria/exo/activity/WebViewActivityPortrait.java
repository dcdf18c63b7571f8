/*
 * Shows the page named by the PLAY_URL extra in a WebView with JavaScript enabled. The plain
 * WebViewClient makes followed links load in this same view instead of going to another app.
 */
package com.lordaria.exo.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页：打开extra PLAY_URL（主页的网页模块、视频的播放页），链接也在本页打开。
 * 各SDK版本的竖屏、横屏网页界面都是这个界面（屏幕方向见AndroidManifest.xml）。
 */
public class WebViewActivityPortrait extends BaseActivity {
	WebView webView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_webview_text);
		setTitleText("");
		webView = (WebView) findViewById(R.id.webview_text);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("PLAY_URL"));
	}

	@Override
	public void initListener() {
	}

	@Override
	protected void onDestroy() {
		// Releases the WebView's resources before the activity finishes tearing down.
		webView.destroy();
		super.onDestroy();
	}
}
