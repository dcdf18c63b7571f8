/*
 * Holds one private-message entry. img and imgext can only be set, and are read back only through
 * getTouxiangUrl.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * 私信对象：私信列表中的一个联系人（和最后一条私信），或会话中对方发来的一条私信
 */
public class SixinBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String suid;
	private String asname;
	private String img;
	private String imgext;
	private String txt;
	private String cctimes;

	public String getSuid() {
		return suid;
	}

	public void setSuid(String suid) {
		this.suid = suid;
	}

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getCctimes() {
		return cctimes;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getTouxiangUrl() {
		// The avatar address is the fixed image host followed by img and imgext; for example, img
		// "u/7" with imgext ".png" ends the address with "u/7.png".
		return "http://dtimgs.vendor.example/" + img + imgext;
	}
}
