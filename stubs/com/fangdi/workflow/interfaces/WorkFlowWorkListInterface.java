// Stand-in for the workflow engine, which no registry serves: not the real engine.
package com.fangdi.workflow.interfaces;

import java.util.List;

/**
 * Stand-in for the workflow engine's work list interface (the engine is not served by any
 * registry): only what WorkflowService calls.
 */
public interface WorkFlowWorkListInterface {
    List wmGetWorkList(int applicationId, String userId, int count);

    List wmGetProcessedWorkList(int applicationId, String userId, int count);
}
