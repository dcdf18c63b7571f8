/*
 * Holds one image's id, path, extension and ratio, and derives host-less paths for its mid and big
 * sizes. It is Serializable and serves as the element type of LiaobaBean's image list.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class PublicImageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	String imgid;
	String imgpath;
	String imgext;
	String imgratio;

	public void setImgid(String imgid) {
		this.imgid = imgid;
	}

	public String getImgid() {
		return imgid;
	}

	public void setImgratio(String imgratio) {
		this.imgratio = imgratio;
	}

	public String getImgratio() {
		return imgratio;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	public String getImgext() {
		return imgext;
	}

	/**
	 * Returns exactly what getImgMidUrl returns; imgpath p/3 with .jpg gives /p/3mid.jpg.
	 */
	public String getImgUrl() {
		return "/" + imgpath + "mid" + imgext;
	}
	/**
	 * Uses big instead of mid, so imgpath p/3 with .jpg gives /p/3big.jpg.
	 */
	public String getImgBigUrl(){
		return "/" + imgpath + "big" + imgext;
	}
	public String getImgMidUrl(){
		return "/" + imgpath + "mid" + imgext;
	}
}
