package com.lordaria.client.dao;

import com.lordaria.client.dao.util.base.DAO;
import com.lordaria.client.domain.Sheng;

/**
 * 省Dao层
 * 
 */
public interface ShengDao extends DAO<Sheng> {
    
}
