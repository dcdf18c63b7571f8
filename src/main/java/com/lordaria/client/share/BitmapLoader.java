/*
 * Decodes image files at a power-of-two sample size chosen from a bounds-only first pass, and
 * resizes bitmaps to exact dimensions with filtering.
 */
package com.lordaria.client.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 从文件读取位图和缩放位图
 */
public class BitmapLoader {

	/** 读取后长边不小于此值时才继续按 2 的倍数缩小 */
	private static final int MAX_SIDE = 1280;

	/**
	 * 按文件路径读取位图；大图按 2 的倍数采样，长边保留至少 MAX_SIDE。读取失败返回 null。
	 */
	public static Bitmap loadBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This first pass fills only outWidth and outHeight in options and allocates no pixels.
		BitmapFactory.decodeFile(path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sampleSize = 1;
		// Example: a 5000 px long side gives 5000/2 = 2500 ≥ 1280, so the size becomes 2; then
		// 5000/4 = 1250 stops the loop, leaving 2500 px. Any side below 2560 keeps sampleSize 1.
		while (side / (sampleSize * 2) >= MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 缩放到指定宽高
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
