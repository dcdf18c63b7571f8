/*
 * Wraps three music queries as blocking posts. Each builds a parameter map, sends it through the
 * inherited post, and maps the JSON reply to beans with fastjson. A null reply is passed through
 * as null. The methods share no state beyond the Context handed to the base class.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.bean.Cover;
import com.lordaria.client.bean.MusicInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音乐接口：用户的歌曲（全部或一个音乐集里的）、音乐集（专辑）、一首歌的详细信息
 */
public class MusicApi extends BaseEngine {
	public MusicApi(Context context) {
		super(context);
	}

	/**
	 * 用户uid的歌曲；amid为音乐集id，null为全部歌曲。失败返回null
	 */
	public List<AllMusic> getMusicList(String uid, String amid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		// amid is put even when it is null, so the all-songs query and the album query build the
		// same map shape.
		param.put("amid", amid);
		String datas = post("http://apps.fanclub.example/Music/getlist", param);
		return datas == null ? null : JSON.parseArray(datas, AllMusic.class);
	}

	/**
	 * 用户uid的音乐集（专辑），失败返回null
	 */
	public List<Cover> getCovers(String uid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		String datas = post("http://apps.fanclub.example/Music/getcover", param);
		return datas == null ? null : JSON.parseArray(datas, Cover.class);
	}

	/**
	 * 一首歌（md 5，pid为歌曲id）的详细信息：歌手类型、作词、作曲、风格、地区、创作灵感和构思；失败返回null
	 */
	public MusicInfoBean getMusicInfo(String md, String pid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("md", md);
		param.put("pid", pid);
		String datas = post("http://apps.fanclub.example/Music/getinfo", param);
		// parseObject, not parseArray, because this reply is a single object.
		return datas == null ? null : JSON.parseObject(datas, MusicInfoBean.class);
	}
}
