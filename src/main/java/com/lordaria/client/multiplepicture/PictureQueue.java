/*
 * Static state shared between the picker and the sending screen: the chosen paths, the bitmaps
 * decoded from them so far, and how far decoding has reached. clear() resets the paths, bitmaps
 * and index together so that bitmaps stays aligned with selectedPaths.
 */
package com.lordaria.client.multiplepicture;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择：当前选中（或拍摄）的图片路径，供发图界面使用
 */
public class PictureQueue {
	/** 选择有变化，发图界面需要重新读取 */
	public static boolean changed;
	/** 选中的图片路径（最多8张） */
	public static List<String> selectedPaths = new ArrayList<String>();
	/** 已读取的图片，与selectedPaths的前currentIndex张对应 */
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/** 已读取到第几张 */
	public static int currentIndex;

	/** 清空选择 */
	public static void clear() {
		selectedPaths.clear();
		bitmaps.clear();
		currentIndex = 0;
	}
}
