/*
 * Turns stored TaskPlan records into task and iterator pairs and into readable descriptions.
 * arrangeTaskPlan creates the task class by reflection, gives it the stored parameters and id,
 * then picks a schedule iterator by comparing the plan id with the SchedulerConstants codes.
 * arrangeListTaskPlan applies that to each record in list order. describeTaskPlan builds Chinese
 * text from the same fields and codes. Day lists are comma-separated integers, parsed by
 * commaDelimitString2IntArray.
 */
package com.lanrelio.esframework.scheduler.factory;

import com.lanrelio.esframework.scheduler.SchedulerConstants;
import com.lanrelio.esframework.scheduler.bo.TaskPlan;
import com.lanrelio.esframework.scheduler.plan.DailyIterator;
import com.lanrelio.esframework.scheduler.plan.HourIterator;
import com.lanrelio.esframework.scheduler.plan.MonthIterator;
import com.lanrelio.esframework.scheduler.plan.PlanOnceIterator;
import com.lanrelio.esframework.scheduler.plan.WeekIterator;
import com.lanrelio.esframework.scheduler.timer.ScheduleIterator;
import com.lanrelio.esframework.scheduler.timer.SchedulerTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 任务计划工厂类.
 *
 */
public class TaskPlanFactory {
    protected static Logger logger = Logger.getLogger(TaskPlanFactory.class);

    /**
     * 任务计划列表转换.任务计划列表 ==> 任务对象列表
     *
     * @param list 需要转换的任务计划列表
     */
    public static List arrangeListTaskPlan(List list) {
        // A null or empty input list returns null rather than an empty list, so callers must check
        // for null.
        List taskPlanList = null;

        if (list != null && list.size() > 0) {
            taskPlanList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                TaskPlan model = (TaskPlan) list.get(i);
                taskPlanList.add(TaskPlanFactory.arrangeTaskPlan(model));

            }

            return taskPlanList;
        } else {
            return taskPlanList;
        }
    }

    /**
     * 任务计划转换.任务计划 ==> 任务对象
     *
     * @param model 需要转换的任务计划
     */
    public static TaskPlanEntry arrangeTaskPlan(TaskPlan model) {
        SchedulerTask task = null;
        try {
            // The task class needs a public no-arg constructor. Any failure here or in
            // initParameters is rethrown as a RuntimeException naming the class.
            task = (SchedulerTask) Class.forName(model.getTaskClass()).newInstance();
            task.initParameters(model.getTaskParameters());
        } catch (Exception e) {
            throw new RuntimeException("任务类不能创建。 task_class = " + model.getTaskClass(), e);
        }
        // The id is set only after initParameters runs, so initParameters cannot rely on it.
        task.setId(model.getId());
        ScheduleIterator i = null;

        // 计划依赖的天  eg  01,02,03,04,05
        String days = model.getSchedulerDays();
        // For example, "1,2,5" gives {1,2,5}, and a null or blank string gives null; only the week
        // and month iterators receive this array.
        int[] iDays = commaDelimitString2IntArray(days);
        int hour = model.getSchedulerHour();
        int minute = model.getSchedulerMinute();
        int second = model.getSchedulerSecond();

        // The codes are distinct, so at most one of these independent checks matches. An unknown
        // plan id leaves the iterator null in the returned entry, and the plan id must not be
        // null.
        if (model.getPlanId().equals(SchedulerConstants.ONCE_PLAN)) {
            i = new PlanOnceIterator(hour, minute, second);
        }
        if (model.getPlanId().equals(SchedulerConstants.DAY_PLAN)) {
            i = new DailyIterator(hour, minute, second);
        }
        if (model.getPlanId().equals(SchedulerConstants.WEEK_PLAN)) {
            i = new WeekIterator(hour, minute, second, iDays);
        }
        if (model.getPlanId().equals(SchedulerConstants.MONTH_PLAN)) {
            i = new MonthIterator(hour, minute, second, iDays);
        }
        if (model.getPlanId().equals(SchedulerConstants.HOUR_PLAN)) {
            i = new HourIterator(hour, minute, second);
        }

        return new TaskPlanEntry(task, i);
    }

    /**
     * 描述任务计划.任务计划 ==> 任务描述
     *
     * @param model 需要任务计划
     * @return 任务计划描述
     */
    public static String describeTaskPlan(TaskPlan model) {
        StringBuffer sbDesc = new StringBuffer();
        String days = model.getSchedulerDays();
        int hour = model.getSchedulerHour();
        int minute = model.getSchedulerMinute();
        int second = model.getSchedulerSecond();

        if (model.getPlanId().equals(SchedulerConstants.ONCE_PLAN)) {
            // For example, hour 8, minute 30 and second 0 give "8点30分0秒执行"; the numbers are not
            // zero-padded.
            sbDesc.append(hour).append("点").append(minute).append("分").append(second).append("秒").append("执行");
        }
        if (model.getPlanId().equals(SchedulerConstants.DAY_PLAN)) {
            sbDesc.append("每天").append(hour).append("点").append(minute).append("分").append(second).append("秒").append("执行");
        }
        if (model.getPlanId().equals(SchedulerConstants.WEEK_PLAN)) {
            sbDesc.append("每周的").append(days).append("的").append(hour).append("点").append(minute).append("分").append(second).append("秒").append(
                "执行");
        }
        if (model.getPlanId().equals(SchedulerConstants.MONTH_PLAN)) {
            sbDesc.append("每月的").append(days).append("的").append(hour).append("点").append(minute).append("分").append(second).append("秒").append(
                "执行");
        }
        if (model.getPlanId().equals(SchedulerConstants.HOUR_PLAN)) {
            // Zero parts are skipped. For example, hour 2, minute 0 and second 30 give
            // "每隔2小时30秒执行", and all zeros give "每隔执行".
            sbDesc.append("每隔");
            if (hour != 0) {
                sbDesc.append(hour).append("小时");
            }
            if (minute != 0) {
                sbDesc.append(minute).append("分");
            }
            if (second != 0) {
                sbDesc.append(second).append("秒");
            }
            sbDesc.append("执行");
        }

        return sbDesc.toString();
    }

    /**
     * Splits on commas only. A piece with surrounding spaces makes parseInt throw
     * NumberFormatException, while a leading zero such as "01" parses as 1.
     */
    private static int[] commaDelimitString2IntArray(String srcStr) {
        int[] intArray = null;
        if ((srcStr != null) && (!"".equals(srcStr.trim()))) {
            String[] numbers = srcStr.split("\\,");
            intArray = new int[numbers.length];
            for (int i = 0; i < numbers.length; i++) {
                intArray[i] = Integer.parseInt(numbers[i]);
            }
            return intArray;
        } else {
            return intArray;
        }
    }
}
