/*
 * Sends an empty-parameter post to a caller-given address and reports whether any reply came back.
 */
package com.lordaria.client.api;

import android.content.Context;

import java.util.HashMap;

/**
 * 在线心跳：告诉服务器当前用户在线
 */
public class OnlineReporter extends BaseEngine {
	public OnlineReporter(Context context) {
		super(context);
	}

	public boolean report(String url) {
		return post(url, new HashMap<String, Object>()) != null;
	}
}
