package com.lanrelio.esframework.dic.dao.impl;

import com.lanrelio.esframework.common.dao.BaseHibernateDaoImpl;
import com.lanrelio.esframework.dic.dao.DicPropertyDao;

public class DicPropertyDaoImpl extends BaseHibernateDaoImpl implements DicPropertyDao {

    /**
     * the entity class
     */
    static Class entityClass;     
    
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
        // Resolves the entity class on first use and caches it in a static field shared by all
        // instances. Later calls skip Class.forName.
        Class clazz = entityClass;
        
        if (null == clazz) {
            try {
                clazz = Class.forName("com.lanrelio.esframework.dic.model.DicProperty");
            } catch (ClassNotFoundException e) {
                // A missing model class is turned into an Error rather than a checked exception,
                // so callers cannot recover from it.
                throw new NoClassDefFoundError(e.getMessage());
            }
            entityClass = clazz;
        }
        
        return clazz;
    }
}
