/*
 * Loads the launch-screen advertisement and parses it into an AdvertisementBean, or gives null
 * when the request fails.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.AdvertisementBean;

import java.util.HashMap;

/**
 * 启动页广告接口
 */
public class AdLoader extends BaseEngine {
	public AdLoader(Context context) {
		super(context);
	}

	/**
	 * 获取广告，没有广告时status为4
	 */
	public AdvertisementBean loadAdvertisement(Context context) {
		// The only parameter sent is the session user that post adds.
		String datas = post("http://apps.fanclub.example/Pub/ad", new HashMap<String, Object>());
		return datas == null ? null : JSON.parseObject(datas, AdvertisementBean.class);
	}
}
