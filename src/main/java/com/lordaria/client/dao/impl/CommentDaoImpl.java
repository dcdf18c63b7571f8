/*
 * Adds no members of its own, so every CommentDao operation comes from DaoSupport typed to
 * Comment.
 */
package com.lordaria.client.dao.impl;

import android.content.Context;

import com.lordaria.client.dao.CommentDao;
import com.lordaria.client.dao.util.base.DaoSupport;
import com.lordaria.client.domain.Comment;

/**
 * 评论表对应类,comment表;
 * 在这里可以通过继承DaoSupport,实现一个
 * 接口CommentDao来进行修改改造
 *
 */
public class CommentDaoImpl extends DaoSupport<Comment> implements
		CommentDao {

	/**
	 * The context is handed unchanged to DaoSupport.
	 */
	public CommentDaoImpl(Context context) {
		super(context);
	}
}
