package com.lordaria.client.model;

import com.lordaria.client.bean.AlbumBean;

import java.io.File;
import java.util.List;

/**
 * Android相册模块接口
 */

public interface AlbumService {
	/**
	 * 获取相册信息列表
	 * @return
	 */
	public List<AlbumBean> listAlbums();
	

	/**
	 * 获取特定相册信息
	 * @param uid
	 * @return
	 */
	public AlbumBean getAlbum(String uid);

	/**
	 * 上传特定相册的具体文件，将多张图片传到服务器上并附带描述
	 * @return
	 */
	public boolean uploadAlbumFiles(List<File> path, String url, String desc);
	
	/**
	 * 取出我们服务器相册上传地址
	 * @return
	 */
	public String getAlbumServerUrl();
	
	/**
	 * 获得相册令牌
	 * @return
	 */
	public String getAlbumToken();

	/**
	 * 获得服务器相册信息的总页数
	 */
	public int getAlbumCount();

	/**
	 * 获得服务器相册信息的总数
	 */
	public int getAlbumTotal();
}
