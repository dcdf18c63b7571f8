package com.lordaria.client.dao;

import com.lordaria.client.dao.util.base.DAO;
import com.lordaria.client.domain.Liaoba;

/**
 * 处理聊吧表的数据
 *
 */
public interface LiaobaDao extends DAO<Liaoba> {
	
}
