// Stand-in for the workflow engine, which no registry serves: not the real engine.
package com.fangdi.workflow.manager;

import com.fangdi.workflow.interfaces.WorkFlowMonitorInterface;
import com.fangdi.workflow.interfaces.WorkFlowProcessInterface;
import com.fangdi.workflow.interfaces.WorkFlowWorkListInterface;
import com.fangdi.workflow.kernel.data.WorkItem;
import com.fangdi.workflow.kernel.data.returnmsg.MessageData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the workflow engine (the engine is not served by any registry): a plain in-memory
 * engine, not the real one. Process instances are counted from 1 and move through order numbers
 * 1, 2, 3... from user to user. A call on an unknown, ended or deleted instance, or with an order
 * number that is not its current one, answers failure.
 */
class MemoryWorkFlowEngine implements WorkFlowWorkListInterface, WorkFlowProcessInterface,
        WorkFlowMonitorInterface {

    private final Map instances = new LinkedHashMap();
    private int lastId = 0;

    /**
     * One process instance.
     */
    static class Instance {
        String id;
        String businessType;
        String businessId;
        String activityId = "start";
        String userId;
        int orderNum = 1;
        // The users that held the instance at the orders before, the last one on top.
        LinkedList holders = new LinkedList();
        Set processedBy = new HashSet();
        boolean held;
        boolean ended;
        boolean hidden;

        WorkItem toWorkItem() {
            return new WorkItem(id, businessType, businessId, activityId, orderNum);
        }
    }

    public synchronized List wmGetWorkList(int applicationId, String userId, int count) {
        List list = new ArrayList();
        for (Iterator it = instances.values().iterator(); it.hasNext();) {
            Instance in = (Instance) it.next();
            if (!in.ended && !in.held && !in.hidden && in.userId.equals(userId)) {
                list.add(in.toWorkItem());
            }
        }
        return list;
    }

    public synchronized List wmGetProcessedWorkList(int applicationId, String userId, int count) {
        List list = new ArrayList();
        for (Iterator it = instances.values().iterator(); it.hasNext();) {
            Instance in = (Instance) it.next();
            if (!in.hidden && in.processedBy.contains(userId)) {
                list.add(in.toWorkItem());
            }
        }
        return list;
    }

    public synchronized MessageData wmStartProcessInstance(String businessCode, String businessId,
                                                           String userId, Map varMap) {
        Instance in = new Instance();
        in.id = String.valueOf(++lastId);
        in.businessType = businessCode;
        in.businessId = businessId;
        in.userId = userId;
        instances.put(in.id, in);
        return new MessageData(true);
    }

    /**
     * The instance, if it is known, not ended nor deleted; else null.
     */
    private Instance live(String processInstanceId) {
        Instance in = (Instance) instances.get(processInstanceId);
        return (in == null || in.ended || in.hidden) ? null : in;
    }

    /**
     * The live instance, if orderNum is its current order; else null.
     */
    private Instance current(String processInstanceId, int orderNum) {
        Instance in = live(processInstanceId);
        return (in == null || in.orderNum != orderNum) ? null : in;
    }

    public synchronized boolean signInWorkItem(String processInstanceId, String userId, int currentOrderNum) {
        return current(processInstanceId, currentOrderNum) != null;
    }

    public MessageData sendForward(String processInstanceId, int currentOrderNum, String userId, Map varMap) {
        return sendForward(processInstanceId, currentOrderNum, userId, varMap, null, null);
    }

    public synchronized MessageData sendForward(String processInstanceId, int currentOrderNum, String userId,
                                                Map varMap, String nodeId, String nodeCaption) {
        Instance in = current(processInstanceId, currentOrderNum);
        if (in == null) {
            return new MessageData(false);
        }
        in.holders.addLast(in.userId);
        in.processedBy.add(userId);
        in.orderNum++;
        Object nextUserId = (varMap == null) ? null : varMap.get("nextUserId");
        in.userId = (nextUserId == null) ? userId : nextUserId.toString();
        if (nodeId != null) {
            in.activityId = nodeId;
        }
        return new MessageData(true);
    }

    public MessageData sendBack(String processInstanceId, int currentOrderNum, String userId) {
        return back(processInstanceId, currentOrderNum);
    }

    public MessageData callBack(String processInstanceId, int currentOrderNum, String userId) {
        return back(processInstanceId, currentOrderNum);
    }

    /**
     * Returns the instance to the order and the user before.
     */
    private synchronized MessageData back(String processInstanceId, int currentOrderNum) {
        Instance in = current(processInstanceId, currentOrderNum);
        if (in == null || in.holders.isEmpty()) {
            return new MessageData(false);
        }
        in.orderNum--;
        in.userId = (String) in.holders.removeLast();
        return new MessageData(true);
    }

    public synchronized MessageData wmTerminateProcessInstance(String processInstanceId, int currentOrderNum,
                                                               String userId) {
        Instance in = current(processInstanceId, currentOrderNum);
        if (in == null) {
            return new MessageData(false);
        }
        in.ended = true;
        return new MessageData(true);
    }

    public synchronized boolean wmHoldProcess(int applicationId, String processInstanceId, String userId) {
        Instance in = live(processInstanceId);
        if (in == null) {
            return false;
        }
        in.held = true;
        return true;
    }

    public synchronized boolean wmActivateProcess(int applicationId, String processInstanceId, String userId) {
        Instance in = live(processInstanceId);
        if (in == null) {
            return false;
        }
        in.held = false;
        return true;
    }

    public synchronized boolean wmDelayTime(int applicationId, String processInstanceId, String businessId,
                                            String userId, double days) {
        return live(processInstanceId) != null;
    }

    public synchronized boolean deleteWfProcessForLogical(int applicationId, String businessId, String userId) {
        return delete(businessId, false);
    }

    public synchronized boolean deleteWfProcessForReal(int applicationId, String businessId, String userId) {
        return delete(businessId, true);
    }

    /**
     * Hides, or removes, the instances of a business id; false when it has none.
     */
    private boolean delete(String businessId, boolean real) {
        boolean found = false;
        for (Iterator it = instances.values().iterator(); it.hasNext();) {
            Instance in = (Instance) it.next();
            if (in.businessId.equals(businessId)) {
                found = true;
                if (real) {
                    it.remove();
                } else {
                    in.hidden = true;
                }
            }
        }
        return found;
    }
}
