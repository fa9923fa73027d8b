package com.lanrelio.esframework.scheduler.timer;

import java.util.Date;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p/>
 * single scheduler
 */
public class Scheduler {
    /**
     * The pool and the timer are static, so all Scheduler objects share them. java.util.Timer runs
     * every task one after another on a single background thread.
     */
    private static Scheduler instance = null;
    private final static Hashtable taskPool = new Hashtable();
    private final static Timer timer = new Timer();

    /**
     * get instance
     *
     * @return instance
     */
    public synchronized static Scheduler getInstance() {
        // Synchronized so that concurrent first calls create only one instance.
        if (instance == null) {
            instance = new Scheduler();
        }
        return instance;
    }

    /**
     * scheduler scheduler task at specified date
     *
     * @param schedulerTask
     * @param iterator
     */
    public void scheduler(SchedulerTask schedulerTask, ScheduleIterator iterator) {
        Date time = iterator.next();
        // A null first date means the task never runs: it is cancelled and never put in the pool.
        if (time == null) {
            schedulerTask.cancel();
        } else {
            synchronized (schedulerTask.lock) {
                // Only a task in state 0 can be scheduled. Scheduling sets it to 1, so scheduling
                // a task that is still in state 1 throws.
                if (schedulerTask.state != 0) {
                    throw new IllegalStateException("任务正在执行，不能被取消");
                }
                schedulerTask.state = 1;
                schedulerTask.timerTask = new SchedulerTimerTask(this, schedulerTask, iterator);
                taskPool.put(schedulerTask.getId(), schedulerTask);
                // Each timer entry fires once; later runs come from reschedule after each run.
                timer.schedule(schedulerTask.timerTask, time);
            }
        }
    }

    /**
     * scheduler expiration task at new date
     *
     * @param schedulerTask
     * @param iterator
     */
    private void reschedule(SchedulerTask schedulerTask, ScheduleIterator iterator) {
        Date time = iterator.next();
        // No next date ends the task and drops it from the pool.
        if (time == null) {
            schedulerTask.cancel();
            taskPool.remove(schedulerTask.getId());
        } else {
            synchronized (schedulerTask.lock) {
                // A task in state 2 gets no new timer entry.
                if (schedulerTask.state != 2) {
                    schedulerTask.timerTask = new SchedulerTimerTask(this, schedulerTask, iterator);
                    timer.schedule(schedulerTask.timerTask, time);
                }
            }
        }
    }

    /**
     * cancel all scheduler
     */
    public void cancel() {
        // A cancelled java.util.Timer rejects any later schedule with IllegalStateException. The
        // timer is static and final, so no task can be scheduled again while this class is loaded.
        timer.cancel();
        taskPool.clear();
    }

    /**
     * canel scheduler task immediately
     *
     * @param id
     */
    public void cancelSchedulerTask(Object id) {
        SchedulerTask task = (SchedulerTask) taskPool.get(id);
        if (task != null) {
            task.cancel();
            taskPool.remove(id);
        }
    }

    /**
     * get taskPool
     *
     * @return Hashtable
     */
    public Hashtable getTaskPool() {
        // Callers get the live shared table, so their changes affect later lookups by
        // cancelSchedulerTask.
        return taskPool;
    }

    /**
     * scheduler task
     */
    static class SchedulerTimerTask extends TimerTask {
        private SchedulerTask schedulerTask;
        private ScheduleIterator iterator;
        final Scheduler scheduler;

        public SchedulerTimerTask(final Scheduler scheduler) {
            this.scheduler = scheduler;
        }

        public SchedulerTimerTask(final Scheduler scheduler, SchedulerTask schedulerTask, ScheduleIterator iterator) {
            this.scheduler = scheduler;
            this.schedulerTask = schedulerTask;
            this.iterator = iterator;
        }

        /**
         * run schedler task, then reschedule it at new date
         */
        public void run() {
            // The next date is asked for only after run returns. A run that throws is printed and
            // the task is still rescheduled, so the shared timer thread does not die with it.
            try {
                schedulerTask.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            scheduler.reschedule(schedulerTask, iterator);
        }
    }
}
