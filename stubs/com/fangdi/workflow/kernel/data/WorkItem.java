// Stand-in for the workflow engine, which no registry serves: not the real engine.
package com.fangdi.workflow.kernel.data;

/**
 * Stand-in for the workflow engine's WorkItem (the engine is not served by any registry): what a
 * work list shows of one process instance at one moment.
 */
public class WorkItem {
    private String workFlowActivityCaption;
    private String workFlowActivityId;
    private String workFlowTempleteId;
    private String businessId;
    private String businessType;
    private String processInstanceId;
    private int currentOrderNum;

    public WorkItem(String processInstanceId, String businessType, String businessId,
                    String workFlowActivityId, int currentOrderNum) {
        this.processInstanceId = processInstanceId;
        this.businessType = businessType;
        this.businessId = businessId;
        this.workFlowTempleteId = businessType;
        this.workFlowActivityId = workFlowActivityId;
        this.workFlowActivityCaption = workFlowActivityId;
        this.currentOrderNum = currentOrderNum;
    }

    public String getWorkFlowActivityCaption() {
        return workFlowActivityCaption;
    }

    public String getWorkFlowActivityId() {
        return workFlowActivityId;
    }

    public String getWorkFlowTempleteId() {
        return workFlowTempleteId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public int getCurrentOrderNum() {
        return currentOrderNum;
    }
}
