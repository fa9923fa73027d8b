/*
 * Produces successive run times at a fixed hour, minute and second. The calendar holds the last
 * time handed out. next() moves it to the target time on its current day, then forward one day at
 * a time until it is later than before and isPlanDay accepts the day. The week and month
 * subclasses narrow the days through isPlanDay.
 */
package com.lanrelio.esframework.scheduler.plan;

import com.lanrelio.esframework.scheduler.timer.ScheduleIterator;

import java.util.Calendar;
import java.util.Date;

/**
 * 每天N点N分N秒执行一次.
 *
 */
public class DailyIterator implements ScheduleIterator {

    /**
     * Holds the last time returned; each next() starts from it.
     */
    private Calendar calendar = Calendar.getInstance();
    private int hour;
    private int minute;
    private int second;

    public DailyIterator(int hour, int minute, int second) {
        this(hour, minute, second, new Date());
    }

    public DailyIterator(int hour, int minute, int second, Date date) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        calendar.setTime(date);
    }

    /**
     * The first planned day at hour:minute:second after the time given before.
     */
    public Date next() {
        Calendar last = (Calendar) calendar.clone();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        // An iterator created at 10:00 for 08:00:00 finds today's 08:00 not after 10:00, so its
        // first result is tomorrow's 08:00. Because after() is strict, every later call moves at
        // least one day.
        while (!calendar.after(last) || !isPlanDay(calendar)) {
            calendar.add(Calendar.DATE, 1);
        }
        return calendar.getTime();
    }

    /**
     * Every day is planned; the week and month iterators choose their days.
     */
    protected boolean isPlanDay(Calendar day) {
        return true;
    }
}
