/*
 * Holds one record made of text, an image given by path, extension and ratio, an mcpath with its
 * mctimes, several counters kept as strings, and the author's name and avatar parts. Images can
 * arrive in two ways: imgs keeps a raw string, while a list of PublicImageBean objects is set and
 * read separately. Neither setter updates the other. getImageUrl gives a mid-size path without a
 * host, built from imgpath and imgext. The class is Serializable with a fixed version id.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

public class LiaobaBean implements Serializable {

	/**
	 * Deserialization rejects streams written with a different id, so keep this unchanged unless
	 * older serialized objects should stop loading.
	 */
	private static final long serialVersionUID = -5116009405860009941L;
	private String bid;
	private String u_id;
	private String txt;
	private String imgpath;
	private String imgext;
	/**
	 * Kept as text, unlike Image's float, so any numeric use must parse it and handle null or
	 * non-numeric content.
	 */
	private String imgratio;
	private String mcpath;
	private String mctimes;
	private String cmnums;
	private String playnums;
	private String shnums;
	private String cctimes;
	private String asname;
	private String uimg;
	private String uimgext;
	private String yiasname;
	private String imgs;
	private String md = "42";// 42 主页送图咪呗

	/**
	 * Returns "42" unless setMd has replaced it.
	 */
	public String getMd() {
		return md;
	}

	public void setMd(String md) {
		this.md = md;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getU_id() {
		return u_id;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getTxt() {
		return txt;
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
	 * Starts with a slash and has no host, with mid inserted before the extension: imgpath x/1 and
	 * imgext .png give /x/1mid.png, and the caller must prefix a host. An unset part appears as
	 * null.
	 */
	public String getImageUrl(){
		return "/"+imgpath+"mid"+imgext;
	}

	public void setImgratio(String imgratio) {
		this.imgratio = imgratio;
	}

	public String getImgratio() {
		return imgratio;
	}

	public void setMcpath(String mcpath) {
		this.mcpath = mcpath;
	}

	public String getMcpath() {
		return mcpath;
	}

	public void setMctimes(String mctimes) {
		this.mctimes = mctimes;
	}

	public String getMctimes() {
		return mctimes;
	}

	public void setCmnums(String cmnums) {
		this.cmnums = cmnums;
	}

	public String getCmnums() {
		return cmnums;
	}

	public void setPlaynums(String playnums) {
		this.playnums = playnums;
	}

	public String getPlaynums() {
		return playnums;
	}

	public void setShnums(String shnums) {
		this.shnums = shnums;
	}

	public String getShnums() {
		return shnums;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getCctimes() {
		return cctimes;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getAsname() {
		return asname;
	}

	public void setUimg(String uimg) {
		this.uimg = uimg;
	}

	public String getUimg() {
		return uimg;
	}

	public String getUimgext() {
		return uimgext;
	}

	public void setUimgext(String uimgext) {
		this.uimgext = uimgext;
	}

	public String getYiasname() {
		return yiasname;
	}

	public void setYiasname(String yiasname) {
		this.yiasname = yiasname;
	}
	/**
	 * Stores the raw string only; it neither splits it nor fills the PublicImageBean list.
	 */
	public void setImgs(String imgs) {
		this.imgs=imgs;
	}
	public String getImgs() {
		return imgs;
	}
	/**
	 * Null until setPublicImageList runs; the getter hands back that same list object, so changes
	 * made through it affect this bean.
	 */
	private List<PublicImageBean> imagesList;
	public void setPublicImageList(List<PublicImageBean> list){
		this.imagesList=list;
	}
	public List<PublicImageBean> getPublicImageList(){
		return imagesList;
	}
}
