/*
 * Binds the generic Hibernate DAO to DicConfig by returning DicConfig.class as its entity class.
 * The get and findAll calls made by DicConfigManagerImpl therefore read dictionary configuration
 * records.
 */
package com.lanrelio.esframework.dic.dao.impl;

import com.lanrelio.esframework.common.dao.BaseHibernateDaoImpl;
import com.lanrelio.esframework.dic.dao.DicConfigDao;
import com.lanrelio.esframework.dic.model.DicConfig;

public class DicConfigDaoImpl extends BaseHibernateDaoImpl implements DicConfigDao {

    /**
     * Constructs a DicConfigDaoImpl object.
     */
    public DicConfigDaoImpl() {
        super();
    }
    
    /* (non-Javadoc)
     * @see com.lanrelio.esframework.common.dao.BaseHibernateDaoImpl#getEntityClass()
     */
    protected Class getEntityClass() {
        return DicConfig.class;
    }
}
