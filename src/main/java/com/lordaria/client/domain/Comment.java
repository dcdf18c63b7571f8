/*
 * Maps one sent comment to a comment table row through the column annotations. The constructor
 * fills every field but id, which keeps "0" for the autoincrement key.
 */
package com.lordaria.client.domain;

import com.lordaria.client.dao.util.annotation.Column;
import com.lordaria.client.dao.util.annotation.ID;
import com.lordaria.client.dao.util.annotation.TableName;

/**
 * 发出的评论，对应comment表（用来判断10分钟内的重复评论）
 */
@TableName("comment")
public class Comment {

	@Column("_id")
	@ID(autoincrement = true)
	private String id = "0";

	@Column("comment_pid")
	private String pid;

	@Column("comment_uid")
	private String uid;

	@Column("comment_txt")
	private String txt;

	@Column("comment_issuccess")
	private String issuccess;

	/** 发送时间，秒 */
	@Column("comment_time")
	private String time;

	public Comment() {
	}

	/**
	 * All values are strings, time included, so a ten-minute repeat check must parse time before
	 * comparing.
	 */
	public Comment(String pid, String uid, String txt, String issuccess, String time) {
		this.pid = pid;
		this.uid = uid;
		this.txt = txt;
		this.issuccess = issuccess;
		this.time = time;
	}

	public String getUid() {
		return uid;
	}

	public String getTxt() {
		return txt;
	}

	public String getTime() {
		return time;
	}
}
