/*
 * Exposes incremental id lookup by name by delegating to the injected IncrementIdHibernateDao.
 * That DAO must be set through the setter before either getIncrementId overload is called.
 */
package com.lanrelio.esframework.id.service;

import com.lanrelio.esframework.common.service.BaseSpringManagerImpl;
import com.lanrelio.esframework.id.dao.IncrementIdHibernateDao;

/** 提供获取增量id的接口 */
public class IdSpringManager extends BaseSpringManagerImpl {

    private IncrementIdHibernateDao incrementIdHibernateDao;

    /**
     * @param incrementIdHibernateDao The incrementIdHibernateDao to set.
     */
    public void setIncrementIdHibernateDao(IncrementIdHibernateDao incrementIdHibernateDao) {
        this.incrementIdHibernateDao = incrementIdHibernateDao;
    }

    public Long getIncrementId(String idName) {
        return incrementIdHibernateDao.getId(idName);
    }

    /**
     * The increment is passed unchanged to the DAO, which decides how it affects the stored value.
     */
    public Long getIncrementId(String idName, int increment) {
        return incrementIdHibernateDao.getId(idName, increment);
    }
}
