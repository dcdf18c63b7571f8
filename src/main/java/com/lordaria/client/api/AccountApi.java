/*
 * Changes the signed-in user's password with one request through BaseEngine.
 */
package com.lordaria.client.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 帐号接口：修改密码
 */
public class AccountApi extends BaseEngine {
	public AccountApi(Context context) {
		super(context);
	}

	/**
	 * 修改密码；失败时status 4：401旧密码错误，402新密码格式不正确
	 */
	public Boolean changePassword(String oldpwd, String newpwd) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("oldpwd", oldpwd);
		param.put("newpwd", newpwd);
		// Returns true only when the server answered status 0. Otherwise the reason can be read
		// from getStatus and getStatusCode on this same object.
		return post("http://apps.fanclub.example/User/chpwd", param) != null;
	}
}
