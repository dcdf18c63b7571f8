package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * 私信对象
 */
public class SixinBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String suid;
	private String asname;

	public String getSuid() {
		return suid;
	}

	public void setSuid(String suid) {
		this.suid = suid;
	}

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}
}
