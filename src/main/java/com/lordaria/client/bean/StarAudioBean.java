/*
 * Holds one audio post as String fields with accessors, plus one derived image address. All counts
 * and times are kept as text. md is the only field with a default, and getImgUrl is the only
 * member that combines fields.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class StarAudioBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String vid;
	private String asname;
	private String u_id;
	private String imgpath;
	private String imgext;
	private String imgratio;
	private String commtxt;
	private String mctimes;
	private String pid;

	/**
	 * Stored and returned unchanged; no address is built from it here.
	 */
	private String mcpath;
	private String playnums;
	private String cctimes;
	private String cmnums;
	private String shnums;
	private String uimgext;
	private String uimg;
	/**
	 * Defaults to "21" rather than null, so getMd returns that value until setMd is called.
	 */
	private String md = "21";

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setMd(String md) {
		this.md = md;
	}

	public String getMd() {
		return md;
	}

	/**
	 * Builds the address from a fixed host prefix, imgpath, the literal "mid" and imgext with no
	 * separators added; for imgpath "p/q/" and imgext ".jpg" it yields the prefix plus
	 * "p/q/mid.jpg". A null imgpath or imgext appears as the text "null", and the uimg fields take
	 * no part.
	 */
	public String getImgUrl() {

		return "http://dtimgs.vendor.example/" + imgpath + "mid" + imgext;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getVid() {
		return vid;
	}

	public void setMcpath(String mcpath) {
		this.mcpath = mcpath;
	}

	public String getMcpath() {
		return mcpath;
	}

	public void setPlaynums(String playnums) {
		this.playnums = playnums;
	}

	public String getPlaynums() {
		return playnums;
	}

	public void setMctimes(String mctimes) {
		this.mctimes = mctimes;
	}

	public String getMctimes() {
		return mctimes;
	}

	public void setCommtxt(String commtxt) {
		this.commtxt = commtxt;
	}

	public String getCommtxt() {
		return commtxt;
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

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getAsname() {
		return asname;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getCctimes() {
		return cctimes;
	}

	public void setCmnums(String cmnums) {
		this.cmnums = cmnums;
	}

	public String getCmnums() {
		return cmnums;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getU_id() {
		return u_id;
	}

	public void setShnums(String shnums) {
		this.shnums = shnums;
	}

	public String getShnums() {
		return shnums;
	}

	public void setUimgext(String uimgext) {
		this.uimgext = uimgext;
	}

	public String getUimgext() {
		return uimgext;
	}

	public void setUimg(String uimg) {
		this.uimg = uimg;
	}

	public String getUimg() {
		return uimg;
	}

}
