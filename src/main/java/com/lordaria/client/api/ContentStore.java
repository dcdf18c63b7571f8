package com.lordaria.client.api;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发文本接口：文字和图片（动态里的文本，md 31）
 */
public class ContentStore extends BaseEngine {
	public ContentStore(Context context) {
		super(context);
	}

	/**
	 * 发文本：文字和图片（multipart，图片字段photo1、photo2...）
	 */
	public boolean publish(String txt, List<File> files) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("txt", txt);
		return postFiles("http://apps.fanclub.example/Weibo/onew", param, photoParts(files)) != null;
	}
}
