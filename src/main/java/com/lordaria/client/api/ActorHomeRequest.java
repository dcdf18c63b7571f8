package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.http.HttpPoster;

import java.util.HashMap;
import java.util.Map;

/**
 * 明星主页接口
 */
public class ActorHomeRequest extends BaseEngine {
	HttpPoster http = new HttpPoster();

	public ActorHomeRequest(Context context) {
		super(context);
	}

	/**
	 * 获取主页信息：模块、各模块图片、是否已关注、关注数
	 * @param uid 明星的用户id
	 */
	public ActorMainBean getActorMain(String uid) {
		String url = "http://apps.fanclub.example/Actor/main";
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		param.put("uid", uid);
		String result = http.postXml(url, JSON.toJSONString(param), 1);
		if (result.equals("") || !isSuccess(result))
			return null;
		return JSON.parseObject(result).getObject("datas", ActorMainBean.class);
	}
}
