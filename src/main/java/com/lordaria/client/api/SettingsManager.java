package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.http.HttpPoster;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频设置：用户选中的视频类别（"11"电影，"12"电视剧，"13"综艺）
 */
public class SettingsManager extends BaseEngine {
	HttpPoster http = new HttpPoster();

	public SettingsManager(Context context) {
		super(context);
	}

	private JSONObject post(String action, Map<String, Object> param) {
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		String result = http.postXml("http://apps.fanclub.example/Setting/" + action, JSON.toJSONString(param), 1);
		if (result.equals("") || !isSuccess(result))
			return null;
		return JSON.parseObject(result);
	}

	/**
	 * 用户选中的类别，失败返回null
	 */
	public List<String> querySettings(String uid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		JSONObject result = post("getvideo", param);
		return result == null ? null : JSON.parseArray(result.getString("datas"), String.class);
	}

	/**
	 * 切换一个类别：选中的取消，未选中的选中
	 */
	public Boolean updateSetting(String code) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("code", code);
		return post("setvideo", param) != null;
	}
}
