/*
 * Holds one subscription entry as text fields and one int field, plus a picture address derived
 * from img and imgext.
 */
package com.lordaria.client.bean;

public class Subscribe {
	private String muid;
	private String asname;
	/**
	 * An int, so it reads 0 until setIsite is called.
	 */
	private int isite;
	private String img;
	private String imgext;
	private String suid;

	public String getMuid() {
		return muid;
	}

	public void setMuid(String muid) {
		this.muid = muid;
	}

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public int getIsite() {
		return isite;
	}

	public void setIsite(int isite) {
		this.isite = isite;
	}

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

	public String getSuid() {
		return suid;
	}

	public void setSuid(String suid) {
		this.suid = suid;
	}

	/**
	 * Joins a fixed host prefix, img and imgext with no separator; null parts appear as the text
	 * "null".
	 */
	public String getTouxiangUrl() {
		return "http://dtimgs.vendor.example/" + img + imgext;
	}
}
