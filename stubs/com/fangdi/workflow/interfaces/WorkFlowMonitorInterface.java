// Stand-in for the workflow engine, which no registry serves: not the real engine.
package com.fangdi.workflow.interfaces;

/**
 * Stand-in for the workflow engine's monitor interface (the engine is not served by any
 * registry): only what WorkflowService calls.
 */
public interface WorkFlowMonitorInterface {
    boolean wmHoldProcess(int applicationId, String processInstanceId, String userId);

    boolean wmActivateProcess(int applicationId, String processInstanceId, String userId);

    boolean wmDelayTime(int applicationId, String processInstanceId, String businessId, String userId, double days);

    boolean deleteWfProcessForLogical(int applicationId, String businessId, String userId);

    boolean deleteWfProcessForReal(int applicationId, String businessId, String userId);
}
