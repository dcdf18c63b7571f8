/*
 * Holds the three registration fields that UserApi.register copies into its request: email,
 * password and asname.
 */
package com.lordaria.client.bean;

/**
 * 注册信息
 */
public class RegisterBean {
	private String email;
	private String password;
	private String asname;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}
}
