/*
 * Runs one process instance from start to termination through WorkflowService. It also checks that
 * calls the engine refuses come back as a RuntimeException instead of false. Each test keeps to
 * its own users and business id, so the work-list counts and deletes of one test never touch the
 * other's instances.
 */
package com.lanrelio.esframework.workflow.sy;

import com.fangdi.workflow.kernel.data.WorkItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

/**
 * WorkflowService over the workflow engine stand-in.
 */
public class WorkflowServiceTest extends TestCase {

    /**
     * Fails the test unless the list holds exactly one work item, then returns that item.
     */
    private static WorkItem only(List items) {
        assertEquals(1, items.size());
        return (WorkItem) items.get(0);
    }

    public void testProcessGoesFromUserToUser() {
        WorkflowService service = WorkflowService.getInstance();
        assertTrue(service.start("LEAVE", "B-1", "alice", new HashMap()));
        WorkItem item = only(service.getWorkList(1, "alice"));
        String id = item.getProcessInstanceId();
        assertEquals("B-1", item.getBusinessId());
        assertEquals(1, item.getCurrentOrderNum());

        assertTrue(service.sign(id, "alice", 1));
        Map vars = new HashMap();
        // Names the next receiver: after the send, the item leaves alice's work list for her
        // processed list and appears for bob at order 2.
        vars.put("nextUserId", "bob");
        assertTrue(service.sendForward(id, 1, "alice", vars));
        assertEquals(0, service.getWorkList(1, "alice").size());
        assertEquals(id, only(service.getProcessedList(1, "alice")).getProcessInstanceId());
        assertEquals(2, only(service.getWorkList(1, "bob")).getCurrentOrderNum());

        // The special send moves the item to the audit node at order 3, and it stays with bob, who
        // sent it. So sendBack is called with 3 and lands on 2, and callBack from 2 then returns
        // the item to alice at order 1.
        assertTrue(service.specialSend(id, 2, "bob", new HashMap(), "audit"));
        assertEquals("audit", only(service.getWorkList(1, "bob")).getWorkFlowActivityId());
        assertTrue(service.sendBack(id, 3, "bob"));
        assertTrue(service.callBack(id, 2, "bob"));
        assertEquals(1, only(service.getWorkList(1, "alice")).getCurrentOrderNum());

        assertTrue(service.holdProcess(1, id, "alice"));
        assertEquals(0, service.getWorkList(1, "alice").size());
        assertTrue(service.activateProcess(1, id, "alice"));
        assertTrue(service.delayTime(1, id, "B-1", "alice", 2));
        assertTrue(service.terminate(id, 1, "alice"));
        assertEquals(0, service.getWorkList(1, "alice").size());
    }

    public void testRefusedCallsRaiseException() {
        WorkflowService service = WorkflowService.getInstance();
        service.start("LEAVE", "B-2", "carol", null);
        String id = only(service.getWorkList(1, "carol")).getProcessInstanceId();
        try {
            // The current order is 1, so order 5 must be refused.
            service.sendForward(id, 5, "carol", null);
            fail("a wrong order number was accepted");
        } catch (RuntimeException expected) {
        }
        try {
            // At order 1 there is no earlier holder to send the item back to.
            service.sendBack(id, 1, "carol");
            fail("sent back past the start");
        } catch (RuntimeException expected) {
        }
        // The logical delete hides the instance from the work list and makes later calls on it
        // fail. The business id still counts for the real delete, which succeeds once and then
        // finds nothing.
        assertTrue(service.logicalDeleteProcess(1, "B-2", "carol"));
        assertEquals(0, service.getWorkList(1, "carol").size());
        try {
            service.sign(id, "carol", 1);
            fail("a deleted instance was signed");
        } catch (RuntimeException expected) {
        }
        assertTrue(service.realDeleteProcess(1, "B-2", "carol"));
        try {
            service.realDeleteProcess(1, "B-2", "carol");
            fail("an unknown business id was deleted");
        } catch (RuntimeException expected) {
        }
    }
}
