/*
 * Loads the fans of a user, grouped by city, as FansMyselfInfoBean items.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.FansMyselfInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 粉丝接口：用户的粉丝和他们所在的省、市
 */
public class FansApi extends BaseEngine {
	public FansApi(Context context) {
		super(context);
	}

	/**
	 * 用户uid的粉丝（有所在城市的），按城市排列
	 */
	public List<FansMyselfInfoBean> getCityFans(String uid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		String datas = post("http://apps.fanclub.example/Fans/city", param);
		// Null means failure, with details in getStatus and getStatusCode. An empty list means the
		// user has no fans with a city.
		return datas == null ? null : JSON.parseArray(datas, FansMyselfInfoBean.class);
	}
}
