package com.lordaria.client.model;

import com.lordaria.client.bean.VersionInfor;

/**
 * Android版本信息检查模块，主要检查版本信息
 */

public interface VersionService {
	/**
	 * 获取最新版本信息
	 * @return
	 */
	public VersionInfor getVersionInfo();
}
