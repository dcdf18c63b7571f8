package com.lordaria.client.dao;

import com.lordaria.client.dao.util.base.DAO;
import com.lordaria.client.domain.Weibo;

/**
 * 处理微博表的数据
 *
 */
public interface WeiboDao extends DAO<Weibo> {
	
}
