/*
 * Deletes everything inside the application's cache directory, depth first, because File.delete
 * removes a directory only once it is empty. The cache directory itself is kept.
 */
package com.lordaria.client.share.cache;

import com.lordaria.client.common.MyApplication;

import java.io.File;

/**
 * 清除应用的缓存目录（设置页"清除缓存"）
 */
public class CacheCleaner {

	public void clearCache() {
		File[] files = MyApplication.getInstance().getCacheDir().listFiles();
		if (files == null)
			return;
		for (File file : files)
			delete(file);
	}

	private void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}
}
