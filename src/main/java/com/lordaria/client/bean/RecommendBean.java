/*
 * Holds one recommended app's icon path and name as received.
 */
package com.lordaria.client.bean;

/**
 * 推荐应用：图标路径（相对于资源主机）和名称
 */
public class RecommendBean {
	private String img;
	private String name;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
