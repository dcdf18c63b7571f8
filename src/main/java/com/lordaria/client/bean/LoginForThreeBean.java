/*
 * Carries a third-party login reply: uid, a nickname flag and a message. The session token is read
 * from the raw reply by the caller, not stored here.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * 第三方登录结果。noname为"1"时需要重新设置昵称
 */
public class LoginForThreeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uid;
	private String noname;
	private String message;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNoname() {
		return noname;
	}

	public void setNoname(String noname) {
		this.noname = noname;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
