/*
 * Yields one run time, the same first time a DailyIterator would give, and null on every call
 * after that.
 */
package com.lanrelio.esframework.scheduler.plan;

import java.util.Date;

/**
 * 在下一个N点N分N秒执行一次.
 *
 */
public class PlanOnceIterator extends DailyIterator {

    private boolean done;

    public PlanOnceIterator(int hour, int minute, int second) {
        super(hour, minute, second);
    }

    public PlanOnceIterator(int hour, int minute, int second, Date date) {
        super(hour, minute, second, date);
    }

    /**
     * The next hour:minute:second once; then null, so that Scheduler ends the task.
     */
    public Date next() {
        if (done) {
            return null;
        }
        // Set before computing, so every later call returns null at once.
        done = true;
        return super.next();
    }
}
