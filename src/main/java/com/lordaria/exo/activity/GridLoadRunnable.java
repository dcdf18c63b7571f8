/*
 * Background loader that walks the shared PictureQueue from currentIndex to the end of
 * selectedPaths. For each path it decodes the file, appends the bitmap and saves a copy through
 * PictureSession. It sends message 1 to the adapter's handler after each path and once more at the
 * end.
 */
package com.lordaria.exo.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.lordaria.client.multiplepicture.PictureQueue;
import com.lordaria.client.multiplepicture.PictureSession;
import com.lordaria.client.share.BitmapLoader;

import java.io.IOException;

/**
 * 读取currentIndex之后的每张选中图片并保存副本（发送时上传副本），每读完一张和最后各刷新一次图片格
 */
class GridLoadRunnable implements Runnable {
	final SendPhotoActivity.PhotoGridAdapter adapter;

	GridLoadRunnable(SendPhotoActivity.PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// currentIndex is shared static progress, so a later run continues after the pictures
		// already loaded instead of reloading them.
		while (PictureQueue.currentIndex < PictureQueue.selectedPaths.size()) {
			String path = PictureQueue.selectedPaths.get(PictureQueue.currentIndex);
			Bitmap bitmap = BitmapLoader.loadBitmap(path);
			if (bitmap != null) {
				PictureQueue.bitmaps.add(bitmap);
				try {
					// The saved name is the file name without its directory or last extension:
					// "/a/b.c.jpg" becomes "b.c".
					PictureSession.saveBitmap(bitmap, path.substring(path.lastIndexOf("/") + 1).replaceFirst("\\.[^.]*$", ""));
				} catch (IOException e) {
					// A failed save is only printed, and the bitmap stays in the list.
					e.printStackTrace();
				}
			}
			// Advanced even when decoding fails, so an unreadable path is skipped instead of
			// retried forever.
			PictureQueue.currentIndex++;
			adapter.uiHandler.sendEmptyMessage(1);
		}
		adapter.uiHandler.sendEmptyMessage(1);
	}
}
