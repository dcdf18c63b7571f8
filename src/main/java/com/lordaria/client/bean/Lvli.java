/*
 * Holds six free-form text fields (zuopin, jingli, rongyu, gongsi, lianxi, dangan) with plain
 * accessors, and a toString that prints all of them.
 */
package com.lordaria.client.bean;

public class Lvli {
	private String zuopin;
	private String jingli;
	private String rongyu;
	private String gongsi;
	private String lianxi;
	private String dangan;

	public String getDangan() {
		return dangan;
	}

	public void setDangan(String dangan) {
		this.dangan = dangan;
	}

	public String getZuopin() {
		return zuopin;
	}

	public void setZuopin(String zuopin) {
		this.zuopin = zuopin;
	}

	public String getJingli() {
		return jingli;
	}

	public void setJingli(String jingli) {
		this.jingli = jingli;
	}

	public String getRongyu() {
		return rongyu;
	}

	public void setRongyu(String rongyu) {
		this.rongyu = rongyu;
	}

	public String getGongsi() {
		return gongsi;
	}

	public void setGongsi(String gongsi) {
		this.gongsi = gongsi;
	}

	public String getLianxi() {
		return lianxi;
	}

	public void setLianxi(String lianxi) {
		this.lianxi = lianxi;
	}

	/**
	 * Lists dangan first, then the other five in declaration order; a field that was never set
	 * prints as null.
	 */
	@Override
	public String toString() {
		return "Lvli [dangan=" + dangan + ", zuopin=" + zuopin + ", jingli="
				+ jingli + ", rongyu=" + rongyu + ", gongsi=" + gongsi
				+ ", lianxi=" + lianxi + "]";
	}
	
}
