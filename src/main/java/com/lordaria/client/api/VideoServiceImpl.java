/*
 * Implements VideoService with blocking posts. It covers the categories the user chose in
 * settings, a filtered and paged video list, one video's details, and deletion through a
 * caller-supplied path. Replies are parsed with fastjson, and a null reply becomes null or false.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.model.VideoService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频接口：用户设置显示的视频类别、视频列表、视频详情、删除视频
 * 视频类别md：11电影，12电视剧，13综艺，14其他
 */
public class VideoServiceImpl extends BaseEngine implements VideoService {
	public VideoServiceImpl(Context context) {
		super(context);
	}

	/**
	 * 用户在视频设置里选中的类别（"11"、"12"、"13"），即视频页显示的类别
	 * @param uid 用户id
	 */
	@Override
	public List<String> listVideoCategories(String uid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		// Uses the same endpoint and parsing as SettingsManager.querySettings, so both return the
		// same codes for a uid.
		String datas = post("http://apps.fanclub.example/Setting/getvideo", param);
		return datas == null ? null : JSON.parseArray(datas, String.class);
	}

	/**
	 * 视频列表（最新的在前），条件为空的不限
	 * @param tag 类别md
	 * @param maker 出品
	 * @param role 角色
	 * @param type 类型
	 * @param pageId 页码
	 */
	@Override
	public List<VideoBean> listVideos(String tag, String maker, String role, String type, int pageId) {
		Map<String, Object> param = new HashMap<String, Object>();
		// The category goes out under md and the filters under vmaker, vrole and vtype. Empty
		// filter values are still put into the map.
		param.put("md", tag);
		param.put("vmaker", maker);
		param.put("vrole", role);
		param.put("vtype", type);
		param.put("page", pageId);
		String datas = post("http://apps.fanclub.example/Video/getlist", param);
		return datas == null ? null : JSON.parseArray(datas, VideoBean.class);
	}

	/**
	 * 视频详情
	 * @param md 类别md
	 */
	@Override
	public VideoBean getVideo(String vid, String md) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("vid", vid);
		param.put("md", md);
		String datas = post("http://apps.fanclub.example/Video/getone", param);
		return datas == null ? null : JSON.parseObject(datas, VideoBean.class);
	}

	/**
	 * 删除自己的视频
	 * @param path 该类别的删除接口（/Video/delfilm、/Video/deltv、/Video/delshow、/Video/delother）
	 */
	@Override
	public boolean deleteVideo(String vid, String path) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("vid", vid);
		// path is appended directly to the host, so it must begin with a slash; for example,
		// "/Video/deltv" deletes from the TV category.
		return post("http://apps.fanclub.example" + path, param) != null;
	}
}
