/*
 * Contract for storing model objects of type M: insert, update and delete, plus full, filtered,
 * limited and offset-paged reads and row counts.
 */
package com.lordaria.client.dao.util.base;

import java.io.Serializable;
import java.util.List;

public interface DAO<M> {

	long insert(M m);

	int update(M m);

	int delete(Serializable id);

	List<M> findAll();

	List<M> findSubData(int limit);

	List<M> findByCondition(String uid, int start, int count);

	List<M> findByCondition(String column, String value);

	List<M> findRel(int start, int count);

	int findAllCount();

	int findAllCount(String uid);

	M getInstance();
}
