/*
 * Holds one mv record: ids, a name, cover image parts, a url, counters kept as strings, a position
 * slot, and md, which defaults to "4". Both cover URLs are derived from mvimg and mvimgext with
 * the fixed host, either full size or with mid before the extension. The url field is returned
 * exactly as stored. The class is Serializable with a fixed version id.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class MV implements Serializable{

	/**
	 * Deserialization rejects streams whose id differs, so changing this breaks reading earlier
	 * serialized MV objects.
	 */
	private static final long serialVersionUID = 5253383199340673337L;
	private String mvid;
	private String mvname;
	private String mvimg;
	private String url;
	private String coverURL;
	private String cmnums;
	private String playnums;
	private String shnums;
	private String mvimgext;
	private String pid;
	private String md="4";//歌单的MV传4
	private int position; //1:第一个位置，2：第2个位置; 默认=0，不加载占位视图
		

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getMd() {
		return md;
	}

	public void setMd(String md) {
		this.md = md;
	}

	public String getMvid() {
		return mvid;
	}

	public void setMvid(String mvid) {
		this.mvid = mvid;
	}

	public String getMvname() {
		return mvname;
	}

	public void setMvname(String mvname) {
		this.mvname = mvname;
	}

	public String getMvimg() {
		return mvimg;
	}

	public void setMvimg(String mvimg) {
		this.mvimg = mvimg;
	}

	public String getMvimgext() {
		return mvimgext;
	}

	public void setMvimgext(String mvimgext) {
		this.mvimgext = mvimgext;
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
		this.cmnums = cmnums;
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
	/**
	 * Builds the address from mvimg and mvimgext on each call: mvimg v/9 with .jpg ends in
	 * v/9.jpg.
	 */
	public String getCoverURL() {
		return "http://img.host.example/" + mvimg + mvimgext;
	}
	/**
	 * Same as getCoverURL but with mid before the extension, so v/9 with .jpg ends in v/9mid.jpg.
	 */
	public String getCoverMidURL() {
		return "http://img.host.example/"+ mvimg + "mid" + mvimgext;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
