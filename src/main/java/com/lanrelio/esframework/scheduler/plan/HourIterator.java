/*
 * Produces successive run times spaced by a fixed hour, minute and second interval. Each call to
 * next advances one shared Calendar that starts at the given date, or at construction time when no
 * date is given.
 */
package com.lanrelio.esframework.scheduler.plan;

import com.lanrelio.esframework.scheduler.timer.ScheduleIterator;

import java.util.Calendar;
import java.util.Date;

/**
 * 每隔N小时N分钟N秒执行一次.
 *
 */
public class HourIterator implements ScheduleIterator {


    private Calendar calendar = Calendar.getInstance();
    private int hour;
    private int minute;
    private int second;

    /**
     * With this constructor the interval stays zero, so next only clears the milliseconds of the
     * creation time.
     */
    public HourIterator() {
    }

    public HourIterator(int hour, int minute, int second) {
        this(hour, minute, second, new Date());
    }

    public HourIterator(int hour, int minute, int second, Date date) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        calendar.setTime(date);
    }

    /**
     * Each field is set past its range, and Calendar's default lenient normalization carries the
     * overflow. For example, 10:50:00 with an interval of 0h 15m 0s becomes 11:05:00. The state is
     * mutated, so even the first result is already one interval after the start.
     */
    public Date next() {
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + hour);
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + minute);
        calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

}
