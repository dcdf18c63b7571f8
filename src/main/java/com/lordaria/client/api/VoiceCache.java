/*
 * Downloads one voice file with a blocking HTTP GET and writes the body to a local path. A non-200
 * status returns before the file is opened, and an IOException is printed and swallowed.
 */
package com.lordaria.client.api;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 语音缓存：把语音文件下载到本地
 */
public class VoiceCache {

	/**
	 * 下载url到本地文件path（AudioPlayer.getVoicePath给出的路径）
	 */
	public void load(String url, String path, Context context) {
		File file = new File(path);
		// mkdirs runs before the request, so the folder exists even when the download fails.
		file.getParentFile().mkdirs();
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() != 200)
				return;
			FileOutputStream out = new FileOutputStream(file);
			response.getEntity().writeTo(out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
