/*
 * Checks that a DataAccessException keeps its cause, and that its message adds the cause's
 * toString after "; nested exception is ". Its printed trace must start with its own line and show
 * the cause. An exception without a cause keeps its message as given.
 */
package com.lanrelio.esframework.common.exception;

import java.io.StringWriter;
import java.io.PrintWriter;
import java.sql.SQLException;

import junit.framework.TestCase;

/**
 * The message and trace of a DataAccessException with a nested cause.
 */
public class DataAccessExceptionTest extends TestCase {

    public void testNestedCause() {
        SQLException cause = new SQLException("table missing");
        DataAccessException ex = new DataAccessException("load failed", cause);
        assertSame(cause, ex.getCause());
        assertEquals("load failed; nested exception is java.sql.SQLException: table missing", ex.getMessage());

        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        // The trace's first line must be the exception's own toString, which already carries the
        // composed message.
        assertTrue(trace.toString().startsWith(ex.toString()));
        assertTrue(trace.toString().indexOf("java.sql.SQLException: table missing") > 0);

        DataAccessException plain = new DataAccessException("plain");
        assertNull(plain.getCause());
        assertEquals("plain", plain.getMessage());
    }
}
