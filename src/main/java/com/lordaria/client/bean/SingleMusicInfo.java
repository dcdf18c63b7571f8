/*
 * Holds seven text attributes of a single music entry, each with a plain getter and setter and no
 * default. Every getter returns null until its setter runs, and nothing is validated, combined or
 * derived from these values.
 */
package com.lordaria.client.bean;

public class SingleMusicInfo {
	private String infos;
	private String inspired;
	private String ci;
	private String qu;
	private String styles;
	private String area;
	private String singertype;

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
