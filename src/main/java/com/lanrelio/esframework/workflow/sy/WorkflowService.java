/*
 * Wraps a process engine obtained from WorkFlowManager behind one eagerly created singleton, which
 * holds the engine's work-list, process and monitor interfaces for every call. The two queries
 * return the engine's lists directly, and getWorkList also prints each item to standard output.
 * Each state-changing method forwards its arguments to one engine call and turns a failed result
 * into a RuntimeException carrying the same fixed message. As a result, any of them that returns
 * at all returns true. Callers reach the methods only through getInstance.
 */
package com.lanrelio.esframework.workflow.sy;

import com.fangdi.workflow.interfaces.WorkFlowMonitorInterface;
import com.fangdi.workflow.interfaces.WorkFlowProcessInterface;
import com.fangdi.workflow.interfaces.WorkFlowWorkListInterface;
import com.fangdi.workflow.kernel.data.WorkItem;
import com.fangdi.workflow.kernel.data.returnmsg.MessageData;
import com.fangdi.workflow.manager.WorkFlowManager;

import java.util.List;
import java.util.Map;

public class WorkflowService {

    /**
     * Built when the class is initialised, so the engine interfaces are fetched once and shared by
     * all callers; an exception in the constructor surfaces as a class initialisation error.
     */
    private static WorkflowService instance = new WorkflowService();

    private WorkFlowWorkListInterface workFlowWorkList;

    private WorkFlowProcessInterface workFlowProcess;

    private WorkFlowMonitorInterface workFlowMonitor;

    /**
     * Every failure path throws with this same message, so the exception does not say which
     * operation or result failed.
     */
    private final static String WORKFLOW_ERROR_NOTE = "调用双杨流程引擎失败!";

    private WorkflowService() {

        // The three handles are fetched once here and never reassigned, so every method works
        // against the same engine objects.
        workFlowWorkList = WorkFlowManager.getWorkFlowWorkListInterface();
        workFlowProcess = WorkFlowManager.getWorkFlowProcessInstance();
        workFlowMonitor = WorkFlowManager.getWorkFlowMonitorInstance();
    }

    public static WorkflowService getInstance() {
        return instance;
    }


    /**
     * 获得待办工作列表
     *
     * @param applicationId
     * @param userId
     * @return
     */
    public List getWorkList(int applicationId, String userId) {
        List workList = null;
        // The -1 third argument is passed unchanged; a null result would fail at size() below.
        workList = workFlowWorkList.wmGetWorkList(applicationId, userId, -1);

        for (int i = 0; i < workList.size(); i++) {
            // Each element is cast to WorkItem, so a list holding any other type throws
            // ClassCastException before the list is returned.
            WorkItem workItem = (WorkItem) workList.get(i);
            // Each item's activity, template, business, instance and order fields are printed to
            // standard output; the list itself is returned unchanged.
            System.out.println("getWorkFlowActivityCaption: "
                    + workItem.getWorkFlowActivityCaption());
            System.out.println("getWorkFlowActivityId: "
                    + workItem.getWorkFlowActivityId());
            System.out.println("getWorkFlowTempleteId: "
                    + workItem.getWorkFlowTempleteId());
            System.out.println("getBusinessId: " + workItem.getBusinessId());
            System.out
                    .println("getBusinessType: " + workItem.getBusinessType());
            System.out.println("getProcessInstanceId: "
                    + workItem.getProcessInstanceId());
            System.out
                    .println("getCurrentOrderNum: " + workItem.getCurrentOrderNum());
        }
        return workList;
    }

    /**
     * getProcessedList 返回指定用户以经办理工作列表
     *
     * @param applicationId
     * @param userId
     * @return List
     *         <p/>
     *         返回指定用户以经办理工作列表
     */
    public List getProcessedList(int applicationId, String userId) {
        // Returned directly with no null check or printing, using the same -1 third argument as
        // getWorkList.
        return workFlowWorkList.wmGetProcessedWorkList(applicationId, userId, -1);
    }

    /**
     * 启动流程
     *
     * @param businessCode 业务类型编码
     * @param businessId   业务对象的唯一主键
     * @param userId       用户ID（发起人）
     * @param varMap       流程自定义环节参数
     * @return boolean
     */
    public boolean start(String businessCode, String businessId,
                         String userId, Map varMap) {
        MessageData msg = workFlowProcess.wmStartProcessInstance(businessCode,
                businessId, userId, varMap);
        // A failed start throws, so a false result never reaches the caller; the return below
        // yields true whenever it is reached.
        if (!msg.isSuccess()) {
            throw new RuntimeException(WORKFLOW_ERROR_NOTE);
        }

        return msg.isSuccess();
    }

    /**
     * 签收功能
     *
     * @param processInstanceId
     * @param userId
     * @param currentOrderNum
     * @return boolean
     */
    public boolean sign(String processInstanceId,
                        String userId, int currentOrderNum) {
        // Signing reports a plain boolean rather than a MessageData, so only false triggers the
        // exception.
        boolean flag = workFlowProcess.signInWorkItem(processInstanceId, userId, currentOrderNum);

        if (!flag) {
            throw new RuntimeException(WORKFLOW_ERROR_NOTE);
        }

        return flag;
    }

    /**
     * 发件功能
     *
     * @param processInstanceId
     * @param currentOrderNum
     * @param userId
     * @param varMap
     * @return boolean
     */
    public boolean sendForward(String processInstanceId, int currentOrderNum, String userId,
                               Map varMap) {
        // Uses the four-argument sendForward; unlike specialSend, no target node is passed to the
        // engine.
        MessageData msg = workFlowProcess.sendForward(processInstanceId, currentOrderNum, userId, varMap);

        if (!msg.isSuccess()) {
            throw new RuntimeException(WORKFLOW_ERROR_NOTE);
        }

        return msg.isSuccess();
    }

    /**
     * 发件功能-并可以指定发往的下一环节
     *
     * @param processInstanceId
     * @param currentOrderNum
     * @param userId
     * @param varMap
     * @param nodeId
     * @return boolean
     */
    public boolean specialSend(String processInstanceId, int currentOrderNum, String userId, Map varMap, String nodeId) {
        // Calls the same engine method as sendForward, with nodeId added and null passed as the
        // last argument.
        MessageData msg = workFlowProcess.sendForward(processInstanceId, currentOrderNum, userId, varMap, nodeId, null);

        if (!msg.isSuccess()) {
            throw new RuntimeException(WORKFLOW_ERROR_NOTE);
        }

        return msg.isSuccess();
    }

    /**
     * 退件
     *
     * @param processInstanceId
     * @param currentOrderNum
     * @param userId
     * @return boolean
     */
    public boolean sendBack(String processInstanceId, int currentOrderNum, String userId) {
        // This uses the same check as the other MessageData calls: a failed result throws, and a
        // successful one returns true.
        MessageData msg = workFlowProcess.sendBack(processInstanceId, currentOrderNum, userId);
        if (!msg.isSuccess()) {
            throw new RuntimeException(WORKFLOW_ERROR_NOTE);
        }

        return msg.isSuccess();
    }

    /**
     * 收回
     *
     * @param processInstanceId
     * @param currentOrderNum
     * @param userId
     * @return boolean
     */
    public boolean callBack(String processInstanceId, int currentOrderNum, String userId) {
        // The instance id and order number identify the item to reclaim; a failure throws rather
        // than returning false.
        MessageData msg = workFlowProcess.callBack(processInstanceId, currentOrderNum, userId);
        if (!msg.isSuccess()) {
            throw new RuntimeException(WORKFLOW_ERROR_NOTE);
        }

        return msg.isSuccess();
    }

    /**
     * 流程终止
     *
     * @param processInstanceId
     * @param currentOrderNum
     * @param userId
     * @return boolean
     */
    public boolean terminate(String processInstanceId, int currentOrderNum, String userId) {
        // Termination needs the current order number as well as the instance id; a failed result
        // throws.
        MessageData msg = workFlowProcess.wmTerminateProcessInstance(processInstanceId, currentOrderNum, userId);
        if (!msg.isSuccess()) {
            throw new RuntimeException(WORKFLOW_ERROR_NOTE);
        }

        return msg.isSuccess();
    }

    /**
     * 流程挂起
     *
     * @param applicationId
     * @param processInstanceId
     * @param userId
     * @return boolean
     */
    public boolean holdProcess(int applicationId, String processInstanceId, String userId) {
        // The monitor calls below take an applicationId and report success as a boolean, so false
        // throws.
        boolean flag = workFlowMonitor.wmHoldProcess(applicationId, processInstanceId, userId);
        if (!flag) {
            throw new RuntimeException(WORKFLOW_ERROR_NOTE);
        }

        return flag;
    }

    /**
     * 流程激活
     *
     * @param applicationId
     * @param processInstanceId
     * @param userId
     * @return boolean
     */
    public boolean activateProcess(int applicationId, String processInstanceId, String userId) {
        // Counterpart of holdProcess, with the same argument order and failure handling.
        boolean flag = workFlowMonitor.wmActivateProcess(applicationId, processInstanceId, userId);
        if (!flag) {
            throw new RuntimeException(WORKFLOW_ERROR_NOTE);
        }

        return flag;
    }

    /**
     * 延迟时间
     *
     * @param applicationId
     * @param processInstanceId
     * @param businessId
     * @param userId
     * @param days
     * @return boolean
     */
    public boolean delayTime(int applicationId, String processInstanceId, String businessId, String userId, double days) {
        // days is a double, so fractional periods such as 0.5 are passed through unchanged.
        boolean flag = workFlowMonitor.wmDelayTime(applicationId, processInstanceId, businessId, userId, days);
        if (!flag) {
            throw new RuntimeException(WORKFLOW_ERROR_NOTE);
        }

        return flag;
    }

    /**
     * 根据业务编码删除流程(逻辑删除)
     *
     * @param applicationId
     * @param businessId
     * @param userId
     * @return boolean
     */
    public boolean logicalDeleteProcess(int applicationId, String businessId, String userId) {
        // Deletion is keyed by businessId rather than processInstanceId; false from the engine
        // throws.
        boolean flag = workFlowMonitor.deleteWfProcessForLogical(applicationId, businessId, userId);
        if (!flag) {
            throw new RuntimeException(WORKFLOW_ERROR_NOTE);
        }

        return flag;
    }

    /**
     * 根据业务编码删除流程(物理删除)
     *
     * @param applicationId
     * @param businessId
     * @param userId
     * @return boolean
     */
    public boolean realDeleteProcess(int applicationId, String businessId, String userId) {
        // Takes the same arguments as logicalDeleteProcess but calls the engine's physical delete;
        // false throws.
        boolean flag = workFlowMonitor.deleteWfProcessForReal(applicationId, businessId, userId);
        if (!flag) {
            throw new RuntimeException(WORKFLOW_ERROR_NOTE);
        }

        return flag;
    }
}
