/*
 * Holds an entry with two separate ids, id and mcid, plus a name, path, lyrics and cctimes, all as
 * strings with plain accessors and no checks.
 */
package com.lordaria.client.bean;

public class MusicFav {
	
	private  String id;
	private  String mcid;
	private  String mcname;
	private  String mcpath;
	/**
	 * Lyrics are kept as a single unparsed string.
	 */
	private  String lyrics;
	private  String cctimes;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMcid() {
		return mcid;
	}
	public void setMcid(String mcid) {
		this.mcid = mcid;
	}
	public String getMcname() {
		return mcname;
	}
	public void setMcname(String mcname) {
		this.mcname = mcname;
	}
	public String getMcpath() {
		return mcpath;
	}
	public void setMcpath(String mcpath) {
		this.mcpath = mcpath;
	}
	public String getLyrics() {
		return lyrics;
	}
	public void setLyrics(String lyrics) {
		this.lyrics = lyrics;
	}
	public String getCctimes() {
		return cctimes;
	}
	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}	

}
