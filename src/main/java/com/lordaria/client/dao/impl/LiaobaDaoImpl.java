/*
 * Declares nothing beyond a constructor, so all LiaobaDao behaviour is inherited from DaoSupport
 * typed to Liaoba.
 */
package com.lordaria.client.dao.impl;

import android.content.Context;

import com.lordaria.client.dao.LiaobaDao;
import com.lordaria.client.dao.util.base.DaoSupport;
import com.lordaria.client.domain.Liaoba;

/**
 * 聊吧表对应类,liaoba表;
 * 在这里可以通过继承DaoSupport,实现一个
 * 接口LiaobaDao来进行修改改造
 *
 */
public class LiaobaDaoImpl extends DaoSupport<Liaoba> implements
		LiaobaDao {

	/**
	 * Only forwards the context to DaoSupport.
	 */
	public LiaobaDaoImpl(Context context) {
		super(context);
	}
}
