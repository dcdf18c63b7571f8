/*
 * Holds one photo record as strings: pid, u_id, cctimes, image path, extension and ratio, xceid
 * and xcename, txt, and the author's asname and avatar parts. Unlike Image it derives nothing,
 * with no URLs, no size and no fallback between ids, so callers must build addresses themselves.
 */
package com.lordaria.client.bean;

public class Photo {

	private String pid;
	private String u_id;
	private String cctimes;
	private String imgpath;
	private String imgext;
	/**
	 * Kept as text; a zero or missing ratio stays as given, because the setter does no
	 * substitution.
	 */
	private String imgratio;
	private String xceid;
	private String xcename;
	private String txt;
	private String asname;
	private String uimg;
	private String uimgext;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getCctimes() {
		return cctimes;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getImgext() {
		return imgext;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	public String getImgratio() {
		return imgratio;
	}

	public void setImgratio(String imgratio) {
		this.imgratio = imgratio;
	}

	public String getXceid() {
		return xceid;
	}

	public void setXceid(String xceid) {
		this.xceid = xceid;
	}

	public String getXcename() {
		return xcename;
	}

	public void setXcename(String xcename) {
		this.xcename = xcename;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getUimg() {
		return uimg;
	}

	public void setUimg(String uimg) {
		this.uimg = uimg;
	}

	public String getUimgext() {
		return uimgext;
	}

	public void setUimgext(String uimgext) {
		this.uimgext = uimgext;
	}

}
