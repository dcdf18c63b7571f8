/*
 * Pairs an array of CommentBean entries with one UserInfoBean under u, through plain accessors
 * that store and return the array as given.
 */
package com.lordaria.client.bean;

public class CentreCommentBean {
	private CommentBean[] list;
	private UserInfoBean u;

	public UserInfoBean getU() {
		return u;
	}

	public void setU(UserInfoBean u) {
		this.u = u;
	}

	public CommentBean[] getList() {
		return list;
	}

	public void setList(CommentBean[] list) {
		this.list = list;
	}

}
