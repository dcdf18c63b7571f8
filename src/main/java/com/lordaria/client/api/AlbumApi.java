package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.http.HttpPoster;
import com.lordaria.client.model.AlbumService;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册接口：我的相册列表、某人的默认相册、往相册里传照片
 */
public class AlbumApi extends BaseEngine implements AlbumService {
	HttpPoster http = new HttpPoster();

	public AlbumApi(Context context) {
		super(context);
	}

	/**
	 * 请求Album/action，成功返回datas（没有为""），失败返回null
	 */
	private String post(String action, Map<String, Object> param) {
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		String result = http.postXml("http://apps.fanclub.example/Album/" + action, JSON.toJSONString(param), 1);
		if (result.equals("") || !isSuccess(result))
			return null;
		String datas = JSON.parseObject(result).getString("datas");
		return datas == null ? "" : datas;
	}

	/**
	 * 当前用户的相册列表
	 */
	@Override
	public List<AlbumBean> listAlbums() {
		String datas = post("getlist", new HashMap<String, Object>());
		return datas == null ? null : JSON.parseArray(datas, AlbumBean.class);
	}

	/**
	 * 用户的默认相册
	 */
	@Override
	public AlbumBean getAlbum(String uid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		String datas = post("getdef", param);
		return datas == null ? null : JSON.parseObject(datas, AlbumBean.class);
	}

	/**
	 * 往相册xceid里传照片（multipart，照片字段photo1、photo2...）并附带描述
	 */
	@Override
	public boolean uploadAlbumFiles(List<File> path, String xceid, String desc) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		param.put("xceid", xceid);
		param.put("desc", desc);
		Map<String, File> parts = new LinkedHashMap<String, File>();
		for (int i = 0; i < path.size(); i++)
			parts.put("photo" + (i + 1), path.get(i));
		String result = http.postFiles("http://apps.fanclub.example/Album/upload", JSON.toJSONString(param), parts);
		if (result.equals(""))
			return false;
		return isSuccess(result);
	}
}
