/*
 * Checks that copying a text form into a typed model turns its strings into an Integer and a Date.
 * It also checks that text which does not convert leaves null in the model, instead of raising an
 * error or keeping the old value. Two copyProperties classes from different packages are run over
 * the same Form and Model pair.
 */
package com.lanrelio.esframework.util.ext;

import java.text.SimpleDateFormat;
import java.util.Date;

import junit.framework.TestCase;

/**
 * Both BeanUtils.copyProperties, with converters whose default is null.
 */
public class BeanUtilsTest extends TestCase {

    /**
     * A form with text fields.
     */
    public static class Form {
        private String count;
        private String born;

        public Form(String count, String born) {
            this.count = count;
            this.born = born;
        }

        public String getCount() {
            return count;
        }

        public String getBorn() {
            return born;
        }
    }

    /**
     * A model with typed fields.
     */
    public static class Model {
        /**
         * Starts at -1 rather than null, so the later null asserts show that the copy wrote null
         * and did not skip the field.
         */
        private Integer count = new Integer(-1);
        private Date born;

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public Date getBorn() {
            return born;
        }

        public void setBorn(Date born) {
            this.born = born;
        }
    }

    public void testCopyProperties() throws Exception {
        Model model = new Model();
        // The model is the first argument and receives the values read through Form's getters, so
        // "12" must come out as the Integer 12.
        BeanUtils.copyProperties(model, new Form("12", "2008-01-02"));
        assertEquals(new Integer(12), model.getCount());
        // The expected date is parsed in the JVM's default time zone, so the copy must give
        // midnight of that day in the same zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2008-01-02"), model.getBorn());

        model = new Model();
        // An empty count gives null and replaces the -1, while the date in the same copy still
        // converts.
        com.lanrelio.esframework.common.util.ext.BeanUtils.copyProperties(model, new Form("", "2008-01-02"));
        assertNull(model.getCount());
        assertNotNull(model.getBorn());
    }

    public void testDateConverterDefault() {
        Date today = new Date();
        DateConverter converter = new DateConverter(null);
        // A Date is handed back as the very same object, not as an equal copy.
        assertSame(today, converter.convert(Date.class, today));
        // A day that does not exist gives null, so the parse must not roll it over into March; a
        // day-first pattern is refused as well.
        assertNull(converter.convert(Date.class, "2008-02-30"));
        assertNull(converter.convert(Date.class, "02/01/2008"));
        assertNull(converter.convert(Date.class, new Integer(1)));

        Model model = new Model();
        // Through copyProperties, text that does not convert clears both fields the same way, and
        // the count loses its -1.
        BeanUtils.copyProperties(model, new Form("x", "not a date"));
        assertNull(model.getCount());
        assertNull(model.getBorn());
    }
}
