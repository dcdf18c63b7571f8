/*
 * Holds one row of the weibo table for DaoSupport: @TableName names the table and each @Column
 * field maps to one column by reflection. Every mapped field is a String because fillField assigns
 * cursor strings. Accessors only copy fields, and the id has a getter but no setter.
 */
package com.lordaria.client.domain;

import com.lordaria.client.dao.util.annotation.Column;
import com.lordaria.client.dao.util.annotation.ID;
import com.lordaria.client.dao.util.annotation.TableName;

@TableName("weibo")
public class Weibo {

	/**
	 * Autoincrement key: inserts omit it, fillField sets it from _id, and update matches rows by
	 * it; a new object keeps "0".
	 */
	@Column("_id")
	@ID(autoincrement = true)
	private String id = "0";

	@Column("weibo_tid")
	private String tid;

	@Column("yuid")
	private String yuid;

	@Column("weibo_u_id")
	private String u_id;//发言人的id

	/**
	 * md and yuid are unprefixed columns, also mapped by StarAudio.
	 */
	@Column("md")
	private String md;

	@Column("weibo_txt")
	private String txt;//内容

	@Column("weibo_imgpath")
	private String imgpath;//图片路径

	@Column("weibo_imgext")
	private String imgext;

	/**
	 * A second text field beside txt, stored in its own column.
	 */
	@Column("weibo_commtxt")
	private String commtxt;

	/**
	 * The field is imgratio but its column is weibo_imgradio; condition queries must use the
	 * column name.
	 */
	@Column("weibo_imgradio")
	private String imgratio;

	@Column("weibo_cmnums")
	private String cmnums;//评论数量

	@Column("weibo_shnums")
	private String shnums;//转发数量

	@Column("weibo_cctimes")
	private String cctimes;//发表时间

	@Column("weibo_asname")
	private String asname;//来自

	@Column("weibo_uimg")
	private String uimg;//头像

	@Column("weibo_uimgext")
	private String uimgext;

	/**
	 * Read-only id, filled by fillField from _id.
	 */
	public String getId() {
		return id;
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

	public void setMd(String md) {
		this.md = md;
	}

	public String getMd() {
		return md;
	}

	public String getYuid() {
		return yuid;
	}

	public void setYuid(String yuid) {
		this.yuid = yuid;
	}
}
