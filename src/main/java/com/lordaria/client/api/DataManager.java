package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.bean.RecommendBean;
import com.lordaria.client.http.HttpPoster;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置页的数据：推荐应用、开关设置（私信）、意见反馈
 */
public class DataManager extends BaseEngine {
	HttpPoster http = new HttpPoster();

	public DataManager(Context context) {
		super(context);
	}

	private JSONObject post(String url, Map<String, Object> param) {
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		String result = http.postXml(url, JSON.toJSONString(param), 1);
		if (result.equals("") || !isSuccess(result))
			return null;
		return JSON.parseObject(result);
	}

	/**
	 * 推荐应用列表，失败返回null
	 */
	public List<RecommendBean> fetchRecommends() {
		JSONObject result = post("http://apps.fanclub.example/Pub/recommend", new HashMap<String, Object>());
		return result == null ? null : JSON.parseArray(result.getString("datas"), RecommendBean.class);
	}

	/**
	 * 切换一项开关设置（"sixin"：是否接收私信），服务器把它改为另一种状态
	 */
	public Boolean isSwitchOn(String name) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("name", name);
		return post("http://apps.fanclub.example/User/switch", param) != null;
	}

	/**
	 * 发送意见反馈
	 */
	public Boolean sendSuggest(String txt) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("txt", txt);
		return post("http://apps.fanclub.example/Pub/suggest", param) != null;
	}
}
