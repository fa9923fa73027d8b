// Stand-in for the workflow engine, which no registry serves: not the real engine.
package com.fangdi.workflow.interfaces;

import com.fangdi.workflow.kernel.data.returnmsg.MessageData;

import java.util.Map;

/**
 * Stand-in for the workflow engine's process interface (the engine is not served by any
 * registry): only what WorkflowService calls.
 */
public interface WorkFlowProcessInterface {
    MessageData wmStartProcessInstance(String businessCode, String businessId, String userId, Map varMap);

    boolean signInWorkItem(String processInstanceId, String userId, int currentOrderNum);

    MessageData sendForward(String processInstanceId, int currentOrderNum, String userId, Map varMap);

    MessageData sendForward(String processInstanceId, int currentOrderNum, String userId, Map varMap,
                            String nodeId, String nodeCaption);

    MessageData sendBack(String processInstanceId, int currentOrderNum, String userId);

    MessageData callBack(String processInstanceId, int currentOrderNum, String userId);

    MessageData wmTerminateProcessInstance(String processInstanceId, int currentOrderNum, String userId);
}
