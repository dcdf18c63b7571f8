/*
 * Fetches one page of a user's activity items by uid, page and page size. The reply is parsed into
 * Trends objects, or null is returned when post gives null.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.Trends;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态接口：某个用户（明星）的动态列表
 */
public class TrendsEngine extends BaseEngine {
	public TrendsEngine(Context context) {
		super(context);
	}

	/**
	 * 获取动态列表（最新的在前），失败返回null
	 * @param uid 用户id
	 * @param page 页码
	 * @param pcount 每页条数
	 */
	public List<Trends> getTrends(String uid, int page, int pcount) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		param.put("page", page);
		param.put("pcount", pcount);
		String datas = post("http://apps.fanclub.example/Trends/getlist", param);
		return datas == null ? null : JSON.parseArray(datas, Trends.class);
	}
}
