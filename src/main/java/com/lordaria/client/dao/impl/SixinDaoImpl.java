/*
 * Adds no members beyond a constructor, so SixinDao operations are all inherited from DaoSupport
 * typed to Sixin.
 */
package com.lordaria.client.dao.impl;

import android.content.Context;

import com.lordaria.client.dao.SixinDao;
import com.lordaria.client.dao.util.base.DaoSupport;
import com.lordaria.client.domain.Sixin;

/**
 * 通讯中私信表对应类,sixin表;
 * 在这里可以通过继承DaoSupport,实现一个
 * 接口SixinDao来进行修改改造
 *
 */
public class SixinDaoImpl extends DaoSupport<Sixin> implements
		SixinDao {

	/**
	 * Simply forwards the context to DaoSupport.
	 */
	public SixinDaoImpl(Context context) {
		super(context);
	}
}
