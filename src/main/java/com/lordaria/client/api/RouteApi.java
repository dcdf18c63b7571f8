/*
 * Implements RouteService over blocking posts. queryRoutes pages through route entries, and
 * saveRoute sends a new entry's three fields and reads the new id back.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.RouteBean;
import com.lordaria.client.model.RouteService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 星程接口：明星的行程（按时间先后）、添加行程
 */
public class RouteApi extends BaseEngine implements RouteService {
	public RouteApi(Context context) {
		super(context);
	}

	/**
	 * 明星的行程，按行程时间先后，一页pageSize条
	 */
	@Override
	public List<RouteBean> queryRoutes(String page, String pageSize) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("page", page);
		// The page size goes out under the key pcount, as in the other list calls of this package.
		param.put("pcount", pageSize);
		String datas = post("http://apps.fanclub.example/Route/getlist", param);
		return datas == null ? null : JSON.parseArray(datas, RouteBean.class);
	}

	/**
	 * 用户userId添加行程（时间、地点、内容）
	 * @return 新行程的id，失败为0
	 */
	@Override
	public int saveRoute(String userId, RouteBean route) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", userId);
		param.put("xctimes", route.getXctimes());
		param.put("addr", route.getAddr());
		param.put("txt", route.getTxt());
		String datas = post("http://apps.fanclub.example/Route/add", param);
		// The reply is read as a RouteBean only to take its pid. For example, a reply whose pid is
		// "57" yields 57, and a null reply yields 0.
		return datas == null ? 0 : Integer.parseInt(JSON.parseObject(datas, RouteBean.class).getPid());
	}
}
