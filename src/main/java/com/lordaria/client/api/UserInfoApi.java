/*
 * Fetches a user's profile as a UserInfoBean and the current user's notice flags, each with one
 * blocking post. A null reply gives null.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息接口
 */
public class UserInfoApi extends BaseEngine {
	public UserInfoApi(Context context) {
		super(context);
	}

	/**
	 * 获取用户信息
	 * @param uid 用户id
	 */
	public UserInfoBean getUserInfo(String uid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		String datas = post("http://apps.fanclub.example/User/info", param);
		return datas == null ? null : JSON.parseObject(datas, UserInfoBean.class);
	}

	/**
	 * 个人中心的新消息提示：[评论, 订阅我的, 私信]，1表示有新的
	 */
	public int[] getNoticeFlags() {
		String datas = post("http://apps.fanclub.example/User/notice", new HashMap<String, Object>());
		// The reply is parsed straight into an int array; for example, [0,1,0] flags only a new
		// subscriber.
		return datas == null ? null : JSON.parseObject(datas, int[].class);
	}
}
