/*
 * Listens to the image loader for an advertisement image. When loading completes, it records a
 * success flag in the private "advertisement.data" preferences. Start, failure and cancel are
 * ignored, so the flag is written only on success.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

class AdImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	final ActorMainActivity activity;

	AdImageLoadListener(ActorMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// 设置广告已经下载成功的标记
		activity.preferences = activity.getSharedPreferences(
				"advertisement.data", Context.MODE_PRIVATE);
		// commit writes the value synchronously and replaces any earlier value stored under the
		// key.
		SharedPreferences.Editor adEditor = activity.preferences.edit();
		adEditor.putString("AD_DOWNLOAD_SUCCESS", "success");
		adEditor.commit();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
