/*
 * Tests how TaskPlanFactory turns TaskPlan rows into task objects and schedule iterators, how the
 * Scheduler singleton runs, pools and cancels tasks, and the next-run rules of each iterator.
 * CountingTask counts runs under its own monitor, so tests wait for a count with a timeout instead
 * of sleeping for a fixed time. The Scheduler is shared by all tests, so each scheduling test
 * cancels its task by id before it ends.
 */
package com.lanrelio.esframework.scheduler;

import com.lanrelio.esframework.scheduler.bo.TaskPlan;
import com.lanrelio.esframework.scheduler.factory.TaskPlanEntry;
import com.lanrelio.esframework.scheduler.factory.TaskPlanFactory;
import com.lanrelio.esframework.scheduler.plan.DailyIterator;
import com.lanrelio.esframework.scheduler.plan.HourIterator;
import com.lanrelio.esframework.scheduler.plan.MonthIterator;
import com.lanrelio.esframework.scheduler.plan.PlanOnceIterator;
import com.lanrelio.esframework.scheduler.plan.WeekIterator;
import com.lanrelio.esframework.scheduler.timer.ScheduleIterator;
import com.lanrelio.esframework.scheduler.timer.Scheduler;
import com.lanrelio.esframework.scheduler.timer.SchedulerTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

/**
 * Task plans arranged into tasks and iterators, and run by Scheduler.
 */
public class SchedulerTest extends TestCase {

    /**
     * A task of an application's own: counts its runs.
     */
    public static class CountingTask extends SchedulerTask {
        /**
         * In the shown code this is touched only inside synchronized methods, so the scheduler
         * thread and the test thread see the same count.
         */
        int runs;

        /**
         * Exposes the inherited parameters field, which the factory fills from the plan's task
         * parameters.
         */
        String parameters() {
            return parameters;
        }

        /**
         * notifyAll wakes a test thread blocked in awaitRuns so it checks the new count.
         */
        public synchronized void run() {
            runs++;
            notifyAll();
        }

        /**
         * Returns once runs reaches count or millis have passed, so the result can be below count
         * on timeout. wait(100) releases the monitor so run can get in, and the short wait also
         * rechecks the deadline when no notify comes.
         */
        synchronized int awaitRuns(int count, long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            while (runs < count && System.currentTimeMillis() < end) {
                wait(100);
            }
            return runs;
        }
    }

    /**
     * A task whose every run throws after it is counted.
     */
    public static class FailingTask extends CountingTask {
        /**
         * Counting before throwing means a count of 2 or more proves the scheduler ran the task
         * again after a failing run.
         */
        public synchronized void run() {
            super.run();
            throw new IllegalStateException("task failed");
        }
    }

    /**
     * Every plan runs CountingTask with parameters "param=" plus the id; days is the
     * comma-separated day list used by week and month plans.
     */
    private static TaskPlan plan(String id, String planId, String days, int hour, int minute, int second) {
        TaskPlan plan = new TaskPlan();
        plan.setId(id);
        plan.setTaskClass(CountingTask.class.getName());
        plan.setTaskParameters("param=" + id);
        plan.setPlanId(planId);
        plan.setSchedulerDays(days);
        plan.setSchedulerHour(hour);
        plan.setSchedulerMinute(minute);
        plan.setSchedulerSecond(second);
        return plan;
    }

    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static Date date(String text) throws Exception {
        return FORMAT.parse(text);
    }

    /**
     * Each call advances the iterator by one run.
     */
    private static void assertNext(String expected, ScheduleIterator iterator) throws Exception {
        assertEquals(date(expected), iterator.next());
    }

    /**
     * One plan of each type must map to its own iterator class, in list order. An empty plan list
     * gives null, not an empty list, and an unknown task class throws a RuntimeException whose
     * message names the class after its first character.
     */
    public void testArrangeAndDescribeTaskPlans() {
        TaskPlan hourly = plan("T1", SchedulerConstants.HOUR_PLAN, null, 0, 0, 1);
        TaskPlanEntry entry = TaskPlanFactory.arrangeTaskPlan(hourly);
        CountingTask task = (CountingTask) entry.getTaskObj();
        assertEquals("T1", task.getId());
        assertEquals("param=T1", task.parameters());
        assertTrue(entry.getPlanObj() instanceof HourIterator);

        List plans = Arrays.asList(new Object[] {
            plan("T2", SchedulerConstants.ONCE_PLAN, null, 8, 0, 0),
            plan("T3", SchedulerConstants.DAY_PLAN, null, 8, 0, 0),
            plan("T4", SchedulerConstants.WEEK_PLAN, "01,03", 8, 30, 0),
            plan("T5", SchedulerConstants.MONTH_PLAN, "15", 8, 0, 0)});
        List entries = TaskPlanFactory.arrangeListTaskPlan(plans);
        Class[] iterators = {PlanOnceIterator.class, DailyIterator.class, WeekIterator.class, MonthIterator.class};
        for (int i = 0; i < iterators.length; i++) {
            assertEquals(iterators[i], ((TaskPlanEntry) entries.get(i)).getPlanObj().getClass());
        }
        assertNull(TaskPlanFactory.arrangeListTaskPlan(new ArrayList()));
        hourly.setTaskClass("no.such.Task");
        try {
            TaskPlanFactory.arrangeTaskPlan(hourly);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().indexOf("no.such.Task") > 0);
        }
        // The real class is put back so the hour plan can still be described.
        hourly.setTaskClass(CountingTask.class.getName());

        // An hour plan is described by its interval alone, while a week plan names its days and
        // its time.
        assertEquals("每隔1秒执行", TaskPlanFactory.describeTaskPlan(hourly));
        assertEquals("每周的01,03的8点30分0秒执行", TaskPlanFactory.describeTaskPlan((TaskPlan) plans.get(2)));
    }

    /**
     * A one-second plan should reach 2 runs within 5 seconds, and the task stays pooled under its
     * id until it is cancelled. After cancelling, one run that had already started may still lift
     * the count to 3. After that the count must not move for another 1.5 seconds.
     */
    public void testSchedulerRunsTaskUntilCancelled() throws Exception {
        TaskPlanEntry entry = TaskPlanFactory.arrangeTaskPlan(plan("S1", SchedulerConstants.HOUR_PLAN, null, 0, 0, 1));
        CountingTask task = (CountingTask) entry.getTaskObj();
        Scheduler scheduler = Scheduler.getInstance();
        scheduler.scheduler(task, (ScheduleIterator) entry.getPlanObj());
        assertSame(task, scheduler.getTaskPool().get("S1"));

        assertEquals(2, task.awaitRuns(2, 5000));
        scheduler.cancelSchedulerTask("S1");
        assertNull(scheduler.getTaskPool().get("S1"));
        int runs = task.awaitRuns(3, 1500);
        assertTrue(runs <= 3);
        assertEquals(runs, task.awaitRuns(runs + 1, 1500));
    }

    /**
     * FailingTask throws on every run, so reaching 2 runs shows that the exception did not stop it
     * being rescheduled.
     */
    public void testFailingRunIsRescheduled() throws Exception {
        TaskPlan failing = plan("S2", SchedulerConstants.HOUR_PLAN, null, 0, 0, 1);
        failing.setTaskClass(FailingTask.class.getName());
        TaskPlanEntry entry = TaskPlanFactory.arrangeTaskPlan(failing);
        CountingTask task = (CountingTask) entry.getTaskObj();
        Scheduler.getInstance().scheduler(task, (ScheduleIterator) entry.getPlanObj());
        assertEquals(2, task.awaitRuns(2, 5000));
        Scheduler.getInstance().cancelSchedulerTask("S2");
    }

    public void testIteratorRules() throws Exception {
        // 2008-01-02 is a Wednesday.
        Date start = date("2008-01-02 10:00:00");

        // 9:00 has already passed on the start day at 10:00, so the first run is the next day at
        // 9:00, and then every day after.
        ScheduleIterator daily = new DailyIterator(9, 0, 0, start);
        assertNext("2008-01-03 09:00:00", daily);
        assertNext("2008-01-04 09:00:00", daily);

        // 11:00 is still ahead on the start day, so the run comes that same day, and a once plan
        // then has no next run.
        ScheduleIterator once = new PlanOnceIterator(11, 0, 0, start);
        assertNext("2008-01-02 11:00:00", once);
        assertNull(once.next());

        // Days count 1 as Monday through 7 as Sunday. From Wednesday 10:00, Wednesday's 8:30 has
        // passed, so the runs come on Sunday, then Monday, then the next Wednesday.
        ScheduleIterator week = new WeekIterator(8, 30, 0, new int[] {1, 3, 7}, start);
        assertNext("2008-01-06 08:30:00", week);
        assertNext("2008-01-07 08:30:00", week);
        assertNext("2008-01-09 08:30:00", week);

        // February and April have no 31st.
        ScheduleIterator month = new MonthIterator(0, 0, 0, new int[] {31}, date("2008-01-31 12:00:00"));
        // Midnight of the start day has passed, and the next month has no 31st, so the first run
        // falls two months on; the month after that is skipped the same way.
        assertNext("2008-03-31 00:00:00", month);
        assertNext("2008-05-31 00:00:00", month);
    }
}
