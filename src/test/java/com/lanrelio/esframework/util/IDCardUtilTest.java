/*
 * Runs the same ID card numbers through both IDCardUtil classes, the one in this package and the
 * one in common.util, so their rules stay in step.
 */
package com.lanrelio.esframework.util;

import junit.framework.TestCase;

/**
 * ID card numbers, in both copies of IDCardUtil.
 */
public class IDCardUtilTest extends TestCase {

    /**
     * Converting the 15-digit form inserts "19" after the sixth digit and appends the check
     * character, here "X", giving the 18-digit number that both classes accept.
     */
    public void testBothCopies() {
        assertTrue(IDCardUtil.isIdCardNo("11010519491231002X"));
        assertTrue(com.lanrelio.esframework.common.util.IDCardUtil.isIdCardNo("11010519491231002X"));
        assertEquals("11010519491231002X", IDCardUtil.from15to18("110105491231002"));
        assertEquals("11010519491231002X", com.lanrelio.esframework.common.util.IDCardUtil.from15to18("110105491231002"));
    }

    /**
     * Rejected inputs are a wrong last character, a lowercase x, month 13 in the 18- and 15-digit
     * forms, a letter among the digits, a 13-digit string and null. Converting a 15-digit number
     * with an invalid month throws instead of returning a value.
     */
    public void testCheckCharacterAndDates() {
        String[] valid = {"440302198001011236", "110105491231002"};
        String[] wrong = {"440302198001011235", "11010519491231002x", "440302198013011236", "110105491331002",
            "11010549123100A", "1101054912310", null};
        for (int i = 0; i < valid.length; i++) {
            assertTrue(valid[i], IDCardUtil.isIdCardNo(valid[i]));
            assertTrue(valid[i], com.lanrelio.esframework.common.util.IDCardUtil.isIdCardNo(valid[i]));
        }
        for (int i = 0; i < wrong.length; i++) {
            assertFalse(wrong[i], IDCardUtil.isIdCardNo(wrong[i]));
            assertFalse(wrong[i], com.lanrelio.esframework.common.util.IDCardUtil.isIdCardNo(wrong[i]));
        }
        try {
            IDCardUtil.from15to18("110105491331002");
            fail("a 15-digit number with month 13 was converted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
