/*
 * Runs ProbeCase as its own JUnit suite; ProbeCase saves a row in beforeTest, and its test must
 * see it. Afterwards the outer test looks the row up through the shared context and must not find
 * it, which shows the transaction was rolled back.
 */
package com.lanrelio.esframework.common.test;

import com.lanrelio.esframework.dic.dao.DicPropertyDao;
import com.lanrelio.esframework.dic.model.DicProperty;

import junit.framework.TestCase;
import junit.framework.TestResult;
import junit.framework.TestSuite;

import org.springframework.context.ApplicationContext;

/**
 * An application's test on AbstractJunitTestCase runs beforeTest and the test in one
 * transaction that is rolled back; AbstractJappTestCase shares one context.
 */
public class TestBasesTest extends TestCase {

    /**
     * An application's test case.
     */
    public static class ProbeCase extends AbstractJunitTestCase {
        private DicPropertyDao dao;

        protected void beforeTest() throws Exception {
            dao = (DicPropertyDao) applicationContext.getBean("dicPropertyDao");
            DicProperty p = new DicProperty();
            p.setPropCode("ROLLED_BACK");
            dao.save(p);
        }

        /**
         * Passes only if the uncommitted save from beforeTest is visible here, which means both
         * run in one transaction.
         */
        public void testSeesWhatBeforeTestWrote() {
            assertNotNull(dao.get("ROLLED_BACK"));
        }
    }

    /**
     * Reads AbstractJappTestCase's shared context.
     */
    static class SharedContext extends AbstractJappTestCase {
        /**
         * applicationContext is static, so this static method reads it without a test instance.
         */
        static ApplicationContext get() {
            return applicationContext;
        }
    }

    public void testTransactionIsRolledBack() {
        TestResult result = new TestResult();
        new TestSuite(ProbeCase.class).run(result);
        // One run and a success mean the probe's test executed and found its row.
        assertEquals(1, result.runCount());
        assertTrue(result.wasSuccessful());

        DicPropertyDao dao = (DicPropertyDao) SharedContext.get().getBean("dicPropertyDao");
        assertNull(dao.get("ROLLED_BACK"));
    }
}
