/*
 * A persistence contract for loading, writing and deleting one entity type by id or by instance,
 * plus loading all of its rows, with every value passed as a plain Object.
 */
package com.lanrelio.esframework.common.dao;

import java.io.Serializable;
import java.util.List;

public interface BaseHibernateDao {
	public Object get(Serializable id);
	public Object save(Object model);
	public void update(Object model);
	public Object saveOrUpdate(Object model);
	public void deleteById(Serializable id);
	public void delete(Object model);
	public List findAll();
}
