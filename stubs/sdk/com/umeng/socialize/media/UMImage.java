// Stand-in for the Umeng social SDK's UMImage: the image attached to a share, given as a web
// address, a local path or a file.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {

	private final String location;
	private final File file;
	private String title;
	private String targetUrl;

	public UMImage(Context context, String urlOrPath) {
		this.location = urlOrPath;
		boolean web = urlOrPath != null
				&& (urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://"));
		this.file = web || urlOrPath == null ? null : new File(urlOrPath);
	}

	public UMImage(Context context, File file) {
		this.location = file == null ? null : file.getAbsolutePath();
		this.file = file;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	/** A web image, or a local file that can be read. */
	public boolean isReadable() {
		if (location == null) {
			return false;
		}
		return file == null || (file.isFile() && file.canRead());
	}

	/** The image's address or path, its title and link, as a share record keeps them. */
	@Override
	public String toString() {
		return location + " | " + title + " | " + targetUrl;
	}
}
