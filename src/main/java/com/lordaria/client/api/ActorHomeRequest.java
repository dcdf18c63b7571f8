/*
 * Loads the main page data of a star's profile and parses it into an ActorMainBean.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.ActorMainBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 明星主页接口
 */
public class ActorHomeRequest extends BaseEngine {
	public ActorHomeRequest(Context context) {
		super(context);
	}

	/**
	 * 获取主页信息：模块、各模块图片、是否已关注、关注数
	 * @param uid 明星的用户id
	 */
	public ActorMainBean getActorMain(String uid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		String datas = post("http://apps.fanclub.example/Actor/main", param);
		// Null means the request failed, and getStatus and getStatusCode tell why.
		return datas == null ? null : JSON.parseObject(datas, ActorMainBean.class);
	}
}
