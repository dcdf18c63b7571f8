/*
 * Fetches a user's follow list or fan list page by page, and follows or unfollows a user, by
 * posting a JSON body to one of four endpoints through one shared HttpPoster. The two public list
 * methods differ only in the flag they pass to fetchSubscribes. follow and unfollow likewise share
 * setFollowState, so a change to the request shape belongs in the private helpers. Each request
 * carries the serialized session user under "u" beside the target uid.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.Subscribe;
import com.lordaria.client.http.HttpPoster;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理用户关注和粉丝列表相关
 */
public class FollowEngine extends BaseEngine{
	HttpPoster http = new HttpPoster();
	public FollowEngine(Context context) {
		super(context);
	}
	/**
	 * Returns null in each of these cases: an empty reply, a reply that isSuccess rejects, a reply
	 * without "datas" (the JSONException is caught), or "datas" holding the text null. Otherwise
	 * it parses "datas" as a JSON array of Subscribe.
	 */
	private List<Subscribe> fetchSubscribes(String uid,int page,int pcount,boolean isSubscribe){
		String url = "http://apps.fanclub.example/Follow/myfw";//关注列表
		if(!isSubscribe)
			url = "http://apps.fanclub.example/Follow/fwme";//粉丝列表
		Object u = JSON.toJSONString(SessionUtil.getUser(context));
		if(u!=null){
			Map<String,Object> param = new HashMap<String,Object>();
			param.put("uid",uid);
			param.put("u", u);
			param.put("page", page);
			param.put("pcount", pcount);
			String xml = JSON.toJSONString(param);
			String result = http.postXml(url,xml,1);
			if(result.equals(""))return null;
			if(!isSuccess(result))return null;
			JSONObject jsonObj;
			String ds = "";
			try {
				jsonObj = new JSONObject(result);
				ds = jsonObj.getString("datas");
				// The trim means a value such as " null " is also treated as having no list.
				if(ds!=null && !ds.trim().equals("null") ){
					return JSON.parseArray(ds, Subscribe.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * 获取关注列表
	 * 
	 * @param uid
	 *            用户id
	 * @param page
	 *            页码
	 * @param pcount
	 *            显示数量
	 */
	public List<Subscribe> getSubscribes(String uid,int page,int pcount){
	   return fetchSubscribes(uid,page,pcount,true);
	}
	/**
	 * 获取粉丝列表
	 * 
	 * @param uid
	 *            用户id
	 * @param page
	 *            页码
	 * @param pcount
	 *            显示数量
	 */
	public List<Subscribe> getFans(String uid,int page,int pcount){
		 return fetchSubscribes(uid,page,pcount,false);
	}
	/**
	 * 设置用户关注状态
	 * isFollow true 代表关注
	 * isFollow false代表取消关注
	 */
	private boolean setFollowState(String uid,boolean isFollow){
		String url = "http://apps.fanclub.example/Follow/fwjoin";//关注某人
		if(!isFollow)url = "http://apps.fanclub.example/Follow/unfw";//取消关注
		Object u = JSON.toJSONString(SessionUtil.getUser(context));
		if(u!=null){
			Map<String,Object> param = new HashMap<String,Object>();
			param.put("uid", uid);
			param.put("u", u);
			String xml = JSON.toJSONString(param);
			String result = http.postXml(url, xml, 1);
			if(result.equals(""))return false;
			return isSuccess(result);
		}
		return false;
	}
	/**
	 * 关注某人
	 * 
	 * @param uid
	 *            用户id
	 */
	public boolean follow(String uid) {
		return setFollowState(uid, true);
	}
	/**
	 * 取消关注
	 * 
	 * @param uid
	 *            用户id
	 */
	public boolean unfollow(String uid) {
		return setFollowState(uid, false);
	}


}
