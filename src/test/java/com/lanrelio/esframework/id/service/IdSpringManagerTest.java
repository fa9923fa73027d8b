/*
 * Tests IdSpringManager against rows in the id table. It covers plain calls, a step argument, many
 * threads drawing from one row, and an unknown name. Each test runs inside the base class's
 * transaction, which is why the concurrency test ends it before starting threads.
 */
package com.lanrelio.esframework.id.service;

import com.lanrelio.esframework.common.dao.BaseHibernateDao;
import com.lanrelio.esframework.common.exception.DataAccessException;
import com.lanrelio.esframework.common.test.AbstractJunitTestCase;
import com.lanrelio.esframework.id.bo.IncrementId;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Increment ids.
 */
public class IdSpringManagerTest extends AbstractJunitTestCase {

    private IdSpringManager idSpringManager;

    /**
     * Every test starts with an ORDER_NO row at 100, saved inside the test's transaction.
     */
    protected void beforeTest() throws Exception {
        idSpringManager = (IdSpringManager) applicationContext.getBean("idSpringManager");
        IncrementId id = new IncrementId();
        id.setIdName("ORDER_NO");
        id.setCurrentValue(100);
        ((BaseHibernateDao) applicationContext.getBean("incrementIdHibernateDao")).save(id);
    }

    /**
     * Worked from 100: a plain call returns 101, a step of 10 returns 111, and the next plain call
     * returns 112, so a step call leaves the counter at the value it returned.
     */
    public void testGetIncrementId() {
        assertEquals(new Long(101), idSpringManager.getIncrementId("ORDER_NO"));
        assertEquals(new Long(111), idSpringManager.getIncrementId("ORDER_NO", 10));
        assertEquals(new Long(112), idSpringManager.getIncrementId("ORDER_NO"));
    }

    /**
     * Four threads each take 25 ids, 100 in all, so a set of size 100 proves that no id was handed
     * out twice. With the transaction ended, the saved row is not rolled back, so the test deletes
     * it itself.
     */
    public void testConcurrentIdsAreDistinct() throws Exception {
        // Other threads can only see a committed row, so the test's transaction ends first.
        endTransaction();
        final BaseHibernateDao dao = (BaseHibernateDao) applicationContext.getBean("incrementIdHibernateDao");
        IncrementId id = new IncrementId();
        id.setIdName("CONCURRENT_NO");
        dao.save(id);
        // The set is synchronized because all four threads add to it at once.
        final Set ids = Collections.synchronizedSet(new HashSet());
        Thread[] threads = new Thread[4];
        for (int i = 0; i < threads.length; i++) {
            threads[i] = new Thread() {
                public void run() {
                    for (int j = 0; j < 25; j++) {
                        ids.add(idSpringManager.getIncrementId("CONCURRENT_NO"));
                    }
                }
            };
            threads[i].start();
        }
        // Joining every thread makes sure all adds are done before the size is checked.
        for (int i = 0; i < threads.length; i++) {
            threads[i].join();
        }
        dao.deleteById("CONCURRENT_NO");
        assertEquals(100, ids.size());
    }

    /**
     * An unknown name throws DataAccessException with the name in its message, rather than
     * returning an id.
     */
    public void testUnknownIdName() {
        try {
            idSpringManager.getIncrementId("NO_SUCH_ID");
            fail("an unknown id name gave an id");
        } catch (DataAccessException expected) {
            assertTrue(expected.getMessage().indexOf("NO_SUCH_ID") >= 0);
        }
    }
}
