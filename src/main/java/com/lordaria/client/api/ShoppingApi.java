/*
 * Fetches shop goods, concert tickets and the current user's orders with blocking posts. Each
 * reply is parsed as a fastjson list, and null is returned when post gives null. The goods and
 * concert calls share the uid-only map built by user. The orders call sends an empty map with no
 * uid.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.ShoppingGoodsBean;
import com.lordaria.client.bean.ShoppingMyOrderBean;
import com.lordaria.client.bean.ShoppingVocalConcertBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城接口：明星的商品和演唱会门票（带库存），当前用户的订单
 */
public class ShoppingApi extends BaseEngine {
	public ShoppingApi(Context context) {
		super(context);
	}

	/**
	 * 用户uid的商品，每件带各尺码的库存
	 */
	public List<ShoppingGoodsBean> getGoods(String uid) {
		String datas = post("http://apps.fanclub.example/Shop/goods", user(uid));
		return datas == null ? null : JSON.parseArray(datas, ShoppingGoodsBean.class);
	}

	/**
	 * 用户uid的演唱会，每场带各票价的余票
	 */
	public List<ShoppingVocalConcertBean> getConcerts(String uid) {
		String datas = post("http://apps.fanclub.example/Shop/concert", user(uid));
		return datas == null ? null : JSON.parseArray(datas, ShoppingVocalConcertBean.class);
	}

	/**
	 * 当前用户的订单，最新的在前
	 */
	public List<ShoppingMyOrderBean> getMyOrders() {
		String datas = post("http://apps.fanclub.example/Shop/myorder", new HashMap<String, Object>());
		return datas == null ? null : JSON.parseArray(datas, ShoppingMyOrderBean.class);
	}

	/**
	 * Builds a fresh map on each call, so a caller may add keys without affecting other requests.
	 */
	private static Map<String, Object> user(String uid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		return param;
	}
}
