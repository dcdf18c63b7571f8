package com.lordaria.client.dao;

import com.lordaria.client.dao.util.base.DAO;
import com.lordaria.client.domain.Sixin;

/**
 * 处理私信表的数据
 *
 */
public interface SixinDao extends DAO<Sixin> {
	
}
