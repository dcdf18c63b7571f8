/*
 * Download callback for saving an image to a file. Progress updates are ignored. On failure or
 * success it first lets the AjaxCallBack base class handle the event, then shows a short toast on
 * the activity's application context.
 */
package com.lordaria.exo.activity;

import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;

class ImageSaveCallback extends AjaxCallBack {
		
		final ImageViewPagerActivity activity;
		final File file;

		ImageSaveCallback(ImageViewPagerActivity activity, File file) {
			this.activity = activity;
			this.file = file;
		}

		@Override
		public void onLoading(long count, long current) {
		}

		@Override
		public void onFailure(Throwable t, String strMsg) {
			super.onFailure(t, strMsg);
			Toast.makeText(activity.getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			// The success toast includes the absolute path of the file given at construction.
			Toast.makeText(activity.getApplicationContext(), "已保存到：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
		}
		
}
