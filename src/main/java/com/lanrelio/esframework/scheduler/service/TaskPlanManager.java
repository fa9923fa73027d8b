package com.lanrelio.esframework.scheduler.service;

import com.lanrelio.esframework.common.service.BaseSpringManager;
import com.lanrelio.esframework.scheduler.bo.TaskPlan;

import java.util.List;

/**
 * <p/>
 * task plan interface
 */
public interface TaskPlanManager extends BaseSpringManager {
    // load all tasks
    public List loadTaskPlan();

    // query the TaskPlan by ID
    public TaskPlan queryTaskPlanById(String id);

    // add task
    public void addTaskPlan(TaskPlan taskPlan);

    // modify task
    public void modifyTaskPlan(TaskPlan taskPlan);

    // remove task
    public void removeTaskPlan(String id);
}
