/*
 * Contains only a constructor; every NewsDao operation is inherited from DaoSupport bound to News.
 */
package com.lordaria.client.dao.impl;

import android.content.Context;

import com.lordaria.client.dao.NewsDao;
import com.lordaria.client.dao.util.base.DaoSupport;
import com.lordaria.client.domain.News;

/**
 * 资讯表对应类;
 * 在这里可以通过继承DaoSupport,实现一个
 * 接口NewsDao来进行修改改造
 *
 */
public class NewsDaoImpl extends DaoSupport<News> implements
		NewsDao {

	/**
	 * Passes the context straight to DaoSupport.
	 */
	public NewsDaoImpl(Context context) {
		super(context);
	}
}
