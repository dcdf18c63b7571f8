package com.lordaria.client.model;

import com.lordaria.client.bean.VideoBean;

import java.util.List;

/**
 * Android视频模块接口
 *
 */

public interface VideoService {
	/**
	 * 获取用户设置显示的视频类别列表
	 * @param uid
	 * @return
	 */
	public List<String> listVideoCategories(String uid);

	/**
	 * 获取视频信息列表
	 * @return
	 */
	public List<VideoBean> listVideos(String tag, String maker, String role, String type, int pageId);
	
	/**
	 * 获取特定视频信息
	 * @return
	 */
	public VideoBean getVideo(String vid, String md);

	/**
	 * 删除视频：调用时传入(视频id, 删除接口的路径，如/Video/delfilm)
	 * @return
	 */
	public boolean deleteVideo(String vid, String path);
	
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
