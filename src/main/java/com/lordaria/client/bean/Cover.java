/*
 * Holds one music collection's id, name, cover path and extension, item count and image time, with
 * plain accessors. getUrl and getMidUrl build the cover address by joining the images host, amimg,
 * an optional "mid" marker and amimgext, with no separators.
 */
package com.lordaria.client.bean;

/**
 * 音乐主页音乐集
 */
public class Cover {
	private String amid;//音乐集id
	private String amname;//音乐集名称
	private String amimg;//音乐集封面url
	private String amimgext;//音乐集后缀名
	private String mcnums;//多媒体数量
	
	public String getUrl(){
		return "http://images.fanclub.example/"+this.amimg+this.amimgext;
	}
	/**
	 * For an amimg of x and an amimgext of .png, this gives the host then xmid.png, while getUrl
	 * gives the host then x.png.
	 */
	public String getMidUrl(){
		return "http://images.fanclub.example/"+this.amimg+"mid"+this.amimgext;
	}
	
	public String getAmimgext() {
		return amimgext;
	}
	public void setAmimgext(String amimgext) {
		this.amimgext = amimgext;
	}
	public String getAmid() {
		return amid;
	}
	public void setAmid(String amid) {
		this.amid = amid;
	}
	public String getAmname() {
		return amname;
	}
	public void setAmname(String amname) {
		this.amname = amname;
	}
	public String getAmimg() {
		return amimg;
	}
	public void setAmimg(String amimg) {
		this.amimg = amimg;
	}
	public String getMcnums() {
		return mcnums;
	}
	public void setMcnums(String mcnums) {
		this.mcnums = mcnums;
	}
	public String getImgtime() {
		return imgtime;
	}
	public void setImgtime(String imgtime) {
		this.imgtime = imgtime;
	}
	private String imgtime;//生成图片时间
}
