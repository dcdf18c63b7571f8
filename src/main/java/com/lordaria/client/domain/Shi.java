/*
 * Holds one row of the shi table for DaoSupport: an autoincrement _id plus three text columns,
 * with pid stored in sheng_shi_id and shiID in shi_id. Unlike the message models it has setId, so
 * a caller can set the _id that update matches.
 */
package com.lordaria.client.domain;

import com.lordaria.client.dao.util.annotation.Column;
import com.lordaria.client.dao.util.annotation.ID;
import com.lordaria.client.dao.util.annotation.TableName;

@TableName("shi")
public class Shi {


	@Column("_id")
	@ID(autoincrement = true)
	private String id = "0";

	public String getShiName() {
		return shiName;
	}

	public void setShiName(String shiName) {
		this.shiName = shiName;
	}

	@Column("shiname")
	private String shiName;

	@Column("sheng_shi_id")
	private String pid;

	@Column("shi_id")
	private String shiID;
	
	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getShiID() {
		return shiID;
	}

	public void setShiID(String shiID) {
		this.shiID = shiID;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
