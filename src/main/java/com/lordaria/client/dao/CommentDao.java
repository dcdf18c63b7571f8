package com.lordaria.client.dao;

import com.lordaria.client.dao.util.base.DAO;
import com.lordaria.client.domain.Comment;

/**
 * 处理评论表的数据
 *
 */
public interface CommentDao extends DAO<Comment> {
	
}
