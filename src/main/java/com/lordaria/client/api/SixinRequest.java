package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.SixinBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 私信接口：当前用户的私信列表（每个联系人一条，最新的在前）
 */
public class SixinRequest extends BaseEngine {
	public SixinRequest(Context context) {
		super(context);
	}

	/**
	 * 私信列表，失败返回null
	 */
	public List<SixinBean> getSixinList(int page, int pcount) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("page", page);
		param.put("pcount", pcount);
		String datas = post("http://apps.fanclub.example/Sixin/getlist", param);
		return datas == null ? null : JSON.parseArray(datas, SixinBean.class);
	}
}
