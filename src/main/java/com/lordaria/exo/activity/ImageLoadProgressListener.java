/*
 * Ties one ProgressBar to one Universal Image Loader request: the bar is shown when loading starts
 * and hidden again when the load either fails or completes.
 */
package com.lordaria.exo.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadProgressListener extends SimpleImageLoadingListener {
	
		final ImageViewPagerActivity.ImagePagerAdapter adapter;
		final ProgressBar progressBar;

		ImageLoadProgressListener(ImageViewPagerActivity.ImagePagerAdapter adapter, ProgressBar progressBar) {
			this.adapter = adapter;
			this.progressBar = progressBar;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			switch (failReason.getType()) {
			default:
				break;
			}
			// Failure ends the same way as success, so the bar does not stay visible after a load
			// ends, whatever the failure type.
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			progressBar.setVisibility(View.GONE);
		}

	}
