/*
 * Carries three string values named music, mv and albums with plain accessors; nothing converts or
 * checks them, so any numbers stay as text.
 */
package com.lordaria.client.bean;

public class Getnums {
	private String music;
	private String mv;
	private String albums;
	public String getMusic() {
		return music;
	}
	public void setMusic(String music) {
		this.music = music;
	}
	public String getMv() {
		return mv;
	}
	public void setMv(String mv) {
		this.mv = mv;
	}
	public String getAlbums() {
		return albums;
	}
	public void setAlbums(String albums) {
		this.albums = albums;
	}
	
}
