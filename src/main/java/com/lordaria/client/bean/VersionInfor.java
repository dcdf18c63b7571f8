/*
 * Holds the newest version string and the package address from the version reply.
 */
package com.lordaria.client.bean;

/**
 * 最新版本信息：ver为"x.y.z"，url为安装包地址
 */
public class VersionInfor {
	private String ver;
	private String url;

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
