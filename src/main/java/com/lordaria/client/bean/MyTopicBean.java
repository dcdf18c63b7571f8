/*
 * Pairs a topic with the user who posted it. Because the class is Serializable, both nested beans
 * must also be serializable for it to be written whole.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * 我的话题：话题内容和发话题的用户
 */
public class MyTopicBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private LiaobaBean liaoBean;
	private UserInfoBean userBean;

	public LiaobaBean getLiaoBean() {
		return liaoBean;
	}

	public void setLiaoBean(LiaobaBean liaoBean) {
		this.liaoBean = liaoBean;
	}

	public UserInfoBean getUserBean() {
		return userBean;
	}

	public void setUserBean(UserInfoBean userBean) {
		this.userBean = userBean;
	}
}
