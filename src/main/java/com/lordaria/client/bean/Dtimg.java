/*
 * Holds a module image as a path plus a separate extension.
 */
package com.lordaria.client.bean;

/**
 * 主页模块的图片：img为不带扩展名的相对路径，imgext为扩展名
 */
public class Dtimg {
	private String img;
	private String imgext;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImgext() {
		return imgext;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	/**
	 * 图片的相对路径
	 */
	@Override
	public String toString() {
		// Plain concatenation: img "a/b" with imgext ".jpg" gives "a/b.jpg".
		return img + imgext;
	}
}
