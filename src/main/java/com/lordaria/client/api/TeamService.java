package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.JoinTeamBean;
import com.lordaria.client.http.HttpPoster;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 粉丝团接口：用户加入的粉丝团列表、退出粉丝团
 */
public class TeamService extends BaseEngine {
	HttpPoster http = new HttpPoster();

	public TeamService(Context context) {
		super(context);
	}

	/**
	 * 用户加入的粉丝团（最近加入的在前），失败返回null
	 */
	public List<JoinTeamBean> getJoinTeams(String uid, int page, int pcount) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		param.put("uid", uid);
		param.put("page", page);
		param.put("pcount", pcount);
		String result = http.postXml("http://apps.fanclub.example/Team/getlist", JSON.toJSONString(param), 1);
		if (result.equals("") || !isSuccess(result))
			return null;
		return JSON.parseArray(JSON.parseObject(result).getString("datas"), JoinTeamBean.class);
	}

	/**
	 * 当前用户退出粉丝团fsid
	 */
	public Boolean quitTeam(String fsid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		param.put("fsid", fsid);
		String result = http.postXml("http://apps.fanclub.example/Team/quit", JSON.toJSONString(param), 1);
		if (result.equals(""))
			return false;
		return isSuccess(result);
	}
}
