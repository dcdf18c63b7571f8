/*
 * Holds one picture's name, extension and album fields, and derives a relative path from the name
 * and extension.
 */
package com.lordaria.client.bean;

public class Tupian {
	private String imgname;
	private String xcenums;
	private String imgext;
	private String imgUrl;
	private String xceid;
	private String xcename;
	/**
	 * The value stored here is shown only by toString; getImgUrl ignores it.
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getXceid() {
		return xceid;
	}
	public void setXceid(String xceid) {
		this.xceid = xceid;
	}
	public String getImgname() {
		return imgname;
	}
	public void setImgname(String imgname) {
		this.imgname = imgname;
	}
	public String getXcenums() {
		return xcenums;
	}
	public void setXcenums(String xcenums) {
		this.xcenums = xcenums;
	}
	public String getImgext() {
		return imgext;
	}
	public void setImgext(String imgext) {
		this.imgext = imgext;
	}
	/**
	 * Builds "/" + imgname + imgext instead of returning the stored field; for imgname "abc" and
	 * imgext ".png" it returns "/abc.png".
	 */
	public String getImgUrl() {
		return "/"+imgname+imgext;
	}
	public String getXcename() {
		return xcename;
	}
	public void setXcename(String xcename) {
		this.xcename = xcename;
	}
	@Override
	public String toString() {
		return "Tupian [imgname=" + imgname + ", xcenums=" + xcenums
				+ ", imagext=" + imgext + ", imgUrl=" + imgUrl + ", xcename="
				+ xcename + "]";
	}
	
}
