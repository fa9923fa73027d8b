/*
 * Runs only on the listed days of the month. DailyIterator steps one day at a time, so a day a
 * month lacks is simply never reached in that month: days {31} from April 1 gives May 31.
 */
package com.lanrelio.esframework.scheduler.plan;

import java.util.Calendar;
import java.util.Date;

/**
 * 每月的指定几天N点N分N秒执行，当月没有的日期跳过.
 *
 */
public class MonthIterator extends DailyIterator {

    /**
     * Days of the month, 1 to 31.
     */
    private int[] days;

    public MonthIterator(int hour, int minute, int second, int[] days) {
        this(hour, minute, second, days, new Date());
    }

    public MonthIterator(int hour, int minute, int second, int[] days, Date date) {
        super(hour, minute, second, date);
        this.days = days;
    }

    /**
     * Linear scan of the list; duplicate days do no harm.
     */
    protected boolean isPlanDay(Calendar day) {
        for (int i = 0; i < days.length; i++) {
            if (day.get(Calendar.DAY_OF_MONTH) == days[i]) {
                return true;
            }
        }
        return false;
    }
}
