/*
 * Holds one track's path, name and albumid as strings, with plain getters and setters and no
 * derived values.
 */
package com.lordaria.client.bean;

public class Music {
	private String mcpath;
	private String mcname;
	private String albumid;
	
	public String getAlbumid() {
		return albumid;
	}
	public void setAlbumid(String albumid) {
		this.albumid = albumid;
	}
	public String getMcpath() {
		return mcpath;
	}
	public void setMcpath(String mcpath) {
		this.mcpath = mcpath;
	}
	public String getMcname() {
		return mcname;
	}
	public void setMcname(String mcname) {
		this.mcname = mcname;
	}
}
