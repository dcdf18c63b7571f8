/*
 * Reads and toggles the user's video category choices with blocking posts. A reply is parsed as a
 * list of code strings, and a toggle counts as done when post returns non-null.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频设置：用户选中的视频类别（"11"电影，"12"电视剧，"13"综艺）
 */
public class SettingsManager extends BaseEngine {
	public SettingsManager(Context context) {
		super(context);
	}

	/**
	 * 用户选中的类别，失败返回null
	 */
	public List<String> querySettings(String uid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		String datas = post("http://apps.fanclub.example/Setting/getvideo", param);
		return datas == null ? null : JSON.parseArray(datas, String.class);
	}

	/**
	 * 切换一个类别：选中的取消，未选中的选中
	 */
	public Boolean updateSetting(String code) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("code", code);
		// The boolean result is boxed, so callers get true or false, never null.
		return post("http://apps.fanclub.example/Setting/setvideo", param) != null;
	}
}
