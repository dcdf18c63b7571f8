package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.http.HttpPoster;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 发文本接口：文字和图片（动态里的文本，md 31）
 */
public class ContentStore extends BaseEngine {
	HttpPoster http = new HttpPoster();

	public ContentStore(Context context) {
		super(context);
	}

	/**
	 * 发文本：文字和图片（multipart，图片字段photo1、photo2...）
	 */
	public boolean publish(String txt, List<File> files) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		param.put("txt", txt);
		Map<String, File> parts = new LinkedHashMap<String, File>();
		for (int i = 0; i < files.size(); i++)
			parts.put("photo" + (i + 1), files.get(i));
		String result = http.postFiles("http://apps.fanclub.example/Weibo/onew", JSON.toJSONString(param), parts);
		if (result.equals(""))
			return false;
		return isSuccess(result);
	}
}
