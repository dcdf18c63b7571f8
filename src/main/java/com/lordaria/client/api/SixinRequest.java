/*
 * Wraps the private-message calls: a paged conversation list, sending a text to one user, and
 * fetching new messages from one user. Each is one blocking post. List replies are parsed into
 * SixinBean lists, and a send reports success as post returning non-null.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.SixinBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 私信接口：当前用户的私信列表（每个联系人一条，最新的在前），给某人发私信，取某人发来的新私信
 */
public class SixinRequest extends BaseEngine {
	public SixinRequest(Context context) {
		super(context);
	}

	/**
	 * 私信列表，失败返回null
	 */
	public List<SixinBean> getSixinList(int page, int pcount) {
		Map<String, Object> param = new HashMap<String, Object>();
		// page and pcount go out as Integer values, while the Weibo list sends them as strings.
		param.put("page", page);
		param.put("pcount", pcount);
		String datas = post("http://apps.fanclub.example/Sixin/getlist", param);
		return datas == null ? null : JSON.parseArray(datas, SixinBean.class);
	}

	/**
	 * 给uid发私信；对方关闭了私信时失败（status 4）
	 */
	public Boolean sendSixin(String uid, String txt) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		param.put("txt", txt);
		return post("http://apps.fanclub.example/Sixin/send", param) != null;
	}

	/**
	 * uid发给我的、还没有取过的私信（最早的在前），失败返回null
	 */
	public List<SixinBean> getNewSixins(String uid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		String datas = post("http://apps.fanclub.example/Sixin/getnew", param);
		return datas == null ? null : JSON.parseArray(datas, SixinBean.class);
	}
}
