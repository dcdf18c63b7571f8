/*
 * Reads, lists, deletes and uploads a user's voice posts. The first three post a small JSON body
 * with the session user through HttpPoster and parse the "datas" field of the reply. The upload
 * instead builds a multipart request with the Apache HttpClient, so that the audio and image files
 * travel beside the JSON. getStarAudioList also keeps the user object returned with the list in
 * userInfo, which getUserInfo hands out. That field therefore holds data only after a list call
 * has parsed it, and each later list call replaces it.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.http.HttpPoster;
import com.lordaria.client.share.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class StarAudioEngine extends BaseEngine{
	HttpPoster http = new HttpPoster();
	public StarAudioEngine(Context context) {
		super(context);
	}

	
	/**
	 * Set only by getStarAudioList. It stays null until a list reply carrying "u" has been parsed,
	 * and it is shared by every caller of this engine instance.
	 */
	UserInfoBean userInfo;
	
	public UserInfoBean getUserInfo() {
		return userInfo;
	}
	/**
	 * 获取一条自己的语音信息
	 */
	public StarAudioBean getStarAudio(String pid){
		StarAudioBean bean = null;
		Object u = JSON.toJSONString(SessionUtil.getUser(context));
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("u", u);
		map.put("pid", pid);
		String xml = JSON.toJSONString(map);
		String url = "http://apps.fanclub.example/Voice/getone";
		String result = http.postXml(url,xml,1);
		LogUtil.debug("StarAudioEngine-getStarAudioList", result);
		if(result.equals(""))return bean;
		if(!isSuccess(result))return bean;
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(result);
			String jsonStr = jsonObj.getString("datas");
			if(jsonStr!=null && !jsonStr.equals("null") && !jsonStr.equals("")){
				bean = JSON.parseObject(jsonStr, StarAudioBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
		
	}

	
	/**
	 * 获取自己的语音信息列表
	 */
	public List<StarAudioBean> getStarAudioList(String page,String pcount,String uid) {
		List<StarAudioBean> list = null;
		Object u = JSON.toJSONString(SessionUtil.getUser(context));
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("u", u);
		map.put("uid", uid);
		map.put("page", page);
		map.put("pcount", pcount);
		String xml = JSON.toJSONString(map);
		String url = "http://apps.fanclub.example/Voice/getlist";
		String result = http.postXml(url,xml,1);
		LogUtil.debug("StarAudioEngine-getStarAudioList", result);
		if(result.equals(""))return list;
		if(!isSuccess(result))return list;
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(result);
			String jsonStr = jsonObj.getString("datas");
			if(jsonStr!=null && !jsonStr.equals("null") && !jsonStr.equals("")){
				JSONObject jsonObject = new JSONObject(jsonStr);
				// userInfo is overwritten before "list" is checked, so a reply with a user but an
				// empty list still updates it. If "u" is missing, getString throws, which ends
				// parsing with list still null and userInfo unchanged.
				userInfo = JSON.parseObject(jsonObject.getString("u"), UserInfoBean.class);
				jsonStr = jsonObject.getString("list");
				if(jsonStr!=null && !jsonStr.equals("null") && !jsonStr.equals("")){
					list = JSON.parseArray(jsonStr, StarAudioBean.class);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
	}

	/**
	 * 删除一条语音
	 */
	public boolean deleteStarAudio(String vid) {
		Object u = JSON.toJSONString(SessionUtil.getUser(context));
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("u", u);
		map.put("vid", vid);
		String xml = JSON.toJSONString(map);
		String url = "http://apps.fanclub.example/Voice/delo";
		String result = http.postXml(url,xml,1);
		LogUtil.debug("deleteWeibo", result);
		if(result.equals(""))return false;
		return isSuccess(result);
		
	}

	/**
	 * 发送语音信息
	 * 
	 * @param imageFile
	 * @param audioFile
	 * @param mctimes
	 */
	public boolean uploadStarAudio(File imageFile, File audioFile, int mctimes) {
		String url = "http://apps.fanclub.example/Voice/onew";
		LogUtil.debug("上传文件大小", "imageFile=" + (imageFile == null ? 0 : imageFile.length()) + "audioFile="
				+ audioFile.length());
		try {
			Object u = JSON.toJSONString(SessionUtil.getUser(context));
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("u", u);
			params.put("mctimes", mctimes + "");
			String requestData = JSON.toJSONString(params);
			HttpPost httpPost = new HttpPost(url);  
			HttpClient client = new DefaultHttpClient();
			BasicHttpContext httpContext = new BasicHttpContext();
			MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			try {
				// A null or zero-length audio file is skipped rather than sent as an empty part,
				// and the image below is treated the same way, so either file can be left out.
				if (audioFile != null)
					if (audioFile.length() > 0)
						multipartEntity.addPart("mp3", new FileBody(audioFile));
				if (imageFile != null)
					if (imageFile.length() > 0)
						multipartEntity
								.addPart("photo", new FileBody(imageFile));
				// The JSON always goes last, under the part name "xml", whether or not any file
				// was attached.
				multipartEntity.addPart("xml", new StringBody(requestData));
				httpPost.setEntity(multipartEntity);
				HttpResponse response = client.execute(httpPost, httpContext);
				int httpStatus = response.getStatusLine().getStatusCode();
				if (httpStatus == 200) {
					String responseString = EntityUtils.toString(response
							.getEntity());
					LogUtil.debug("sendStarAudio1", responseString);
					if (responseString.equals(""))
						return false;
					return isSuccess(responseString);
				} else {
					// The failed answer is read; the upload is not posted a second time.
					String responseString = EntityUtils.toString(response.getEntity());
					LogUtil.debug("getStatusCode3", response.getStatusLine().getStatusCode() + "[]");
					LogUtil.debug("error4", responseString);
					return false;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
