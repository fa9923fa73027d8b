package com.lanrelio.esframework.scheduler.dao;

import com.lanrelio.esframework.common.dao.BaseHibernateDao;

/**
 * 任务计划DAO.
 *
 */
public interface TaskPlanDao extends BaseHibernateDao {
}
