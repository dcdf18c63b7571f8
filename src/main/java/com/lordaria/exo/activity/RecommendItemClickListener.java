/*
 * Opens a recommended app's download page. A click fetches a URL from AppStore in a one-off
 * AsyncTask and opens it with an ACTION_VIEW intent. A failure with a status other than 4 goes to
 * SettingActivity.handleResult.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.api.AppStore;
import com.lordaria.client.bean.RecommendBean;

/**
 * 点击推荐应用的图标：取应用的下载地址，用浏览器打开
 */
class RecommendItemClickListener implements View.OnClickListener {
	final SettingActivity.RecommendAdapter adapter;
	final RecommendBean bean;

	RecommendItemClickListener(SettingActivity.RecommendAdapter adapter, RecommendBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's context must be the SettingActivity itself, because it is cast
		// directly.
		final SettingActivity activity = (SettingActivity) v.getContext();
		final AppStore store = new AppStore(activity.getApplicationContext());
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return store.getUrl();
			}

			@Override
			protected void onPostExecute(String url) {
				// A null URL is treated as a failed request. Status 4 is skipped, and any other
				// status is reported.
				if (url != null) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} else if (store.status != 4) {
					activity.handleResult(activity, store.status, store.statusCode, store.errorMessage, store.errorDetail);
				}
			}
		}.execute();
	}
}
