/*
 * Marks or unmarks a post as liked by posting the session user with md and pid as JSON to one of
 * two endpoints. Each method returns true only when the reply is non-empty and isSuccess accepts
 * it. The two methods build identical bodies and differ only in the endpoint.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.http.HttpPoster;
import com.lordaria.client.share.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 喜欢接口
 */
public class GoodsEngine extends BaseEngine {
	HttpPoster http = new HttpPoster();

	public GoodsEngine(Context context) {
		super(context);
	}

	/**
	 * 设置喜欢
	 * 
	 * @param md
	 * @param pid
	 */
	public boolean setGoods(String md, String pid) {
		String url = "http://apps.fanclub.example/Goods/setgoods";

		Object u = JSON.toJSONString(SessionUtil.getUser(context));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", u);
		map.put("md", md);
		map.put("pid", pid);
		String xml = JSON.toJSONString(map);
		String result = http.postXml(url, xml, 1);
		// Both methods log under the same tag, so the log alone does not tell a set from an unset.
		LogUtil.debug("setUnSupport", result);
		if (result.equals(""))
			return false;
		return isSuccess(result);
	}

	/**
	 * 取消喜欢
	 */
	public boolean unsetGoods(String md, String pid) {
		String url = "http://apps.fanclub.example/Goods/unsetgoods";
		Object u = JSON.toJSONString(SessionUtil.getUser(context));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", u);
		map.put("md", md);
		map.put("pid", pid);
		String xml = JSON.toJSONString(map);
		String result = http.postXml(url, xml, 1);
		LogUtil.debug("setUnSupport", result);
		if (result.equals(""))
			return false;
		return isSuccess(result);
	}

}
