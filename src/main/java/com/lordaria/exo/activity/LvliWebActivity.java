/*
 * Shows a web page given by the "messUrl" extra under an optional title and controls how the
 * screen is left. When the "back_activity" extra is "ActorMainActivity", both the back button and
 * the back key open that screen with a slide animation; otherwise they only close this one.
 * initListener uses webView, which initView assigns, so it needs initView to have run first.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lordaria.client.share.ActivityStack;

public class LvliWebActivity extends BaseActivity{
	
	private WebView webView;
	private String backActivityName;

	@Override
	public void initListener() {
		webView.setWebViewClient(new LvliWebViewClient(this));
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.rl_back:
			// The null check covers intents that have no "back_activity" extra.
			if (backActivityName != null && backActivityName.equals("ActorMainActivity")) {
				startActivity(new Intent(this,ActorMainActivity.class));
				ActivityStack.getInstance().finishActivity(this);
				this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			} else {
				ActivityStack.getInstance().finishActivity(this);
				this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView's child views, cache and native resources when the screen closes.
		webView.removeAllViews();
		webView.clearCache(true);
		webView.destroy();
		System.gc();
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_webview_text);
		setTitleText("");
		webView = (WebView) findViewById(R.id.webview_text);
		
		Intent intent = getIntent();
		String messUrl = intent.getStringExtra("messUrl");
		String titleTxt = intent.getStringExtra("titleTxt");
		backActivityName = intent.getStringExtra("back_activity");
		// A null or empty title keeps the blank title set above.
		if (titleTxt != null && !titleTxt.equals("")) {
			setTitleText(titleTxt);
		}
		webView.loadUrl(messUrl);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK )
		{
			if (backActivityName != null && backActivityName.equals("ActorMainActivity")) {
				startActivity(new Intent(this,ActorMainActivity.class));
				ActivityStack.getInstance().finishActivity(this);
				this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			} else {
				ActivityStack.getInstance().finishActivity(this);
				this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			}
			// Back is always consumed here. Other keys return false without calling the
			// superclass, so this method does not handle them.
			return true;
		}
		return false;
	}
}
