/*
 * Builds the uid and token pair from GlobalState for a request. A null token becomes an empty
 * string, and the Context argument is not read.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.lordaria.client.common.GlobalState;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话用户：每个请求以"u"发送
 */
public class SessionUtil {

	/**
	 * 当前登录的uid和token；未登录时uid为"0"、token为空，服务器回答未登录
	 */
	public static Map<String, String> getUser(Context context) {
		Map<String, String> user = new HashMap<String, String>();
		user.put("uid", GlobalState.loginUid);
		user.put("token", GlobalState.sessionToken == null ? "" : GlobalState.sessionToken);
		return user;
	}
}
