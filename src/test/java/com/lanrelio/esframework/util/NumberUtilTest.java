/*
 * Tests how NumberUtil formats numbers to a given count of decimal places and parses integers and
 * doubles from strings, including rounding and bad input.
 */
package com.lanrelio.esframework.util;

import junit.framework.TestCase;

/**
 * Numbers.
 */
public class NumberUtilTest extends TestCase {

    public void testDisplayAndCreate() {
        // numberDisplay takes a Number or a numeric string: 3.14159 to 2 places gives "3.14" and
        // "12.3" to 0 places gives "12". createDouble trims the spaces.
        assertEquals("3.14", NumberUtil.numberDisplay(new Double(3.14159), 2));
        assertEquals("12", NumberUtil.numberDisplay("12.3", 0));
        assertEquals(new Integer(12), NumberUtil.createInteger("12"));
        assertEquals(new Double(2.5), NumberUtil.createDouble(" 2.5 "));
    }

    /**
     * Negative place counts round to the left of the point: 1250 to -2 gives 1300, so a half
     * rounds up, and -1234 gives -1200 while 40 gives 0.
     */
    public void testRounding() {
        assertEquals("0.05", NumberUtil.numberDisplay(0.049, 2));
        assertEquals("-0.05", NumberUtil.numberDisplay(-0.05, 2));
        assertEquals("1300", NumberUtil.numberDisplay(1250, -2));
        assertEquals("-1200", NumberUtil.numberDisplay(-1234, -2));
        assertEquals("0", NumberUtil.numberDisplay(40, -2));
    }

    /**
     * A non-numeric string gives the text "无效数字" and null gives "", rather than throwing. With a
     * default and true, a blank string gives the default 7, while "x" throws
     * NumberFormatException.
     */
    public void testInvalidNumbers() {
        assertEquals("无效数字", NumberUtil.numberDisplay("12a", 2));
        assertEquals("", NumberUtil.numberDisplay(null, 2));
        assertNull(NumberUtil.createInteger("1.5"));
        assertEquals(new Integer(7), NumberUtil.createInteger(" ", new Integer(7), true));
        assertNull(NumberUtil.createDouble("x"));
        try {
            NumberUtil.createInteger("x", null, true);
            fail("an invalid integer was taken");
        } catch (NumberFormatException expected) {
        }
    }
}
