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
	public int saveRoute(String userId, RouteBean route);
	
	/**
	 * 请求失败时服务器返回的错误信息
	 * @return
	 */
	public String getErrorMessage();

	/**
	 * 请求失败时服务器返回的错误详情
	 * @return
	 */
	public String getErrorDetail();

	/**
	 * 请求失败时服务器返回的错误码（401...、220...）
	 */
	public int getStatusCode();

	/**
	 * 请求失败时服务器返回的错误类型（1、4、5）
	 */
	public int getStatus();
}
