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
	public boolean uploadAlbumFiles(List<File> files, String xceid, String desc);
	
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
