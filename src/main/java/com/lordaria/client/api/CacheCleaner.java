package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.bean.LoginForThreeBean;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.http.HttpPoster;
import com.lordaria.client.model.UserService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 用户帐号接口：登录、第三方登录、注册、上传头像、注销
 */
public class CacheCleaner extends BaseEngine implements UserService {
	HttpPoster http = new HttpPoster();

	public CacheCleaner(Context context) {
		super(context);
	}

	private JSONObject post(String action, Map<String, Object> param) {
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		String result = http.postXml("http://apps.fanclub.example/User/" + action, JSON.toJSONString(param), 1);
		if (result.equals("") || !isSuccess(result))
			return null;
		return JSON.parseObject(result);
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
		JSONObject result = post("login", param);
		if (result == null)
			return null;
		GlobalState.sessionToken = result.getJSONObject("datas").getString("token");
		return result.getJSONObject("datas").getString("uid");
	}

	/**
	 * 第三方登录
	 * @param account 第三方登录页面返回的tag
	 * @param password 类型 1微博 2QQ
	 */
	public LoginForThreeBean login(String account, String password) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("tag", account);
		param.put("type", password);
		JSONObject result = post("tlogin", param);
		if (result == null)
			return null;
		GlobalState.sessionToken = result.getJSONObject("datas").getString("token");
		return result.getObject("datas", LoginForThreeBean.class);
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
		JSONObject result = post("register", param);
		if (result == null)
			return null;
		GlobalState.sessionToken = result.getJSONObject("datas").getString("token");
		return result.getJSONObject("datas").getString("uid");
	}

	/**
	 * 上传头像（multipart：xml和图片photo）
	 */
	public boolean uploadAvatar(File path) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		HttpPost httpPost = new HttpPost("http://apps.fanclub.example/User/avatar");
		MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			multipartEntity.addPart("photo", new FileBody(path));
			multipartEntity.addPart("xml", new StringBody(JSON.toJSONString(param)));
			httpPost.setEntity(multipartEntity);
			HttpResponse response = new DefaultHttpClient().execute(httpPost);
			if (response.getStatusLine().getStatusCode() != 200)
				return false;
			return isSuccess(EntityUtils.toString(response.getEntity()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 注销，成功时清除保存的会话
	 */
	public boolean logout() {
		if (post("logout", new HashMap<String, Object>()) == null)
			return false;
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
		return post("check", param) != null;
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
		JSONObject result = post("update", param);
		return result == null ? null : result.getString("datas");
	}
}
