package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.http.HttpPoster;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线心跳：告诉服务器当前用户在线
 */
public class OnlineReporter extends BaseEngine {
	HttpPoster http = new HttpPoster();

	public OnlineReporter(Context context) {
		super(context);
	}

	public boolean report(String url) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		String result = http.postXml(url, JSON.toJSONString(param), 1);
		if (result.equals(""))
			return false;
		return isSuccess(result);
	}
}
