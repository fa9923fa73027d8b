// Stand-in for the workflow engine, which no registry serves: not the real engine.
package com.fangdi.workflow.manager;

import com.fangdi.workflow.interfaces.WorkFlowMonitorInterface;
import com.fangdi.workflow.interfaces.WorkFlowProcessInterface;
import com.fangdi.workflow.interfaces.WorkFlowWorkListInterface;

/**
 * Stand-in for the workflow engine's manager (the engine is not served by any registry): all
 * three interfaces are answered by one in-memory engine, MemoryWorkFlowEngine.
 */
public class WorkFlowManager {
    private static final MemoryWorkFlowEngine engine = new MemoryWorkFlowEngine();

    public static WorkFlowWorkListInterface getWorkFlowWorkListInterface() {
        return engine;
    }

    public static WorkFlowProcessInterface getWorkFlowProcessInstance() {
        return engine;
    }

    public static WorkFlowMonitorInterface getWorkFlowMonitorInstance() {
        return engine;
    }
}
