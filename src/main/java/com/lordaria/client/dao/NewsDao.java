package com.lordaria.client.dao;

import com.lordaria.client.dao.util.base.DAO;
import com.lordaria.client.domain.News;

/**
 * 资讯Dao层
 * 
 */
public interface NewsDao extends DAO<News> {
    
}
