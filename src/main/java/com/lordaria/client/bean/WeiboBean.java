/*
 * Serializable holder for one post's strings, with getters and setters that store values as given.
 * cmnums and shnums start at "0" and md starts at "31", and each keeps that value until its setter
 * replaces it. getImgUrl builds an image address from imgpath and imgext. The imgs string and the
 * image list are stored separately, and setting one leaves the other unchanged.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

public class WeiboBean implements Serializable {

	/**
	 * Fixed serialVersionUID of 1; changing it breaks deserialization of instances written before
	 * the change.
	 */
	private static final long serialVersionUID = 1l;
	private String pid;
	private String tid;
	private String txt;
	/**
	 * These defaults last only until a setter runs; unlike VideoBean.setCmnums, the setters here
	 * store null as passed, so a later getter can still return null.
	 */
	private String cmnums = "0";
	private String shnums = "0";
	private String cctimes;
	private String uimg;
	private String uimgext;
	private String asname;
	private String u_id;

	private String imgpath;
	private String imgext;
	/**
	 * Starts as "31" and changes only through setMd.
	 */
	private String md = "31";
	private String imgratio;
	private String commtxt;

	private String imgs;
	/**
	 * Filled only through setPublicImageList; it is null until then.
	 */
	private List<PublicImageBean> imagesList;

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

	public String getImgUrl() {
		// Puts "mid" between imgpath and imgext after a fixed host prefix, e.g. imgpath "p/q" and
		// imgext ".png" give the prefix followed by "p/qmid.png"; null parts appear as "null".
		return "http://img.example/" + imgpath + "mid" + imgext;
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

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTid() {
		return tid;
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

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getTxt() {
		return txt;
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

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

	public String getImgs() {
		return imgs;
	}

	public void setPublicImageList(List<PublicImageBean> imgs) {
		// Stores the caller's list reference itself, so later changes to that list show through
		// the getter; imgs is neither read nor updated.
		this.imagesList = imgs;
	}
	public List<PublicImageBean> getPublicImageList() {
		return imagesList;
	}
}
