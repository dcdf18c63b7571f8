/*
 * Describes one module of a star's home page: an id, a type code that decides how the module is
 * shown, and a url.
 */
package com.lordaria.client.bean;

/**
 * 明星主页的模块。type为"1"是分类模块，"2"是网页
 */
public class ModuleBean {
	private String id;
	private String type;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
