package com.lanrelio.esframework.scheduler.service.impl;

import com.lanrelio.esframework.common.service.BaseSpringManagerImpl;
import com.lanrelio.esframework.scheduler.bo.TaskPlan;
import com.lanrelio.esframework.scheduler.dao.TaskPlanDao;
import com.lanrelio.esframework.scheduler.service.TaskPlanManager;

import java.util.List;

/**
 * <p/>
 * task plan management
 */
public class TaskPlanManagerImpl extends BaseSpringManagerImpl implements TaskPlanManager {
    /**
     * Set through setTaskPlanDao; every method below uses it, so it must be injected before any
     * call.
     */
    private TaskPlanDao taskPlanDao;

    /**
     * set task dao
     *
     * @param taskPlanDao
     */
    public void setTaskPlanDao(final TaskPlanDao taskPlanDao) {
        this.taskPlanDao = taskPlanDao;
    }

    /**
     * load all task
     *
     * @return List
     */
    public List loadTaskPlan() {
        return taskPlanDao.findAll();
    }

    /**
     * add task
     *
     * @param taskPlan
     */
    public void addTaskPlan(TaskPlan taskPlan) {
        taskPlanDao.save(taskPlan);
    }

    /**
     * modify task
     *
     * @param taskPlan
     */
    public void modifyTaskPlan(TaskPlan taskPlan) {
        taskPlanDao.update(taskPlan);
    }

    /**
     * remove task
     *
     * @param id
     */
    public void removeTaskPlan(String id) {
        // The plan is loaded by id first, and the loaded object, not the id, is passed to delete.
        taskPlanDao.delete(taskPlanDao.get(id));
    }

    /**
     * query TaskPlan by id
     *
     * @param id
     * @return TaskPlan
     */
    public TaskPlan queryTaskPlanById(String id) {
        // The dao result is cast, so an object that is not a TaskPlan throws ClassCastException
        // here.
        return (TaskPlan) taskPlanDao.get(id);
    }
}
