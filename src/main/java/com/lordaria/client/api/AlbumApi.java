/*
 * Album requests, each built the same way: put the arguments in a map, send it through
 * BaseEngine's post or postFiles, then parse the returned datas with fastjson. The parsed result,
 * or true, is returned only when the server answered status 0. On failure the result is null or
 * false, and the error fields are left on this object. The no-argument listAlbums and getAlbum
 * come from AlbumService, and the rest are extra requests.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.Photo;
import com.lordaria.client.bean.Tupian;
import com.lordaria.client.model.AlbumService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册接口：我的相册列表、某人的默认相册、往相册里传照片、创建相册；某人的相册、相册的照片、一张照片
 */
public class AlbumApi extends BaseEngine implements AlbumService {
	public AlbumApi(Context context) {
		super(context);
	}

	/**
	 * 当前用户的相册列表
	 */
	@Override
	public List<AlbumBean> listAlbums() {
		// The user is taken only from the session user that post adds, so this returns the current
		// user's albums.
		String datas = post("http://apps.fanclub.example/Album/getlist", new HashMap<String, Object>());
		return datas == null ? null : JSON.parseArray(datas, AlbumBean.class);
	}

	/**
	 * 用户的默认相册
	 */
	@Override
	public AlbumBean getAlbum(String uid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		String datas = post("http://apps.fanclub.example/Album/getdef", param);
		return datas == null ? null : JSON.parseObject(datas, AlbumBean.class);
	}

	/**
	 * 往相册xceid里传照片（multipart，照片字段photo1、photo2...）并附带描述
	 */
	@Override
	public boolean uploadAlbumFiles(List<File> files, String xceid, String desc) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("xceid", xceid);
		param.put("desc", desc);
		// Parts are named in list order, so three files go up as photo1, photo2 and photo3. The
		// result is true only when the server answered status 0.
		return postFiles("http://apps.fanclub.example/Album/upload", param, photoParts(files)) != null;
	}

	/**
	 * 创建我的相册，返回新相册
	 */
	public AlbumBean createAlbum(String xcename) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("xcename", xcename);
		String datas = post("http://apps.fanclub.example/Album/add", param);
		return datas == null ? null : JSON.parseObject(datas, AlbumBean.class);
	}

	/**
	 * 用户uid的相册（封面、照片数）
	 */
	public List<Tupian> listAlbums(String uid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		String datas = post("http://apps.fanclub.example/Album/ulist", param);
		// Unlike the no-argument listAlbums, this one names the user and parses the result into
		// Tupian items.
		return datas == null ? null : JSON.parseArray(datas, Tupian.class);
	}

	/**
	 * 相册xceid的照片（最新的在前）
	 */
	public List<Photo> listPhotos(String xceid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("xceid", xceid);
		String datas = post("http://apps.fanclub.example/Album/photos", param);
		return datas == null ? null : JSON.parseArray(datas, Photo.class);
	}

	/**
	 * 一张照片（评论数、分享数、上传者）
	 */
	public Image getPhoto(String pid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("pid", pid);
		String datas = post("http://apps.fanclub.example/Album/photo", param);
		return datas == null ? null : JSON.parseObject(datas, Image.class);
	}
}
