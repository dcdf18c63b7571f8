/*
 * Has just a constructor; all ShiDao behaviour is inherited from DaoSupport bound to Shi.
 */
package com.lordaria.client.dao.impl;

import android.content.Context;

import com.lordaria.client.dao.ShiDao;
import com.lordaria.client.dao.util.base.DaoSupport;
import com.lordaria.client.domain.Shi;

/*
 * 市表对应类,shi表;
 * 在这里可以通过继承DaoSupport,实现一个
 * 接口ShiDao来进行修改改造
 */
public class ShiDaoImpl extends DaoSupport<Shi> implements ShiDao {

	/**
	 * The context goes unchanged to DaoSupport.
	 */
	public ShiDaoImpl(Context context) {
		super(context);
	}
}
