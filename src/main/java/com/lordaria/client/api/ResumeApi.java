package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.Lvli;
import com.lordaria.client.http.HttpPoster;

import java.util.HashMap;
import java.util.Map;

/**
 * 履历（简历）接口
 */
public class ResumeApi extends BaseEngine {
	HttpPoster http = new HttpPoster();

	public ResumeApi(Context context) {
		super(context);
	}

	/**
	 * 用户的履历：档案、作品、经历、荣誉、公司、联系方式；失败返回null
	 */
	public Lvli getResume(String uid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		param.put("uid", uid);
		String result = http.postXml("http://apps.fanclub.example/Pers/getjl", JSON.toJSONString(param), 1);
		if (result.equals("") || !isSuccess(result))
			return null;
		return JSON.parseObject(JSON.parseObject(result).getString("datas"), Lvli.class);
	}
}
