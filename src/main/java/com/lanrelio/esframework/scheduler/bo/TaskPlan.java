/*
 * Bean describing a scheduled task: which SchedulerTask subclass to create, the parameter string
 * handed to it, the plan type, the days the plan depends on and the time of day.
 */
package com.lanrelio.esframework.scheduler.bo;

import com.lanrelio.esframework.common.bo.BaseBO;

/**
 * 任务计划.
 *
 */
public class TaskPlan extends BaseBO {

    /**
     * 任务计划ID
     */
    private String id;

    /**
     * 任务类名，SchedulerTask的子类
     */
    private String taskClass;

    /**
     * 任务参数
     */
    private String taskParameters;

    /**
     * 计划类型，见 SchedulerConstants
     */
    private String planId;

    /**
     * 计划依赖的天，如 01,03
     */
    private String schedulerDays;

    /**
     * Hour, minute and second of the run time, kept as primitive ints, so a plan that never sets
     * them reads 0.
     */
    private int schedulerHour;

    private int schedulerMinute;

    private int schedulerSecond;

    /**
     * The same id becomes the SchedulerTask's id and so the key under which Scheduler pools the
     * task.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskClass() {
        return taskClass;
    }

    public void setTaskClass(String taskClass) {
        this.taskClass = taskClass;
    }

    public String getTaskParameters() {
        return taskParameters;
    }

    /**
     * The string a SchedulerTask receives through initParameters.
     */
    public void setTaskParameters(String taskParameters) {
        this.taskParameters = taskParameters;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getSchedulerDays() {
        return schedulerDays;
    }

    public void setSchedulerDays(String schedulerDays) {
        this.schedulerDays = schedulerDays;
    }

    public int getSchedulerHour() {
        return schedulerHour;
    }

    public void setSchedulerHour(int schedulerHour) {
        this.schedulerHour = schedulerHour;
    }

    public int getSchedulerMinute() {
        return schedulerMinute;
    }

    public void setSchedulerMinute(int schedulerMinute) {
        this.schedulerMinute = schedulerMinute;
    }

    public int getSchedulerSecond() {
        return schedulerSecond;
    }

    public void setSchedulerSecond(int schedulerSecond) {
        this.schedulerSecond = schedulerSecond;
    }
}
