/*
 * Pairs a created task with its schedule iterator as plain Object references.
 * TaskPlanFactory.arrangeTaskPlan fills them with a SchedulerTask and a ScheduleIterator, so
 * callers cast them back.
 */
package com.lanrelio.esframework.scheduler.factory;

/**
 * 任务 V.S 计划实体类.
 *
 */
public class TaskPlanEntry {

    public TaskPlanEntry(Object taskObj, Object planObj) {
        this.taskObj = taskObj;
        this.planObj = planObj;
    }

    private Object planObj;
    private Object taskObj;

    public Object getPlanObj() {
        return planObj;
    }

    public void setPlanObj(Object planObj) {
        this.planObj = planObj;
    }

    public Object getTaskObj() {
        return taskObj;
    }

    public void setTaskObj(Object taskObj) {
        this.taskObj = taskObj;
    }

}
