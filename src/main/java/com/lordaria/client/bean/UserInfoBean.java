/*
 * Holds a user's profile as String fields with accessors, plus an avatar address computed from img
 * and imgext. u_id is the only field with a default.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
	private String fullname;
	private String gender;
	private String img;
	private String imgext;
	/**
	 * Has no setter, and getUrl never reads it.
	 */
	private String url;
	private String utype;
	private String guanzhu;
	private String gzme;
	private String sixin;
	private String lockfans;
	private String asname;
	/**
	 * Starts as an empty string, so getU_id returns "" rather than null until it is set; it can
	 * still become null through setU_id.
	 */
	private String u_id = "";

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	/**
	 * Ignores the url field and joins a fixed host prefix, img and imgext with no separator; for
	 * img "x/y" and imgext ".jpg" it yields the prefix plus "x/y.jpg". Null parts appear as the
	 * text "null".
	 */
	public String getUrl() {
		return "http://dtimgs.vendor.example/" + img + imgext;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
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

	public String getUtype() {
		return utype;
	}

	public void setUtype(String utype) {
		this.utype = utype;
	}

	public String getGuanzhu() {
		return guanzhu;
	}

	public void setGuanzhu(String guanzhu) {
		this.guanzhu = guanzhu;
	}

	public String getGzme() {
		return gzme;
	}

	public void setGzme(String gzme) {
		this.gzme = gzme;
	}

	public String getSixin() {
		return sixin;
	}

	public void setSixin(String sixin) {
		this.sixin = sixin;
	}

	public String getLockfans() {
		return lockfans;
	}

	public void setLockfans(String lockfans) {
		this.lockfans = lockfans;
	}
}
