/*
 * Fetches the latest version record with an empty-parameter post and parses it into a
 * VersionInfor, or returns null when post gives null.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.VersionInfor;
import com.lordaria.client.model.VersionService;

import java.util.HashMap;

/**
 * 版本信息接口
 */
public class VersionApi extends BaseEngine implements VersionService {
	public VersionApi(Context context) {
		super(context);
	}

	public VersionInfor getVersionInfo() {
		String datas = post("http://apps.fanclub.example/Pub/version", new HashMap<String, Object>());
		return datas == null ? null : JSON.parseObject(datas, VersionInfor.class);
	}
}
