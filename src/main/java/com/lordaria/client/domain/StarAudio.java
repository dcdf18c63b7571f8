/*
 * Holds one row of the staraudio table for DaoSupport: @TableName names the table and each @Column
 * field maps to one column by reflection. Every mapped field is a String because fillField assigns
 * cursor strings, so counts and times need parsing by callers. Accessors only copy fields, and the
 * id has a getter but no setter.
 */
package com.lordaria.client.domain;

import com.lordaria.client.dao.util.annotation.Column;
import com.lordaria.client.dao.util.annotation.ID;
import com.lordaria.client.dao.util.annotation.TableName;

@TableName("staraudio")
public class StarAudio {

	/**
	 * Autoincrement key: inserts omit it, fillField sets it from _id, and update matches rows by
	 * it; a new object keeps "0".
	 */
	@Column("_id")
	@ID(autoincrement = true)
	private String id = "0";

	@Column("staraudio_vid")
	private String vid;

	/**
	 * yuid and md use unprefixed column names, the same names Weibo maps; Liaoba also maps yuid.
	 */
	@Column("yuid")
	private String yuid;

	@Column("staraudio_u_id")
	private String u_id;//发言人的id

	@Column("md")
	private String md;

	/**
	 * Text is kept in column staraudio_commtxt, unlike Liaoba, whose field is txt.
	 */
	@Column("staraudio_commtxt")
	private String commtxt;//内容

	@Column("staraudio_imgpath")
	private String imgpath;//图片路径

	@Column("staraudio_imgext")
	private String imgext;

	@Column("staraudio_imgratio")
	private String imgratio;

	@Column("staraudio_mcpath")
	private String mcpath;//声音路径

	@Column("staraudio_mctimes")
	private String mctimes;//声音时间

	/**
	 * Held as a String like every mapped field; callers parse the number.
	 */
	@Column("staraudio_cmnums")
	private String cmnums;//评论数量

	@Column("staraudio_playnums")
	private String playnums;//播放数量

	@Column("staraudio_shnums")
	private String shnums;

	@Column("staraudio_cctimes")
	private String cctimes;//发表时间

	@Column("staraudio_asname")
	private String asname;//来自

	@Column("staraudio_uimg")
	private String uimg;//头像

	@Column("staraudio_uimgext")
	private String uimgext;

	/**
	 * With no setter for id, update can only target a row this object was loaded from.
	 */
	public String getId() {
		return id;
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
