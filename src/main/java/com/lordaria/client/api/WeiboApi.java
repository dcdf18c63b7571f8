/*
 * Fetches text posts and publishes new ones. Both read paths pass each parsed WeiboBean through
 * withImages, which turns the JSON string in imgs into a PublicImageBean list. Publishing sends
 * the text as a parameter and the pictures as multipart parts built by photoParts.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.WeiboBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微博（动态里的文本，md 31）接口：微博列表、一条微博、发文本（文字和图片）
 */
public class WeiboApi extends BaseEngine {
	public WeiboApi(Context context) {
		super(context);
	}

	/**
	 * 微博的多张图片在imgs里（PublicImageBean列表的json）
	 */
	private WeiboBean withImages(WeiboBean bean) {
		// Null or empty imgs leaves the image list unset. The same bean is returned so the call
		// can wrap a parse.
		if (bean.getImgs() != null && !bean.getImgs().equals(""))
			bean.setPublicImageList(JSON.parseArray(bean.getImgs(), PublicImageBean.class));
		return bean;
	}

	/**
	 * 某人的微博列表（最新的在前）
	 */
	public List<WeiboBean> getWeiboList(String page, String pcount, String uid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("page", page);
		param.put("pcount", pcount);
		param.put("uid", uid);
		String datas = post("http://apps.fanclub.example/Weibo/getlist", param);
		if (datas == null)
			return null;
		List<WeiboBean> list = JSON.parseArray(datas, WeiboBean.class);
		// Each bean is updated in place, so the list returned is the parsed list itself.
		for (WeiboBean bean : list)
			withImages(bean);
		return list;
	}

	/**
	 * 一条微博
	 */
	public WeiboBean getWeibo(String pid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("pid", pid);
		String datas = post("http://apps.fanclub.example/Weibo/getone", param);
		return datas == null ? null : withImages(JSON.parseObject(datas, WeiboBean.class));
	}

	/**
	 * 发文本：文字和图片（multipart，图片字段photo1、photo2...）
	 */
	public boolean publish(String txt, List<File> files) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("txt", txt);
		return postFiles("http://apps.fanclub.example/Weibo/onew", param, photoParts(files)) != null;
	}
}
