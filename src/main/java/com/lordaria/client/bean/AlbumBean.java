/*
 * Serializable holder for one album's id, name, image path and image extension, with plain getters
 * and setters. The fixed serialVersionUID keeps serialized instances readable for as long as the
 * fields stay compatible.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * 星程相册
 */
public class AlbumBean implements Serializable {
	private static final long serialVersionUID = -6417571212248400334L;
	private String xceid;//相册id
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
	public String getImgname() {
		return imgname;
	}
	public void setImgname(String imgname) {
		this.imgname = imgname;
	}
	public String getImgext() {
		return imgext;
	}
	public void setImgext(String imgext) {
		this.imgext = imgext;
	}
	private String xcename;//相册名称
	private String imgname;//相册url
	private String imgext;//图片后缀名
}
