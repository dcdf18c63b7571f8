/*
 * Fetches the download address of a recommended app.
 */
package com.lordaria.client.api;

import android.content.Context;

import java.util.HashMap;

/**
 * 应用下载地址
 */
public class AppStore extends BaseEngine {
	public AppStore(Context context) {
		super(context);
	}

	/**
	 * 推荐应用的下载地址，失败返回null
	 */
	public String getUrl() {
		// The datas text is returned as it is, and it is "" when the answer has no datas.
		return post("http://apps.fanclub.example/Pub/download", new HashMap<String, Object>());
	}
}
