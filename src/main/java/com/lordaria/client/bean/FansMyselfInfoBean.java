/*
 * Holds the signed-in fan's own profile as strings: exp, province and city names, u_id, avatar
 * path and extension, display name and cctimes. Each field has only a plain setter and getter with
 * no default or check, so any value not set reads as null. No avatar address is derived here; img
 * and imgext are returned exactly as stored.
 */
package com.lordaria.client.bean;

/****
 * 字段名:exp 描述:经验值 字段名:pname 描述:省名称 字段名:cityname 描述:城市名称 字段名:u_id 描述:主键 字段名:img
 * 描述:头像图片拼接 字段名:imgext 描述:头像图片扩展名 字段名:asname 描述:微星名 字段名:cctimes 描述:多媒体 注意：exp
 * (经验值)代表用户等级
 ****/
public class FansMyselfInfoBean {

	/**
	 * exp is kept as a string, and nothing here converts it to a number.
	 */
	private String exp;

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getExp() {
		return this.exp;
	}

	private String cctimes;

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getCctimes() {
		return this.cctimes;
	}

	private String pname;

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPname() {
		return this.pname;
	}

	private String cityname;

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getCityname() {
		return this.cityname;
	}

	private String u_id;

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getU_id() {
		return this.u_id;
	}

	private String img;

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return this.img;
	}

	private String imgext;

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	public String getImgext() {
		return this.imgext;
	}

	private String asname;

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getAsname() {
		return this.asname;
	}

}
