/*
 * Holds the first membership form's contact, role and region fields, each as a string. yitype
 * carries a role code, and sheng and shi carry region ids rather than names.
 */
package com.lordaria.client.bean;

/**
 * 开通会员第一步的资料：邮箱、手机、身份（yitype 1歌手 2主持 3演员 4模特）、省id、市id
 */
public class MemberBaseInfoBean {
	private String uemail;
	private String uphone;
	private String yitype;
	private String sheng;
	private String shi;

	public String getUemail() {
		return uemail;
	}

	public void setUemail(String uemail) {
		this.uemail = uemail;
	}

	public String getUphone() {
		return uphone;
	}

	public void setUphone(String uphone) {
		this.uphone = uphone;
	}

	public String getYitype() {
		return yitype;
	}

	public void setYitype(String yitype) {
		this.yitype = yitype;
	}

	public String getSheng() {
		return sheng;
	}

	public void setSheng(String sheng) {
		this.sheng = sheng;
	}

	public String getShi() {
		return shi;
	}

	public void setShi(String shi) {
		this.shi = shi;
	}
}
