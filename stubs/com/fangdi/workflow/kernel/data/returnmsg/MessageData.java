// Stand-in for the workflow engine, which no registry serves: not the real engine.
package com.fangdi.workflow.kernel.data.returnmsg;

/**
 * Stand-in for the workflow engine's MessageData (the engine is not served by any registry):
 * the answer of a process call, success or not.
 */
public class MessageData {
    private boolean success;

    public MessageData(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
