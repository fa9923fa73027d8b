/*
 * Base of the runnable tasks that Scheduler runs on a timer. Scheduler keeps the state and the
 * current TimerTask under lock, and initParameters stores the plan's parameter string for run().
 * cancel stops any pending run and marks the task cancelled.
 */
package com.lanrelio.esframework.scheduler.timer;

import java.util.TimerTask;

/**
 * <p/>
 * scheduler task: the base class of the tasks that applications write. A subclass needs a public
 * no-argument constructor, because TaskPlanFactory creates it by class name.
 */
public abstract class SchedulerTask implements Runnable {

    /**
     * Scheduler synchronizes on this lock while it reads and sets state and timerTask.
     */
    final Object lock = new Object();

    /**
     * 0 new, 1 scheduled, 2 cancelled.
     */
    int state = 0;

    /**
     * The timer task that Scheduler made for the next run.
     */
    TimerTask timerTask;

    /**
     * The TaskPlan's id, the key of Scheduler's task pool.
     */
    private String id;

    /**
     * The plan's parameter string, for the task to read.
     */
    protected String parameters;

    /**
     * run the task
     */
    public abstract void run();

    /**
     * keep the task plan's parameters
     *
     * @param parameters
     */
    public void initParameters(String parameters) {
        this.parameters = parameters;
    }

    /**
     * cancel the task
     *
     * @return whether a pending run was stopped
     */
    public boolean cancel() {
        // Uses the same monitor as Scheduler, so cancelling cannot interleave with Scheduler
        // setting timerTask or state.
        synchronized (lock) {
            // False when there is no timer task yet, or when TimerTask.cancel returns false
            // because no run is pending, e.g. a one-time task already ran or was cancelled before.
            boolean result = timerTask != null && timerTask.cancel();
            // Set even when nothing was pending, so a task not yet scheduled is also marked
            // cancelled.
            state = 2;
            return result;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
