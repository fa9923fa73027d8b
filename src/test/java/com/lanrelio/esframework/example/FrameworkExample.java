/*
 * Walks through the framework's services from a main method, using the inherited static
 * applicationContext through bean(). It saves two dictionary configs and two properties through
 * the Hibernate DAOs, loads them into the DicDataUtil and DicPropertyUtil singletons, and prints
 * lookups. It then saves an increment id row and draws ids from it, and schedules a stored task
 * plan on the Scheduler singleton. Finally it starts a workflow and reads a work list. The order
 * matters: rows are saved before the caches load them, and the plan is added before loadTaskPlan
 * reads plans back.
 */
package com.lanrelio.esframework.example;

import com.lanrelio.esframework.common.dao.BaseHibernateDao;
import com.lanrelio.esframework.common.test.AbstractJappTestCase;
import com.lanrelio.esframework.dic.DicConstants;
import com.lanrelio.esframework.dic.model.DicConfig;
import com.lanrelio.esframework.dic.model.DicProperty;
import com.lanrelio.esframework.dic.service.DicConfigManager;
import com.lanrelio.esframework.dic.service.DicPropertyManager;
import com.lanrelio.esframework.dic.util.DicDataUtil;
import com.lanrelio.esframework.dic.util.DicPropertyUtil;
import com.lanrelio.esframework.id.bo.IncrementId;
import com.lanrelio.esframework.id.service.IdSpringManager;
import com.lanrelio.esframework.scheduler.SchedulerConstants;
import com.lanrelio.esframework.scheduler.bo.TaskPlan;
import com.lanrelio.esframework.scheduler.factory.TaskPlanEntry;
import com.lanrelio.esframework.scheduler.factory.TaskPlanFactory;
import com.lanrelio.esframework.scheduler.service.TaskPlanManager;
import com.lanrelio.esframework.scheduler.timer.ScheduleIterator;
import com.lanrelio.esframework.scheduler.timer.Scheduler;
import com.lanrelio.esframework.scheduler.timer.SchedulerTask;
import com.lanrelio.esframework.workflow.sy.WorkflowService;

import java.util.HashMap;
import java.util.List;

/**
 * 示例：应用程序如何使用框架的字典、应用配置、增量ID、任务调度和工作流服务。
 */
public class FrameworkExample extends AbstractJappTestCase {

    /**
     * 示例任务：打印任务参数。
     */
    public static class PrintTask extends SchedulerTask {
        /**
         * parameters is the inherited field, which the factory fills from the plan's task
         * parameters, as SchedulerTest checks, so this prints the "report=daily" text set below.
         */
        public void run() {
            System.out.println("task " + getId() + " runs with " + parameters);
        }
    }

    /**
     * Callers cast the result to the type they need, so a wrong bean name or type fails only at
     * run time.
     */
    private static Object bean(String name) {
        return applicationContext.getBean(name);
    }

    public static void main(String[] args) throws Exception {
        // Dictionaries and properties
        DicConfig sex = new DicConfig();
        // Dictionary 1 is a value-list dictionary whose items come from the valueList string, so
        // the lookup of item "2" below reads from that string.
        sex.setDicId(new Integer(1));
        sex.setDicType(new Integer(DicConstants.DIC_TYPE_VALUELIST));
        sex.setValueList("1=男|2=女");
        DicConfig props = new DicConfig();
        // Dictionary 2 is a table dictionary over DIC_PROPERTY, with PROP_CODE as the item key and
        // DATA_TYPE as the item name, so item PAGE_SIZE resolves to that property's data type,
        // "int".
        props.setDicId(new Integer(2));
        props.setDicType(new Integer(DicConstants.DIC_TYPE_TABLE));
        props.setKeyDataType(new Integer(DicConstants.KEY_DATA_TYPE_CHAR));
        props.setTableName("DIC_PROPERTY");
        props.setItemKeyColumn("PROP_CODE");
        props.setItemNameColumn("DATA_TYPE");
        ((BaseHibernateDao) bean("dicConfigDao")).save(sex);
        ((BaseHibernateDao) bean("dicConfigDao")).save(props);
        ((BaseHibernateDao) bean("dicPropertyDao")).save(property("PAGE_SIZE", "int", "20"));
        ((BaseHibernateDao) bean("dicPropertyDao")).save(property("START_DATE", "date", "2008-01-02"));

        // initLoad reads through the managers, so it runs only after the rows above are saved.
        DicDataUtil.getInstance().initLoad((DicConfigManager) bean("dicConfigManager"));
        DicPropertyUtil.getInstance().initLoad((DicPropertyManager) bean("dicPropertyManager"));
        System.out.println("dic 1, item 2: " + DicDataUtil.getInstance().getDicItemName(1, "2"));
        System.out.println("dic 2, item PAGE_SIZE: " + DicDataUtil.getInstance().getDicItemName(2, "PAGE_SIZE"));
        // Dictionary 9 was never saved, so this shows what getDic gives for an unknown id.
        System.out.println("unknown dic 9: " + DicDataUtil.getInstance().getDic(9));
        // The printed class names show which Java type the property cache returns for the "int"
        // and "date" data types.
        Object pageSize = DicPropertyUtil.getInstance().getPropertyValue("PAGE_SIZE");
        Object startDate = DicPropertyUtil.getInstance().getPropertyValue("START_DATE");
        System.out.println("PAGE_SIZE: " + pageSize + " (" + pageSize.getClass().getName() + ")");
        System.out.println("START_DATE: " + startDate + " (" + startDate.getClass().getName() + ")");

        // Increment ids
        IncrementId orderNo = new IncrementId();
        orderNo.setIdName("ORDER_NO");
        ((BaseHibernateDao) bean("incrementIdHibernateDao")).save(orderNo);
        IdSpringManager ids = (IdSpringManager) bean("idSpringManager");
        // The second call passes a step of 10, so it moves the counter by 10 instead of 1, as
        // IdSpringManagerTest checks with numbers.
        System.out.println("ids: " + ids.getIncrementId("ORDER_NO") + ", " + ids.getIncrementId("ORDER_NO", 10));

        // Task plans
        TaskPlan plan = new TaskPlan();
        plan.setTaskClass(PrintTask.class.getName());
        plan.setTaskParameters("report=daily");
        // An hour plan with schedulerSecond 1 becomes an HourIterator that fires once a second.
        plan.setPlanId(SchedulerConstants.HOUR_PLAN);
        plan.setSchedulerSecond(1);
        TaskPlanManager taskPlanManager = (TaskPlanManager) bean("taskPlanManager");
        // addTaskPlan gives the plan its id, which the cancel call below depends on.
        taskPlanManager.addTaskPlan(plan);
        List plans = taskPlanManager.loadTaskPlan();
        // Entries keep the order of plans, so plans.get(i) is the plan that entries.get(i) was
        // built from.
        List entries = TaskPlanFactory.arrangeListTaskPlan(plans);
        for (int i = 0; i < entries.size(); i++) {
            TaskPlanEntry entry = (TaskPlanEntry) entries.get(i);
            Scheduler.getInstance().scheduler((SchedulerTask) entry.getTaskObj(), (ScheduleIterator) entry.getPlanObj());
            System.out.println("scheduled: " + TaskPlanFactory.describeTaskPlan((TaskPlan) plans.get(i)));
        }
        // The wait lets the one-second plan run about twice before it is cancelled by id.
        Thread.sleep(2500);
        Scheduler.getInstance().cancelSchedulerTask(plan.getId());
        // The application ends here, so the scheduler's timer stops for good.
        Scheduler.getInstance().cancel();

        // Workflow
        WorkflowService.getInstance().start("LEAVE", "B-1", "alice", new HashMap());
        // The work list is read for the same user that started the LEAVE process.
        System.out.println("alice's work list: " + WorkflowService.getInstance().getWorkList(1, "alice").size() + " item(s)");
    }

    /**
     * Builds an unsaved DicProperty from a code, a data type and a raw string value; the caller
     * saves it.
     */
    private static DicProperty property(String code, String type, String value) {
        DicProperty p = new DicProperty();
        p.setPropCode(code);
        p.setDataType(type);
        p.setPropValue(value);
        return p;
    }
}
