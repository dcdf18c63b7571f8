/*
 * Requests for the membership sign-up steps: read and save the basic details, read and upload the
 * grid images of the user's page, and finally open the membership. Each returns null or false when
 * the server does not answer status 0, and the reason stays in this object's status fields.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.bean.MemberBaseInfoBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 开通会员接口：第一步的资料、第三步的九宫格图片、开通会员
 * 开通会员失败时status为4：statusCode 411已是会员，412会员已过期，413未付费
 */
public class MemberDataStore extends BaseEngine {
	public MemberDataStore(Context context) {
		super(context);
	}

	/**
	 * 当前用户已填的资料
	 */
	public MemberBaseInfoBean getBaseInfo() {
		String datas = post("http://apps.fanclub.example/Member/getinfo", new HashMap<String, Object>());
		return datas == null ? null : JSON.parseObject(datas, MemberBaseInfoBean.class);
	}

	/**
	 * 保存资料
	 * @param yitype 身份 1歌手 2主持 3演员 4模特
	 * @param sheng 省id
	 * @param shi 市id
	 */
	public boolean submitBaseInfo(String yitype, String sheng, String shi, String uemail, String uphone) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("yitype", yitype);
		param.put("sheng", sheng);
		param.put("shi", shi);
		param.put("uemail", uemail);
		param.put("uphone", uphone);
		// The province and city ids are sent as given; no check here that the city belongs to the
		// province.
		return post("http://apps.fanclub.example/Member/setinfo", param) != null;
	}

	/**
	 * 当前用户主页九宫格的图片（wenben、shyin、tupian、shipin、yinyue、huati、xcheng、fensi、jianli）
	 */
	public ActorMainBean getActorInfo() {
		String datas = post("http://apps.fanclub.example/Member/getactor", new HashMap<String, Object>());
		// Parsed into the same ActorMainBean type that the star main-page request uses.
		return datas == null ? null : JSON.parseObject(datas, ActorMainBean.class);
	}

	/**
	 * 上传九宫格里的一张图片（multipart，图片字段photo）
	 * @param type 格子：wenben、shyin、tupian、shipin、yinyue、huati、xcheng、fensi、jianli
	 */
	public boolean uploadPhoto(File photo, String type) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("type", type);
		Map<String, File> parts = new HashMap<String, File>();
		parts.put("photo", photo);
		// type goes up as a normal field next to the single photo part, and it tells the server
		// which grid cell the image is for.
		return postFiles("http://apps.fanclub.example/Member/upphoto", param, parts) != null;
	}

	/**
	 * 开通会员（需已付费）
	 */
	public boolean openMembership() {
		// The session user is the only parameter. On false, read getStatusCode for the reason.
		return post("http://apps.fanclub.example/Member/open", new HashMap<String, Object>()) != null;
	}
}
