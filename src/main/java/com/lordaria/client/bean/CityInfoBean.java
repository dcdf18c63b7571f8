/*
 * Holds a city's id, name and pid as strings, through plain getters and setters. No field is
 * checked or defaulted, so each getter returns null until its setter runs.
 */
package com.lordaria.client.bean;

public class CityInfoBean {

	/***
	 * 字段名:cityname 描述:城市名称 字段名:cityid 描述:城市id 字段名:pid 描述:省id
	 * */
	private String cityid;

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCityid() {
		return this.cityid;
	}

	private String cityname;

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	private String pid;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPid() {
		return this.pid;
	}

}
