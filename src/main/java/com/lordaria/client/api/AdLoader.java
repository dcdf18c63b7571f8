package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.AdvertisementBean;
import com.lordaria.client.http.HttpPoster;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页广告接口
 */
public class AdLoader extends BaseEngine {
	HttpPoster http = new HttpPoster();

	public AdLoader(Context context) {
		super(context);
	}

	/**
	 * 获取广告，没有广告时status为4
	 */
	public AdvertisementBean loadAdvertisement(Context context) {
		String url = "http://apps.fanclub.example/Pub/ad";
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		String result = http.postXml(url, JSON.toJSONString(param), 1);
		if (result.equals("") || !isSuccess(result))
			return null;
		return JSON.parseObject(result).getObject("datas", AdvertisementBean.class);
	}
}
