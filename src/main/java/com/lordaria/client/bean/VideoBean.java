/*
 * Serializable holder for one video entry, kept as strings plus an int position, with getters and
 * setters that store values as given. Two getters build image addresses by joining vimg and
 * vimgext with no separator. setCmnums is the only setter that changes its input: null or the text
 * "null" becomes "0".
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class VideoBean implements Serializable {
	/**
	 * Fixed serialVersionUID: changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2923635108740477380L;
	private String vid;
	private String vitem;
	private String vname;
	private String vimg;
	private String vimgext;
	private String url;
	private String cmnums;
	private String playnums;
	private String shnums;
	private String cctimes;
	private String vrole;
	private String vmaker;
	private String vtype;
	private String playdate;
	private String pid;
	private String md;
	private String tvtype;
	private String u_id;
	/**
	 * The only non-String field; it defaults to 0 until setPosition is called.
	 */
	private int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getCoverUrl() {
		// Appends vimg and then vimgext directly to a fixed host prefix, e.g. vimg "a/b" and
		// vimgext ".jpg" give the prefix followed by "a/b.jpg"; a null field shows up as the text
		// "null" in the result.
		return "http://img.example/" + vimg + vimgext;
	}
	
	public String getMd() {
		return md;
	}

	public void setMd(String md) {
		this.md = md;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getVitem() {
		return vitem;
	}

	public void setVitem(String vitem) {
		this.vitem = vitem;
	}

	public String getVname() {
		return vname;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

	public String getVimg() {
		return vimg;
	}

	public void setVimg(String vimg) {
		this.vimg = vimg;
	}

	public String getVimgext() {
		return vimgext;
	}

	public void setVimgext(String vimgext) {
		this.vimgext = vimgext;
	}

	/**
	 * Inserts "mid" between the base name and the extension, e.g. vimg "a/b" and vimgext ".jpg"
	 * give "/a/bmid.jpg".
	 */
	public String getVingMidUrl() {
		// Unlike getCoverUrl, this returns only a path that starts with "/", with no host in
		// front.
		return "/" + vimg + "mid" + vimgext;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCmnums() {
		return cmnums;
	}

	public void setCmnums(String cmnums) {
		// Both a real null and the four-letter string "null" become "0", so getCmnums never
		// returns null after this setter has run; "12" is stored unchanged. The other count
		// setters store their input as is.
		if (cmnums == null || cmnums.equals("null")) {
			this.cmnums = "0";
		} else {
			this.cmnums = cmnums;
		}
	}

	public String getPlaynums() {
		return playnums;
	}

	public void setPlaynums(String playnums) {
		this.playnums = playnums;
	}

	public String getShnums() {
		return shnums;
	}

	public void setShnums(String shnums) {
		this.shnums = shnums;
	}

	public String getCctimes() {
		return cctimes;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getVrole() {
		return vrole;
	}

	public void setVrole(String vrole) {
		this.vrole = vrole;
	}

	public String getVmaker() {
		return vmaker;
	}

	public void setVmaker(String vmaker) {
		this.vmaker = vmaker;
	}

	public String getVtype() {
		return vtype;
	}

	public void setVtype(String vtype) {
		this.vtype = vtype;
	}

	public String getPlaydate() {
		return playdate;
	}

	public void setPlaydate(String playdate) {
		this.playdate = playdate;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getTvtype() {
		return tvtype;
	}

	public void setTvtype(String tvtype) {
		this.tvtype = tvtype;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

}
