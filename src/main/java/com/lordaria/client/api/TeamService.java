/*
 * Lists the fan clubs a user has joined, one page at a time, and lets the current user leave one.
 * Both are single blocking posts, and a null reply means failure.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.JoinTeamBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 粉丝团接口：用户加入的粉丝团列表、退出粉丝团
 */
public class TeamService extends BaseEngine {
	public TeamService(Context context) {
		super(context);
	}

	/**
	 * 用户加入的粉丝团（最近加入的在前），失败返回null
	 */
	public List<JoinTeamBean> getJoinTeams(String uid, int page, int pcount) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		param.put("page", page);
		param.put("pcount", pcount);
		String datas = post("http://apps.fanclub.example/Team/getlist", param);
		return datas == null ? null : JSON.parseArray(datas, JoinTeamBean.class);
	}

	/**
	 * 当前用户退出粉丝团fsid
	 */
	public Boolean quitTeam(String fsid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("fsid", fsid);
		// Only the club id is sent; the member who leaves is not among the parameters.
		return post("http://apps.fanclub.example/Team/quit", param) != null;
	}
}
