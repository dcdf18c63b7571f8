/*
 * Holds one schedule entry. saveRoute sends xctimes, addr and txt, and reads pid back from the
 * reply.
 */
package com.lordaria.client.bean;

/**
 * 行程（星程里的一项，也是动态里的行程项）
 * 字段名:pid 描述:主键 字段名:xctimes 描述:行程时间（秒） 字段名:addr 描述:地点 字段名:txt 描述:内容
 */
public class RouteBean {
	/**
	 * Kept as a string, so saveRoute turns it into the new id with Integer.parseInt.
	 */
	private String pid;
	private String xctimes;
	private String addr;
	private String txt;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getXctimes() {
		return xctimes;
	}

	public void setXctimes(String xctimes) {
		this.xctimes = xctimes;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}
}
