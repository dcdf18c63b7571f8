/*
 * Holds one picture record with its uploader's name and avatar parts, and derives full image URLs
 * and a display size from the stored fields. Width follows imgratio, which the setter never leaves
 * at zero, while height is a constant, so only the width changes from image to image. getImgid
 * falls back to pid, so a record that carries either identifier still yields an id. The class is
 * Serializable with a fixed version id.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class Image implements Serializable{

	/**
	 * Deserialization rejects streams whose id differs, so changing this makes earlier serialized
	 * Image objects unreadable.
	 */
	private static final long serialVersionUID = 8004942243422270515L;
	private String pid;
	private String imgpath;
	private String photon;
	private String txt;
	private String cmnums;
	private String shnums;
	private String cctimes;
	/**
	 * Stays 0.0 until setImgratio runs; after that it is never zero, because the setter swaps 0
	 * for 0.5.
	 */
	private float imgratio;
	private String xceid;
	private String xcename;
	private String asname;
	private String uimg;
	private String imgext;
	private String uimgext;
	private String u_id;
	private String imgid;
	/**
	 * Every new Image starts with "2"; only setMd replaces it.
	 */
	private String md="2";
	private String xcetype;//相册类型	1头像，2相册，3网易云
	private String tjnums;

	/**
	 * Joins the fixed host, uimg and uimgext with nothing in between, so uimg must carry any path
	 * separators; an unset part appears as the text null, as Java string concatenation does.
	 */
	public String getIconUrl() {
		return "http://img.host.example/" + uimg + uimgext;
	}
	

	public String getMd() {
		return md;
	}


	public void setMd(String md) {
		this.md = md;
	}


	/**
	 * Multiplies the ratio by 80 and truncates toward zero: 0.5 gives 40, 0.75 gives 60 and 1.25
	 * gives 100; an Image whose ratio was never set gives 0.
	 */
	public int getWidth() {
		return (int) (imgratio * 80);
	}
	
	public float getImgratio() {
		return imgratio;
	}

	/**
	 * A zero ratio is replaced with 0.5, so getWidth returns 40 instead of 0; any other value,
	 * negative included, is kept as given.
	 */
	public void setImgratio(float imgratio) {
		if (imgratio == 0) {
			this.imgratio = 0.5f;
		} else {
			this.imgratio = imgratio;
		}
	}

	/**
	 * Fixed at 100 whatever the ratio, so a ratio of 1.25 yields a 100 by 100 box.
	 */
	public int getHeight() {
		return 100;
	}
	
	
	/**
	 * Returns pid whenever imgid has not been set.
	 */
	public String getImgid() {
		return imgid==null?pid:imgid;
	}


	public void setImgid(String imgid) {
		this.imgid = imgid;
	}

	public String getU_id() {
		return u_id;
	}


	public void setU_id(String u_id) {
		this.u_id = u_id;
	}


	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getPhoton() {
		return photon;
	}

	public void setPhoton(String photon) {
		this.photon = photon;
	}

	public String getImgext() {
		return imgext;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getCmnums() {
		return cmnums;
	}

	public void setCmnums(String cmnums) {
		this.cmnums = cmnums;
	}

	public String getShnums() {
		return shnums;
	}

	public void setShnums(String shnums) {
		this.shnums = shnums;
	}


	/**
	 * Inserts the text mid between imgpath and imgext: imgpath a/b with imgext .jpg ends in
	 * a/bmid.jpg.
	 */
	public String getUrl() {
		return "http://img.host.example/" + imgpath+"mid" + imgext;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}


	public String getCctimes() {
		return cctimes;
	}


	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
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


	public String getXcetype() {
		return xcetype;
	}


	public void setXcetype(String xcetype) {
		this.xcetype = xcetype;
	}


	public String getTjnums() {
		return tjnums;
	}


	public void setTjnums(String tjnums) {
		this.tjnums = tjnums;
	}
}
