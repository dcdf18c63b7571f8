/*
 * Maps one message of a conversation to a sixin table row keyed by the other user's uid. type
 * records, with TYPE_SENT or TYPE_RECEIVED, whether the message was sent or received.
 */
package com.lordaria.client.domain;

import com.lordaria.client.dao.util.annotation.Column;
import com.lordaria.client.dao.util.annotation.ID;
import com.lordaria.client.dao.util.annotation.TableName;

/**
 * 私信会话中的一条私信，对应sixin表（按对方的uid保存）
 */
@TableName("sixin")
public class Sixin {
	/** 我发出的 */
	public static final String TYPE_SENT = "0";
	/** 对方发来的 */
	public static final String TYPE_RECEIVED = "1";

	/**
	 * id starts as "0" and is left to the autoincrement key; neither constructor sets it.
	 */
	@Column("_id")
	@ID(autoincrement = true)
	private String id = "0";

	/** 对方的id */
	@Column("uid")
	private String uid = "";

	/** 对方的名字 */
	@Column("name")
	private String name = "";

	/** 发送时间，秒 */
	@Column("time")
	private String time = "";

	@Column("type")
	private String type = "";

	/** 对方的头像地址 */
	@Column("icon")
	private String icon = "";

	@Column("text")
	private String text = "";

	/** 通讯状态："1"已送达 */
	@Column("state")
	private String state = "1";

	public Sixin() {
	}

	/**
	 * state is not a parameter, so every message built here keeps "1".
	 */
	public Sixin(String uid, String name, String time, String type, String icon, String text) {
		this.uid = uid;
		this.name = name;
		this.time = time;
		this.type = type;
		this.icon = icon;
		this.text = text;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public String getIcon() {
		return icon;
	}

	public String getText() {
		return text;
	}
}
