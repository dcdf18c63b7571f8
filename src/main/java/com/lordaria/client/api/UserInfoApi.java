package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.http.HttpPoster;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息接口
 */
public class UserInfoApi extends BaseEngine {
	HttpPoster http = new HttpPoster();

	public UserInfoApi(Context context) {
		super(context);
	}

	/**
	 * 获取用户信息
	 * @param uid 用户id
	 */
	public UserInfoBean getUserInfo(String uid) {
		String url = "http://apps.fanclub.example/User/info";
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		param.put("uid", uid);
		String result = http.postXml(url, JSON.toJSONString(param), 1);
		if (result.equals("") || !isSuccess(result))
			return null;
		return JSON.parseObject(result).getObject("datas", UserInfoBean.class);
	}

	/**
	 * 个人中心的新消息提示：[评论, 订阅我的, 私信]，1表示有新的
	 */
	public int[] getNoticeFlags() {
		String url = "http://apps.fanclub.example/User/notice";
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		String result = http.postXml(url, JSON.toJSONString(param), 1);
		if (result.equals("") || !isSuccess(result))
			return null;
		return JSON.parseObject(result).getObject("datas", int[].class);
	}
}
