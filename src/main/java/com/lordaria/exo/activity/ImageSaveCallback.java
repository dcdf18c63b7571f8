package com.lordaria.exo.activity;

import android.widget.Toast;

import net.tsz.afinal.d.a_2;

import java.io.File;

/**
 * Download callback for saving an image to the given file; it only reports the outcome with a
 * toast and ignores progress.
 */
class ImageSaveCallback extends a_2 {
		
		final ImageViewPagerActivity activity;
		final File file;

		ImageSaveCallback(ImageViewPagerActivity activity, File file) {
			this.activity = activity;
			this.file = file;
		}

		@Override
		public void a(long i, long j) {
		}

		@Override
		public void a(Throwable t, String strMsg) {
			super.a(t, strMsg);
			// Uses the application context so the toast can still show if the activity is
			// finishing.
			Toast.makeText(activity.getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void a(Object t) {
			super.a(t);
			Toast.makeText(activity.getApplicationContext(), "已保存到：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
		}
		
}
