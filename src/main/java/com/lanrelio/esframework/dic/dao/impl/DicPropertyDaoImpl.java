/*
 * Binds the generic Hibernate DAO to DicProperty by returning DicProperty.class as its entity
 * class. The get and findAll calls made by DicPropertyManagerImpl therefore read application
 * property records.
 */
package com.lanrelio.esframework.dic.dao.impl;

import com.lanrelio.esframework.common.dao.BaseHibernateDaoImpl;
import com.lanrelio.esframework.dic.dao.DicPropertyDao;
import com.lanrelio.esframework.dic.model.DicProperty;

public class DicPropertyDaoImpl extends BaseHibernateDaoImpl implements DicPropertyDao {

    /**
     * Constructs a DicPropertyDaoImpl object.
     */
    public DicPropertyDaoImpl() {
        super();
    }
    
    /* (non-Javadoc)
     * @see com.lanrelio.esframework.common.dao.BaseHibernateDaoImpl#getEntityClass()
     */
    protected Class getEntityClass() {
        return DicProperty.class;
    }
}
