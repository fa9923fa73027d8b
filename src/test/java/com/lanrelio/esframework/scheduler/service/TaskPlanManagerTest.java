/*
 * Tests the TaskPlanManager round trip of add, load, query by id, modify and remove for a single
 * daily plan. The counts assume no other plan is stored when the test starts.
 */
package com.lanrelio.esframework.scheduler.service;

import com.lanrelio.esframework.common.test.AbstractJunitTestCase;
import com.lanrelio.esframework.scheduler.SchedulerConstants;
import com.lanrelio.esframework.scheduler.bo.TaskPlan;

/**
 * Task plans.
 */
public class TaskPlanManagerTest extends AbstractJunitTestCase {

    private TaskPlanManager taskPlanManager;

    protected void beforeTest() throws Exception {
        taskPlanManager = (TaskPlanManager) applicationContext.getBean("taskPlanManager");
    }

    /**
     * addTaskPlan fills in the id on the plan it is given. The modified hour must come back from a
     * fresh query, and after removal no plans are left.
     */
    public void testTaskPlanLifecycle() {
        TaskPlan plan = new TaskPlan();
        // The task class is only stored here, so a name with no class behind it is still accepted.
        plan.setTaskClass("com.example.Task");
        plan.setPlanId(SchedulerConstants.DAY_PLAN);
        plan.setSchedulerHour(2);
        taskPlanManager.addTaskPlan(plan);
        String id = plan.getId();
        assertNotNull(id);
        assertEquals(1, taskPlanManager.loadTaskPlan().size());

        TaskPlan loaded = taskPlanManager.queryTaskPlanById(id);
        loaded.setSchedulerHour(3);
        taskPlanManager.modifyTaskPlan(loaded);
        assertEquals(3, taskPlanManager.queryTaskPlanById(id).getSchedulerHour());

        taskPlanManager.removeTaskPlan(id);
        assertEquals(0, taskPlanManager.loadTaskPlan().size());
    }
}
