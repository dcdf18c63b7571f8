/*
 * Holds only a constructor, so ShengDao operations all come from DaoSupport typed to Sheng.
 */
package com.lordaria.client.dao.impl;

import android.content.Context;

import com.lordaria.client.dao.ShengDao;
import com.lordaria.client.dao.util.base.DaoSupport;
import com.lordaria.client.domain.Sheng;

/**
 * 省表对应类,sheng表;
 * 在这里可以通过继承DaoSupport,实现一个
 * 接口shengDao来进行修改改造
 *
 */
public class ShengDaoImpl extends DaoSupport<Sheng> implements
		ShengDao {

	/**
	 * Forwards the given context to DaoSupport.
	 */
	public ShengDaoImpl(Context context) {
		super(context);
	}
}
