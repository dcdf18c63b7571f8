package com.lordaria.client.bean;

/**
 * The data of the start-up reply (Pub/start): the star's uid and whether the app reports being online.
 */
public class NowStartData {
	private String uid;
	/**
	 * "1" turns online reporting on. SessionManager checks for exactly that string.
	 */
	private String online;
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getOnline() {
		return online;
	}
	public void setOnline(String online) {
		this.online = online;
	}
}
