/*
 * Holds one record of identifiers (u_id, fsid), names, avatar parts, sheng and shi strings and
 * three int values, with plain accessors. It also builds an image URL from img and imgext. The int
 * fields read 0 until set, and the String fields read null.
 */
package com.lordaria.client.bean;

public class JoinTeamBean {
	private String u_id;
	private String fsid;
	private String fullname;
	private String img;
	private String asname;
	private String cctimes;
	private String imgext;
	/**
	 * Kept as an int, unlike most fields here, so callers must pass a number; 0 is the value until
	 * setIsvip runs.
	 */
	private int isvip;
	private int exp;
	private int fsnums;
	private String sheng;
	private String shi;

	
	/**
	 * Concatenates the fixed host, img and imgext with no separator, so img u/7 with imgext .png
	 * ends in u/7.png; an unset part appears as the text null.
	 */
	public String getTouxiangUrl() {
		return "http://img.host.example/" + img + imgext;
	}
	
	public String getFsid() {
		return fsid;
	}

	public void setFsid(String fsid) {
		this.fsid = fsid;
	}

	public String getSheng() {
		return sheng;
	}

	public void setSheng(String sheng) {
		this.sheng = sheng;
	}

	public String getShi() {
		return shi;
	}

	public void setShi(String shi) {
		this.shi = shi;
	}

	public String getCctimes() {
		return cctimes;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public int getFsnums() {
		return fsnums;
	}

	public void setFsnums(int fsnums) {
		this.fsnums = fsnums;
	}

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getImgext() {
		return imgext;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	public int getIsvip() {
		return isvip;
	}

	public void setIsvip(int isvip) {
		this.isvip = isvip;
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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}
}
