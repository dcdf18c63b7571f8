package com.lordaria.client.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有接口类的基类：保存context，解析服务器返回的状态
 * status 0 成功；1 未登录；4 业务错误（statusCode 401...）；5 身份认证（statusCode 220/221/223）
 */
public class BaseEngine {
	protected Context context;
	public int status;
	public int statusCode;
	public String errorMessage;
	public String errorDetail;

	public BaseEngine(Context context) {
		this.context = context;
	}

	/**
	 * 解析返回结果 {"status","code","message","detail","datas"}，填写错误状态
	 * @return status == 0
	 */
	public boolean isSuccess(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			status = jsonObj.getInt("status");
			statusCode = jsonObj.optInt("code");
			errorMessage = jsonObj.optString("message");
			errorDetail = jsonObj.optString("detail");
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return status == 0;
	}

	public int getStatus() {
		return status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getErrorDetail() {
		return errorDetail;
	}
}
