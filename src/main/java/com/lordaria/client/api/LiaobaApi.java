/*
 * Topic requests for a user's board: list, one topic, delete, my topics, and publish. Each topic
 * that comes back goes through withImages, which reads the JSON text in its imgs field and fills
 * its image list, so callers can use getPublicImageList without parsing imgs themselves.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.bean.PublicImageBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊吧（话题）接口：聊吧列表、话题详情、删除话题、我的话题（需开通会员）、发话题
 */
public class LiaobaApi extends BaseEngine {
	public LiaobaApi(Context context) {
		super(context);
	}

	/**
	 * 话题的多张图片在imgs里（PublicImageBean列表的json）
	 */
	private LiaobaBean withImages(LiaobaBean bean) {
		// When imgs is null or "", the image list is left untouched.
		if (bean.getImgs() != null && !bean.getImgs().equals(""))
			bean.setPublicImageList(JSON.parseArray(bean.getImgs(), PublicImageBean.class));
		// Returns the same bean it changed, so calls can be chained.
		return bean;
	}

	/**
	 * 某人聊吧的话题列表（最新的在前）
	 * @param yuid 聊吧主人的id
	 */
	public List<LiaobaBean> getLiaobaList(String page, String pcount, String yuid, Context context) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("page", page);
		param.put("pcount", pcount);
		// The owner's id goes up under the key "uid", not "yuid".
		param.put("uid", yuid);
		String datas = post("http://apps.fanclub.example/Liaoba/getlist", param);
		if (datas == null)
			return null;
		List<LiaobaBean> list = JSON.parseArray(datas, LiaobaBean.class);
		for (LiaobaBean bean : list)
			withImages(bean);
		return list;
	}

	/**
	 * 一条话题的详情
	 * @param bid 话题id
	 * @param uid 话题作者的id
	 */
	public LiaobaBean getLiaobaDetail(String bid, String uid, Context context) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("bid", bid);
		param.put("uid", uid);
		String datas = post("http://apps.fanclub.example/Liaoba/getone", param);
		return datas == null ? null : withImages(JSON.parseObject(datas, LiaobaBean.class));
	}

	/**
	 * 删除自己的话题
	 */
	public boolean deleteLiaoba(String bid, Context context) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("bid", bid);
		return post("http://apps.fanclub.example/Liaoba/del", param) != null;
	}

	/**
	 * 我发的话题（最新的在前）；没有开通会员时失败：status 4，statusCode 511
	 */
	public List<MyTopicBean> fetchMyTopics(String page, String pcount, Context context) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("page", page);
		param.put("pcount", pcount);
		String datas = post("http://apps.fanclub.example/Liaoba/mylist", param);
		if (datas == null)
			return null;
		List<MyTopicBean> list = JSON.parseArray(datas, MyTopicBean.class);
		// The images are read into the topic bean held inside each MyTopicBean, not into the
		// MyTopicBean itself.
		for (MyTopicBean bean : list)
			withImages(bean.getLiaoBean());
		return list;
	}

	/**
	 * 发话题：文字和图片（multipart，图片字段photo1、photo2...）
	 */
	public boolean publish(String txt, List<File> files) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("txt", txt);
		// Images are numbered photo1, photo2... in list order, and an empty list sends the text
		// alone.
		return postFiles("http://apps.fanclub.example/Liaoba/add", param, photoParts(files)) != null;
	}
}
