/*
 * Holds one row of the liaoba table for DaoSupport: @TableName names the table and each @Column
 * field maps to one column by reflection. Every mapped field is a String because fillField assigns
 * cursor strings, so counts and times are parsed by callers. Accessors only copy fields, and the
 * id has a getter but no setter.
 */
package com.lordaria.client.domain;

import com.lordaria.client.dao.util.annotation.Column;
import com.lordaria.client.dao.util.annotation.ID;
import com.lordaria.client.dao.util.annotation.TableName;

@TableName("liaoba")
public class Liaoba {

	/**
	 * Autoincrement key: fillValues leaves it out of inserts, fillField sets it from _id on reads,
	 * and update matches rows by it; it holds "0" until a row is loaded.
	 */
	@Column("_id")
	@ID(autoincrement = true)
	private String id = "0";

	@Column("liaoba_bid")
	private String bid;

	/**
	 * This column name carries no liaoba_ prefix; StarAudio and Weibo map a column of the same
	 * name.
	 */
	@Column("yuid")
	private String yuid;

	@Column("liaoba_u_id")
	private String u_id;//发言人的id

	@Column("liaoba_txt")
	private String txt;//内容

	@Column("liaoba_imgpath")
	private String imgpath;//图片路径

	@Column("liaoba_imgext")
	private String imgext;

	@Column("liaoba_imgratio")
	private String imgratio;

	@Column("liaoba_mcpath")
	private String mcpath;//声音路径

	@Column("liaoba_mctimes")
	private String mctimes;//声音时间

	/**
	 * Held as text like every mapped field, so numeric use needs parsing.
	 */
	@Column("liaoba_cmnums")
	private String cmnums;//评论数量

	@Column("liaoba_playnums")
	private String playnums;//播放数量

	@Column("liaoba_shnums")
	private String shnums;

	@Column("liaoba_cctimes")
	private String cctimes;//发表时间

	@Column("liaoba_asname")
	private String asname;//来自

	@Column("liaoba_uimg")
	private String uimg;//头像

	@Column("liaoba_uimgext")
	private String uimgext;

	/**
	 * Read-only here; the id changes only through reflection in fillField.
	 */
	public String getId() {
		return id;
	}

	public String getYuid() {
		return yuid;
	}

	public void setYuid(String yuid) {
		this.yuid = yuid;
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

}
