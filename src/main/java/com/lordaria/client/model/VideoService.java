package com.lordaria.client.model;

import com.lordaria.client.bean.VideoBean;

import java.util.List;

/**
 * Android视频模块接口
 *
 */

public interface VideoService {
	/**
	 * 获取视频ID列表
	 * @param videoType
	 * @return
	 */
	public List<String> listVideoIds(String videoType);

	/**
	 * 获取视频信息列表
	 * @return
	 */
	public List<VideoBean> listVideos(String tag, String maker, String role, String type, int pageId);
	
	/**
	 * 获取特定视频信息
	 * @return
	 */
	public VideoBean getVideo(String vid, String new_type);

	/**
	 * 收藏视频
	 * @return
	 */
	public boolean saveVideoFavorite(String uid, String vid);
	
	/**
	 * 取出我们服务器视频信息请求地址
	 * @return
	 */
	public String getVideoServerUrl();

	/**
	 * 获得视频令牌
	 * @return
	 */
	public String getVideoToken();

	/**
	 * 获得服务器视频信息的总页数
	 */
	public int getVideoCount();

	/**
	 * 获得服务器视频信息的总数
	 */
	public int getVideoTotal();
}
