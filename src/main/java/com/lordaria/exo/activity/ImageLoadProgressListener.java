package com.lordaria.exo.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.b.a.b.a.a_2;
import com.b.a.b.a.k;

/**
 * Shows the progress bar while an image loads and hides it on either failure or success, so the
 * spinner never stays up after a load ends.
 */
class ImageLoadProgressListener extends k {
	
		final ImageViewPagerActivity.ImagePagerAdapter holder;
		final ProgressBar progressBar;

		ImageLoadProgressListener(ImageViewPagerActivity.ImagePagerAdapter holder, ProgressBar progressBar) {
			this.holder = holder;
			this.progressBar = progressBar;
		}

		@Override
		public void a(String imageUri, View view) {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void a(String imageUri, View view, a_2 failReason) {
			// The failure reason is read but every case falls through to default, so all failures
			// are treated the same.
			switch (failReason.a()) {
			default:
				break;
			}
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void a(String imageUri, View view, Bitmap loadedImage) {
			progressBar.setVisibility(View.GONE);
		}

	}
