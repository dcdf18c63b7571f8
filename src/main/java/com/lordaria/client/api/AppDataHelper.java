package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.VersionInfor;
import com.lordaria.client.http.HttpPoster;
import com.lordaria.client.model.VersionService;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本信息接口
 */
public class AppDataHelper extends BaseEngine implements VersionService {
	HttpPoster http = new HttpPoster();

	public AppDataHelper(Context context) {
		super(context);
	}

	public VersionInfor getVersionInfo() {
		String url = "http://apps.fanclub.example/Pub/version";
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		String result = http.postXml(url, JSON.toJSONString(param), 1);
		if (result.equals("") || !isSuccess(result))
			return null;
		return JSON.parseObject(result).getObject("datas", VersionInfor.class);
	}
}
