/*
 * Implements the account calls on top of the inherited post and postFiles. Email login and
 * registration pass their reply through session, which stores the token in
 * GlobalState.sessionToken and returns the uid. Third-party login stores the token the same way
 * but returns the whole reply as a bean. None of these persist the session;
 * SessionManager.saveSession, which reads the token from GlobalState, does that. logout clears the
 * token before persisting a logged-out session.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.bean.LoginForThreeBean;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.model.UserService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户帐号接口：登录、第三方登录、注册、上传头像、注销
 */
public class UserApi extends BaseEngine implements UserService {
	public UserApi(Context context) {
		super(context);
	}

	/**
	 * 邮箱登录，成功时保存token
	 * @return uid，失败返回null
	 */
	public String login(String account, String password, String type) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("email", account);
		param.put("password", password);
		param.put("type", type);
		return session(post("http://apps.fanclub.example/User/login", param));
	}

	/**
	 * 第三方登录
	 * @param tag 第三方登录页面返回的tag
	 * @param type 类型 1微博 2QQ
	 */
	public LoginForThreeBean login(String tag, String type) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("tag", tag);
		param.put("type", type);
		String datas = post("http://apps.fanclub.example/User/tlogin", param);
		if (datas == null)
			return null;
		// The reply is parsed twice: first as a generic object to pull out token, which
		// LoginForThreeBean has no field for, then as the bean.
		GlobalState.sessionToken = JSON.parseObject(datas).getString("token");
		return JSON.parseObject(datas, LoginForThreeBean.class);
	}

	/**
	 * 注册，成功时保存token
	 * @return uid，失败返回null
	 */
	public String register(RegisterBean reg) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("email", reg.getEmail());
		param.put("password", reg.getPassword());
		param.put("asname", reg.getAsname());
		return session(post("http://apps.fanclub.example/User/register", param));
	}

	/**
	 * 登录或注册的结果datas {uid, token}：保存token
	 * @return uid，失败（datas为null）返回null
	 */
	private String session(String datas) {
		if (datas == null)
			return null;
		// For a reply such as {"uid":"42","token":"t"}, "t" goes to GlobalState and "42" is
		// returned. A reply without uid returns null.
		JSONObject session = JSON.parseObject(datas);
		GlobalState.sessionToken = session.getString("token");
		return session.getString("uid");
	}

	/**
	 * 上传头像（multipart：xml和图片photo）
	 */
	public boolean uploadAvatar(File path) {
		Map<String, File> parts = new HashMap<String, File>();
		parts.put("photo", path);
		// The avatar is the only file part, under photo, and the plain parameter map is empty.
		return postFiles("http://apps.fanclub.example/User/avatar", new HashMap<String, Object>(), parts) != null;
	}

	/**
	 * 注销，成功时清除保存的会话
	 */
	public boolean logout() {
		if (post("http://apps.fanclub.example/User/logout", new HashMap<String, Object>()) == null)
			return false;
		// The token is cleared before saveSession because saveSession copies
		// GlobalState.sessionToken. The stored session becomes uid "0" with no token, which
		// initSession reads as logged out.
		GlobalState.sessionToken = null;
		new SessionManager(context).saveSession(context, "0");
		return true;
	}

	/**
	 * 检查用户名和密码是否正确
	 */
	public boolean checkUser(String account, String password) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("email", account);
		param.put("password", password);
		return post("http://apps.fanclub.example/User/check", param) != null;
	}

	/**
	 * 修改用户信息
	 * @return 修改后的值，失败返回null
	 */
	public String updateUserInfo(String id, String column, String value) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", id);
		param.put("column", column);
		param.put("value", value);
		// The raw reply string is returned without parsing.
		return post("http://apps.fanclub.example/User/update", param);
	}
}
