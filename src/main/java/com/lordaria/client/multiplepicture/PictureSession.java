/*
 * Writes JPEG copies of picked images into one directory on external storage, and maps
 * PictureQueue.selectedPaths to the file names those copies are expected to have. clear() empties
 * that directory. savedFiles only builds File objects and does not check that each copy exists.
 */
package com.lordaria.client.multiplepicture;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择的临时文件：发图前压缩保存的图片副本
 */
public class PictureSession {
	/** 压缩副本的保存目录 */
	public static String saveDir = Environment.getExternalStorageDirectory() + "/1A/sendphoto/cache/";

	/** 把副本保存为saveDir + name + ".JPEG" */
	public static void saveBitmap(Bitmap bitmap, String name) throws IOException {
		// mkdirs creates the whole cache path if it is missing; an existing directory is left as
		// is.
		new File(saveDir).mkdirs();
		FileOutputStream out = new FileOutputStream(saveDir + name + ".JPEG");
		try {
			// Quality 90; close runs in finally even if compress throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}

	/** PictureQueue.selectedPaths中每张图片的副本（副本名为原文件名去掉扩展名） */
	public static List<File> savedFiles() {
		List<File> files = new ArrayList<File>();
		for (String path : PictureQueue.selectedPaths) {
			// Example: "/sdcard/a.b.jpg" gives "a.b", since the regex strips only the last
			// extension.
			String name = path.substring(path.lastIndexOf("/") + 1).replaceFirst("\\.[^.]*$", "");
			files.add(new File(saveDir + name + ".JPEG"));
		}
		return files;
	}

	/** 删除保存的副本 */
	public static void clear() {
		// listFiles returns null when the directory is absent, so a missing directory is a no-op.
		File[] files = new File(saveDir).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
