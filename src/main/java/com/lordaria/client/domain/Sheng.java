/*
 * Holds one row of the sheng table for DaoSupport, with an autoincrement _id and two text columns.
 * The cityid field is stored in column sheng_id and shengName in shengname, and setId lets update
 * target an existing row.
 */
package com.lordaria.client.domain;

import com.lordaria.client.dao.util.annotation.Column;
import com.lordaria.client.dao.util.annotation.ID;
import com.lordaria.client.dao.util.annotation.TableName;

@TableName("sheng")
public class Sheng {

	@Column("_id")
	@ID(autoincrement = true)
	private String id = "0";

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	@Column("shengname")
	private String shengName;

	@Column("sheng_id")
	private String cityid;

	public String getShengName() {
		return shengName;
	}

	public void setShengName(String shengName) {
		this.shengName = shengName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


}
