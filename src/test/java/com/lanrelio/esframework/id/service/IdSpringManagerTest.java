package com.lanrelio.esframework.id.service;

import com.lanrelio.esframework.common.dao.BaseHibernateDao;
import com.lanrelio.esframework.common.exception.DataAccessException;
import com.lanrelio.esframework.common.test.AbstractJunitTestCase;
import com.lanrelio.esframework.id.bo.IncrementId;

/**
 * Job 5: increment ids.
 */
public class IdSpringManagerTest extends AbstractJunitTestCase {

    private IdSpringManager idSpringManager;

    protected void beforeTest() throws Exception {
        idSpringManager = (IdSpringManager) applicationContext.getBean("idSpringManager");
        IncrementId id = new IncrementId();
        id.setIdName("ORDER_NO");
        id.setCurrentValue(100);
        ((BaseHibernateDao) applicationContext.getBean("incrementIdHibernateDao")).save(id);
    }

    public void testGetIncrementId() {
        assertEquals(new Long(101), idSpringManager.getIncrementId("ORDER_NO"));
        assertEquals(new Long(111), idSpringManager.getIncrementId("ORDER_NO", 10));
        assertEquals(new Long(112), idSpringManager.getIncrementId("ORDER_NO"));
    }

    public void testUnknownIdName() {
        try {
            idSpringManager.getIncrementId("NO_SUCH_ID");
            fail("an unknown id name gave an id");
        } catch (DataAccessException expected) {
            assertTrue(expected.getMessage().indexOf("NO_SUCH_ID") >= 0);
        }
    }
}
