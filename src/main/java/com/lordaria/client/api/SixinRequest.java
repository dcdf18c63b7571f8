package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.http.HttpPoster;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 私信接口：当前用户的私信列表（每个联系人一条，最新的在前）
 */
public class SixinRequest extends BaseEngine {
	HttpPoster http = new HttpPoster();

	public SixinRequest(Context context) {
		super(context);
	}

	/**
	 * 私信列表，失败返回null
	 */
	public List<SixinBean> getSixinList(int page, int pcount) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("u", JSON.toJSONString(SessionUtil.getUser(context)));
		param.put("page", page);
		param.put("pcount", pcount);
		String result = http.postXml("http://apps.fanclub.example/Sixin/getlist", JSON.toJSONString(param), 1);
		if (result.equals("") || !isSuccess(result))
			return null;
		return JSON.parseArray(JSON.parseObject(result).getString("datas"), SixinBean.class);
	}
}
