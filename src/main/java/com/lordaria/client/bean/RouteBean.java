package com.lordaria.client.bean;

/**
 * 行程（动态里的行程项）
 */
public class RouteBean {
	private String pid;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
