/*
 * Posts one share event (content pid, category md, platform type) and returns whether a reply came
 * back.
 */
package com.lordaria.client.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录一次分享（内容的分享数加一）
 */
public class ShareLogger extends BaseEngine {
	public ShareLogger(Context context) {
		super(context);
	}

	/**
	 * @param type 分享平台：1新浪 2腾讯 3微信 4QQ空间 5豆瓣 6人人 8朋友圈
	 */
	public boolean logShare(String pid, String md, int type) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("pid", pid);
		param.put("md", md);
		// type is put as an Integer, not a String like the other two fields.
		param.put("type", type);
		return post("http://apps.fanclub.example/Share/log", param) != null;
	}
}
