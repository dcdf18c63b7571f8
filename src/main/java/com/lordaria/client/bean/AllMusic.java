/*
 * Holds one music track's id, name, path, lyrics and three count fields, all as strings, with
 * plain accessors.
 */
package com.lordaria.client.bean;

public class AllMusic {
	private String mcid;
	private String mcname;
	private String mcpath;
	private String lyrics;
	private String cmnums;
	private String playnums;
	private String shnums;
	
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
	/**
	 * Unlike the other getters, this one does not return the stored field as is: it puts the music
	 * host in front. A stored path of a/b.mp3 comes back as the host followed by a/b.mp3, and a
	 * null path yields the host followed by the text null.
	 */
	public String getMcpath() {
		return "http://music.fanclub.example/"+mcpath;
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
}
