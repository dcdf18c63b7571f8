package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.http.HttpPoster;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用下载地址
 */
public class AppStore extends BaseEngine {
	HttpPoster http = new HttpPoster();

	public AppStore(Context context) {
		super(context);
	}

	/**
	 * 推荐应用的下载地址，失败返回null
	 */
	public String getUrl() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		String result = http.postXml("http://apps.fanclub.example/Pub/download", JSON.toJSONString(param), 1);
		if (result.equals("") || !isSuccess(result))
			return null;
		return JSON.parseObject(result).getString("datas");
	}
}
