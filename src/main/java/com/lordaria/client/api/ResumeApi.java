/*
 * Fetches one user's resume by uid with a single post and parses the reply into one Lvli object,
 * returning null when post gives null.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.Lvli;

import java.util.HashMap;
import java.util.Map;

/**
 * 履历（简历）接口
 */
public class ResumeApi extends BaseEngine {
	public ResumeApi(Context context) {
		super(context);
	}

	/**
	 * 用户的履历：档案、作品、经历、荣誉、公司、联系方式；失败返回null
	 */
	public Lvli getResume(String uid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		String datas = post("http://apps.fanclub.example/Pers/getjl", param);
		return datas == null ? null : JSON.parseObject(datas, Lvli.class);
	}
}
