/*
 * Keeps navigation inside the WebView: each link is loaded in the same view, and returning true
 * stops the system from handing the URL to another app.
 */
package com.lordaria.exo.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LvliWebViewClient extends WebViewClient {

	final LvliWebActivity activity;
	
	LvliWebViewClient(LvliWebActivity activity) {
		super();
		this.activity = activity;
	}

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
    }

}
