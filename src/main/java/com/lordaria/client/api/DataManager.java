/*
 * Requests for the settings screen: the recommended-apps list, flipping an on/off setting, and
 * sending feedback. Each returns null or false when the server does not answer status 0.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.RecommendBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置页的数据：推荐应用、开关设置（私信）、意见反馈
 */
public class DataManager extends BaseEngine {
	public DataManager(Context context) {
		super(context);
	}

	/**
	 * 推荐应用列表，失败返回null
	 */
	public List<RecommendBean> fetchRecommends() {
		String datas = post("http://apps.fanclub.example/Pub/recommend", new HashMap<String, Object>());
		return datas == null ? null : JSON.parseArray(datas, RecommendBean.class);
	}

	/**
	 * 切换一项开关设置（"sixin"：是否接收私信），服务器把它改为另一种状态
	 */
	public Boolean toggleSwitch(String name) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("name", name);
		// Only the name of the setting is sent, with no new value; true means the server accepted
		// the change.
		return post("http://apps.fanclub.example/User/switch", param) != null;
	}

	/**
	 * 发送意见反馈
	 */
	public Boolean sendSuggest(String txt) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("txt", txt);
		// The feedback text is sent as given, with no length or empty check on this side.
		return post("http://apps.fanclub.example/Pub/suggest", param) != null;
	}
}
