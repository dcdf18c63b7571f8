/*
 * Loads a QQ or Weibo login page from the login server in a WebView and hands the outcome to
 * LoginActivity1. initView builds the request from stored preferences and attaches a JavaScript
 * bridge named "handler". Each time a page finishes, the client resets thirdCode and asks the page
 * for the text of its "code" element. The bridge posts every reply to the main thread. A "200"
 * makes it ask for the "tag" element, and the tag or a "101" ends in returnToLogin. The back key
 * and the back button both reopen LoginActivity1 with the original source.
 */
package com.lordaria.exo.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.LogUtil;

import org.apache.commons.codec.digest.DigestUtils;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class LoginWebViewActivity extends BaseActivity {
	WebView webView;
	private RelativeLayout backLayout;
	private LinearLayout progressLayout;
	
	private int sourceType;
	private String thirdWay;
	String thirdCode;
	String thirdTag;
	
	// The progress view is shown only on the first page start but hidden on every page finish.
	private boolean firstLoad = true;
	/** 当前页面是否来自登录服务器；只有它的结果交给登录页面 */
	private boolean loginPage;
    // It is created with the activity, so posted runnables run on the main thread, while bridge
    // calls from JavaScript arrive on a WebView background thread.
    private Handler jsHandler = new Handler(); 
	
	
	@JavascriptInterface
	@Override
	public void initView() {
		setContentView(R.layout.activity_login_webview);
		String thirdPartyFlag = "";
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			thirdPartyFlag = bundle.getString("flag");
			sourceType = bundle.getInt("source");
		}
		
		webView = (WebView)  findViewById(R.id.login_webview);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		
		webView.setWebViewClient(new MyWebViewClient());
		String url = "";
		// Any flag other than "qq", including an empty one, selects the Weibo path.
		if ("qq".equals(thirdPartyFlag)) {
			url = "/oa/toqq";
		} else{
			url = "/oa/toweibo";
		}
		thirdWay = thirdPartyFlag;
		// When no "ukey" is stored, the literal text "null" is used as the client id.
		String clientId = preferences.getString("ukey", "null");
		// The token is the MD5 hex of the client id, the stored token and a fixed suffix; a
		// missing stored token is joined in as "null" by string concatenation.
		String token = DigestUtils.md5Hex(clientId+preferences.getString("token", null)+"YOUR_APP_SECRET");
		webView.loadUrl("https://login.example" + url + "?clientid=" + clientId + "&token=" + token);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface( new JavaScriptBridge(),"handler");
 
	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch(view.getId()){
		case R.id.rl_back:
			this.finish();
			// Passes sourceType back under "source" so the new login screen still knows where to
			// return.
			CommonUtils.startActivity(this, LoginActivity1.class,Integer.valueOf(sourceType),"source");
			break;
		default:
			break;
		}
	}
	
	/**
	 * js到Android的数据传递
	 */
    class JavaScriptBridge {
			@JavascriptInterface
            public void show(final String data) {

                    LogUtil.debug("HTML", data);
                    jsHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                    // Replies are dropped unless the current page came from the
                                    // login server, as set in onPageStarted.
                                    if (!loginPage) {
                                    		return;
                                    	}
                                    // Trace: onPageFinished sets thirdCode to "0", the page
                                    // answers "200", and the bridge asks for the tag; the next
                                    // reply, say "abc", becomes thirdTag, and returnToLogin sends
                                    // code "200" with tag "abc". Any other code value leaves
                                    // thirdCode at "0" and nothing happens.
                                    if ("101".equals(data)) {
                                    		thirdCode = data;
                                    		returnToLogin(); 
                                    	}else if ("200".equals(data) && !"200".equals(thirdCode)){
                                    		thirdCode = data;
                            				webView.loadUrl("javascript:window.handler.show(document.getElementById('tag').innerHTML);");
                                    	}else if ("200".equals(thirdCode)){
                                    		thirdTag = data;
                                    		returnToLogin();
                                    	}

                            }
                    });
            }
    }

    /**
     * 将登录信息返回给登陆页面
     */
    final void returnToLogin(){
    	// A "101" result carries whatever thirdTag holds, which is null if no tag was read yet.
    	Bundle threeBundle = new Bundle();
    	threeBundle.putString("code", thirdCode);
    	threeBundle.putString("tag", thirdTag);
    	threeBundle.putString("way",thirdWay);
    	threeBundle.putInt("source", sourceType);
		// LoginActivity1.initView reads these four keys from "threeBundle".
		CommonUtils.startActivity(this, LoginActivity1.class,threeBundle,"threeBundle");
		this.overridePendingTransition(R.anim.three_login_right_in, R.anim.three_login_right_out);
		this.finish();
    }
    
    //重写WebViewClient
    class MyWebViewClient extends WebViewClient{
    	@Override
    	@JavascriptInterface
    	public void onPageFinished(WebView view, String url) {
			progressLayout.setVisibility(View.GONE);
			view.addJavascriptInterface( new JavaScriptBridge(),"handler");
			// Resetting the code before each query stops a "200" left from an earlier page from
			// making the next reply count as a tag.
			thirdCode = "0";
			view.loadUrl("javascript:window.handler.show(document.getElementById('code').innerHTML);");
			super.onPageFinished(view, url);
		}
    	
		@Override
		@JavascriptInterface
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Reevaluated on every navigation, so pages outside the login server turn the bridge
			// off.
			loginPage = url.startsWith("https://login.example/");
    		if (firstLoad) {
				progressLayout.setVisibility(View.VISIBLE);
				firstLoad = false;
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		@JavascriptInterface
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Keeps every navigation inside this WebView; returning true marks the URL as handled
			// here.
			view.loadUrl(url);
			return true;
		}
    }
	
    
	/**
	 * 监听Back键按下事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
			// Other keys fall through to the default handling.
			CommonUtils.startActivity(this, LoginActivity1.class,Integer.valueOf(sourceType),"source");
		}
		return super.onKeyDown(keyCode, event);  
	}
}
