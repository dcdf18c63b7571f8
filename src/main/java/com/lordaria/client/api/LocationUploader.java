package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.http.HttpPoster;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传当前用户的位置
 */
public class LocationUploader extends BaseEngine {
	HttpPoster http = new HttpPoster();

	public LocationUploader(Context context) {
		super(context);
	}

	public boolean upload(String lat, String lng) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		param.put("lat", lat);
		param.put("lng", lng);
		String result = http.postXml("http://apps.fanclub.example/User/location", JSON.toJSONString(param), 1);
		if (result.equals(""))
			return false;
		return isSuccess(result);
	}
}
