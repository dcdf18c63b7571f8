package com.lordaria.client.model;

import com.lordaria.client.bean.RouteBean;

import java.util.List;

/**
 * Android路由 模块接口
 */

public interface RouteService {
	/**
	 * 获得路线列表
	 * @return
	 */
	public List<RouteBean> queryRoutes(String page, String pageSize);

	/**
	 * 上传路线
	 * @return
	 */
	public int saveRoute(String userId, RouteBean path);
	
	/**
	 * 取出我们服务器路由请求地址
	 * @return
	 */
	public String getRouteServerUrl();

	/**
	 * 获得路由令牌
	 * @return
	 */
	public String getRouteToken();

	/**
	 * 获得服务器路线的总页数
	 */
	public int getRouteCount();

	/**
	 * 获得服务器路线的总数
	 */
	public int getRouteTotal();
	
	/**
	 * 获得对应路径的线路ID
	 * @return
	 */
	public String findRouteId(String sourcePlace, String destPlace);
}
