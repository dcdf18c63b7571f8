/*
 * Holds one comment: ids for the comment, its post and its author, the text, the author's name,
 * avatar path and extension, gender, a media path and times, a delete flag, and three fields about
 * the comment it replies to. All fields are strings with plain accessors, and getIconUrl is the
 * only derived value. No field has a default, so an unset field reads as null.
 */
package com.lordaria.client.bean;

/***
 * 描述：评论对象实体类
 ***/
public class CommentBean {
	/** 主题id **/
	private String buid;
	/** 评论正文 **/
	private String txt;
	private String cctimes;
	/** 评论人头像 **/
	private String img;
	/** 评论人主键 **/
	private String u_id;
	/** 评论人名称 **/
	private String asname;
	/** 评论人头像扩展名 **/
	private String imgext;
	private String mctimes;
	/** 评论人性别:1男0女 **/
	private String gender;
	/** 多媒体文件路径 **/
	private String mcpath;
	/** 评论主键 **/
	private String id;
	/** 微博id **/
	private String pid;
	/** 多媒体主题 **/
	private String md;
	/** 删除状态 0未删除 1已删除 **/
	private String isdel;
	/** 记录每一层评论的人的主键id **/
	private String repcid;
	/** 记录回复某条评论的人的名字* */
	private String repasname;
	/** 记录回复某条评论的人的id **/
	private String repuid;

	public String getBuid() {
		return buid;
	}

	public void setBuid(String buid) {
		this.buid = buid;
	}


	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getMd() {
		return md;
	}

	public void setMd(String md) {
		this.md = md;
	}

	public String getIsdel() {
		return isdel;
	}

	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}

	/**
	 * Joins the images host, img and imgext with no separator. An img of a/b and an imgext of .jpg
	 * give the host followed by a/b.jpg, so any dot has to be part of imgext. A null part becomes
	 * the text null.
	 */
	public String getIconUrl() {
		return "http://images.fanclub.example/" + img+ imgext;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setMcpath(String mcpath) {
		this.mcpath = mcpath;
	}

	public String getMcpath() {
		return mcpath;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return img;
	}

	public void setMctimes(String mctimes) {
		this.mctimes = mctimes;
	}

	public String getMctimes() {
		return mctimes;
	}

	public void setGender( String gender) {
		this.gender = gender;
	}

	public String getGender() {
		return gender;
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

	public String getRepcid() {
		return repcid;
	}

	public void setRepcid(String repcid) {
		this.repcid = repcid;
	}

	public String getRepuid() {
		return repuid;
	}

	public void setRepuid(String repuid) {
		this.repuid = repuid;
	}

	public String getRepasname() {
		return repasname;
	}

	public void setRepasname(String repasname) {
		this.repasname = repasname;
	}


}
