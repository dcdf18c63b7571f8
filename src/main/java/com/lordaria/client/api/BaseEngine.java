/*
 * Base of every request class here. post and postFiles add the session user "u" to the parameters,
 * send them as JSON through HttpPoster, and pass the answer to datas. datas runs isSuccess, which
 * saves status, code, message and detail in this object's fields. So after any request, the
 * getters describe only the last answer this instance received. Subclasses return null or false on
 * failure and leave it to the caller to read these fields.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.http.HttpPoster;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有接口类的基类：保存context，解析服务器返回的状态
 * status 0 成功；1 未登录；4 业务错误（statusCode 401...）；5 身份认证（statusCode 220/221/223）
 */
public class BaseEngine {
	protected Context context;
	/**
	 * Public and written again by each isSuccess call, so one instance shared by two requests
	 * keeps only the later answer's values.
	 */
	public int status;
	public int statusCode;
	public String errorMessage;
	public String errorDetail;
	private final HttpPoster http = new HttpPoster();

	public BaseEngine(Context context) {
		this.context = context;
	}

	/**
	 * 请求url，参数为param加上当前会话用户"u"
	 * @return 成功返回datas（没有为""），失败返回null（错误状态见getStatus等）
	 */
	protected String post(String url, Map<String, Object> param) {
		// Adds "u" to the caller's own map, so the map passed in is changed.
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		// The final 1 is passed through to HttpPoster.postXml unchanged.
		return datas(http.postXml(url, JSON.toJSONString(param), 1));
	}

	/**
	 * 同post，以multipart上传：files的每一项为一个文件字段
	 */
	protected String postFiles(String url, Map<String, Object> param, Map<String, File> files) {
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		return datas(http.postFiles(url, JSON.toJSONString(param), files));
	}

	/**
	 * 多张图片的文件字段photo1、photo2...（按files的顺序）
	 */
	protected static Map<String, File> photoParts(List<File> files) {
		// A LinkedHashMap keeps the parts in the same order as the file list; an empty list gives
		// no parts.
		Map<String, File> parts = new LinkedHashMap<String, File>();
		for (int i = 0; i < files.size(); i++)
			parts.put("photo" + (i + 1), files.get(i));
		return parts;
	}

	/**
	 * Turns a raw answer into the subclass result: null when the answer is "" or status is not 0,
	 * "" when it succeeded with no "datas", and otherwise the datas text. The "" case lets callers
	 * tell "succeeded with nothing" from "failed".
	 */
	private String datas(String result) {
		if (result.equals("") || !isSuccess(result))
			return null;
		String datas = JSON.parseObject(result).getString("datas");
		return datas == null ? "" : datas;
	}

	/**
	 * 解析返回结果 {"status","code","message","detail","datas"}，填写错误状态
	 * @return status == 0
	 */
	public boolean isSuccess(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			// getInt throws when status is missing, before any field is written. In that case, or
			// when the text is not JSON, all four fields keep their earlier values and false is
			// returned.
			status = jsonObj.getInt("status");
			// optInt and optString give 0 and "" when code, message or detail are missing.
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
