/*
 * Hibernate DAO contract for application property records, with no added methods.
 */
package com.lanrelio.esframework.dic.dao;

import com.lanrelio.esframework.common.dao.BaseHibernateDao;

public interface DicPropertyDao extends BaseHibernateDao {
	
}
