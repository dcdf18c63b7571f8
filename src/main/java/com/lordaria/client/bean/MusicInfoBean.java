/*
 * Holds descriptive text for one song (singertype, infos, inspired, ci, qu, styles and area), all
 * as strings with plain accessors and no validation.
 */
package com.lordaria.client.bean;

public class MusicInfoBean {
	/**
	 * The code is a string, so compare it with equals against "1" to "4", not as a number; other
	 * values are accepted as well.
	 */
	private String singertype;//歌手类型	1男歌手、2女歌手、3组合、4其他
	private String infos;//	创作构思
	private String inspired;//	创作灵感
	private String ci;//	作词
	private String qu;//	作曲
	private String styles;//	歌曲风格，如：流行、摇滚etc
	private String area;//	歌曲地区，如：华语、欧美etc
	
	public String getInfos() {
		return infos;
	}
	public void setInfos(String infos) {
		this.infos = infos;
	}
	public String getInspired() {
		return inspired;
	}
	public void setInspired(String inspired) {
		this.inspired = inspired;
	}
	
	public String getCi() {
		return ci;
	}
	public void setCi(String ci) {
		this.ci = ci;
	}
	public String getQu() {
		return qu;
	}
	public void setQu(String qu) {
		this.qu = qu;
	}
	public String getStyles() {
		return styles;
	}
	public void setStyles(String styles) {
		this.styles = styles;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getSingertype() {
		return singertype;
	}
	public void setSingertype(String singertype) {
		this.singertype = singertype;
	}

}
