/*
 * Holds only a constructor, so all WeiboDao behaviour comes from DaoSupport typed to Weibo.
 */
package com.lordaria.client.dao.impl;

import android.content.Context;

import com.lordaria.client.dao.WeiboDao;
import com.lordaria.client.dao.util.base.DaoSupport;
import com.lordaria.client.domain.Weibo;

/**
 * 微博表对应类,weibo表;
 * 在这里可以通过继承DaoSupport,实现一个
 * 接口WeiboDao来进行修改改造
 *
 */
public class WeiboDaoImpl extends DaoSupport<Weibo> implements
		WeiboDao {

	/**
	 * Passes the context directly to DaoSupport.
	 */
	public WeiboDaoImpl(Context context) {
		super(context);
	}
}
