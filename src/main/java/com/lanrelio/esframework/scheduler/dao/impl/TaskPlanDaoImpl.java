/*
 * Binds the shared Hibernate DAO base to the TaskPlan entity by returning its class from
 * getEntityClass.
 */
package com.lanrelio.esframework.scheduler.dao.impl;

import com.lanrelio.esframework.common.dao.BaseHibernateDaoImpl;
import com.lanrelio.esframework.scheduler.bo.TaskPlan;
import com.lanrelio.esframework.scheduler.dao.TaskPlanDao;

/**
 * 任务计划DAO实现.
 *
 */
public class TaskPlanDaoImpl extends BaseHibernateDaoImpl implements TaskPlanDao {

    protected Class getEntityClass() {
        return TaskPlan.class;
    }
}
