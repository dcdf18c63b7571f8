package com.lordaria.client.dao;

import com.lordaria.client.dao.util.base.DAO;
import com.lordaria.client.domain.Shi;

/**
 * 市Dao层
 * 
 */
public interface ShiDao extends DAO<Shi> {
	
}
