package com.lanrelio.esframework.scheduler.timer;

import java.util.Date;

/**
 * <p/>
 * schedule iterator interface
 */
public interface ScheduleIterator {
    /**
     * next scheduler task date
     *
     * @return Date
     */
    Date next();
}
