/*
 * Hibernate DAO contract for dictionary configuration records, with no added methods.
 */
package com.lanrelio.esframework.dic.dao;

import com.lanrelio.esframework.common.dao.BaseHibernateDao;

public interface DicConfigDao extends BaseHibernateDao {
	
}
