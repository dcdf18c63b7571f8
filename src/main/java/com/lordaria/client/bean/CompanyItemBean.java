/*
 * Holds one schedule post with these fields: author id, text, joined image names, avatar path and
 * extension, display name, comment and share counts, tid, cctimes, a main image path, extension
 * and ratio, comment text, and a list of PublicImageBean. Three getters build image addresses from
 * imgpath and imgext, and every other accessor stores or returns its field as given. It is
 * Serializable with a fixed serialVersionUID.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：星程item实体类
 **/
public class CompanyItemBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String u_id;// 主键
	private String txt;// 发表内容
	private String imgs;// 上传的图片，拼接
	
	private String pid;
	
	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * This list is reached through setPublicImageList and getPublicImageList rather than through
	 * accessors named after the field.
	 */
	private List<PublicImageBean> imagesList;// 多图数据

	/**
	 * md defaults to "61", so an item whose md was never set still reports that value.
	 */
	private String md = "61";
	public void setMd(String md) {
		this.md = md;
	}

	public String getMd() {
		return md;
	}

	private String uimg;// 头像图片拼接
	private String uimgext;// 头像图片扩展名
	private String asname;// 微星名
	/**
	 * Both counts start as "0", so an unset count reads as zero rather than null.
	 */
	private String cmnums = "0";//评论数
	private String shnums = "0";//分享数
	private String tid;//时间
	private String cctimes;//多媒体


	/** 微博图片 */
	private String imgpath;// 图片路径
	private String imgext;// 图片扩展名
	/**
	 * Builds host + imgpath + "mid" + imgext, so a/b with .jpg gives a/bmid.jpg after the host.
	 * getImgMidUrl returns the same string, and getImgBigUrl differs only in using "big".
	 */
	public String getImgUrl() {
		return "http://images.fanclub.example/" + imgpath + "mid" + imgext;
	}
	public String getImgBigUrl() {
		return "http://images.fanclub.example/" + imgpath + "big" + imgext;
	}
	public String getImgMidUrl() {
		return "http://images.fanclub.example/" + imgpath + "mid" + imgext;
	}
	private String imgratio;// 图片比例
	
	private String commtxt;
	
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

	public void setPublicImageList(List<PublicImageBean> imagesList) {
		this.imagesList = imagesList;
	}

	public List<PublicImageBean> getPublicImageList() {
		return imagesList;
	}

}
