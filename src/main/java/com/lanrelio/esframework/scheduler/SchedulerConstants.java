/*
 * Holds the plan-type codes that TaskPlanFactory compares with a plan's id, and the two task
 * status codes.
 */
package com.lanrelio.esframework.scheduler;

/**
 * 任务调度器常量类.
 *
 */
public class SchedulerConstants {

    public final static String ONCE_PLAN = "0001";
    public final static String DAY_PLAN = "0002";
    public final static String WEEK_PLAN = "0003";
    public final static String MONTH_PLAN = "0004";
    public final static String HOUR_PLAN = "0005";

    /**
     * 任务调度中.
     */
    public final static String TASK_SCHEDULED = "9";

    /**
     * 任务停止中.
     */
    public final static String TASK_STOPPED = "0";
}
