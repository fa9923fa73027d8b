/*
 * Runs only on the listed weekdays, numbered Monday 1 to Sunday 7, by mapping each one to
 * Calendar's numbering in isPlanDay.
 */
package com.lanrelio.esframework.scheduler.plan;

import java.util.Calendar;
import java.util.Date;

/**
 * 每周的指定几天N点N分N秒执行.
 *
 */
public class WeekIterator extends DailyIterator {

    /**
     * Days of the week, 1 Monday to 7 Sunday.
     */
    private int[] days;

    public WeekIterator(int hour, int minute, int second, int[] days) {
        this(hour, minute, second, days, new Date());
    }

    public WeekIterator(int hour, int minute, int second, int[] days, Date date) {
        super(hour, minute, second, date);
        this.days = days;
    }

    protected boolean isPlanDay(Calendar day) {
        for (int i = 0; i < days.length; i++) {
            // Calendar counts Sunday 1 to Saturday 7.
            if (day.get(Calendar.DAY_OF_WEEK) == days[i] % 7 + 1) {
                return true;
            }
        }
        return false;
    }
}
