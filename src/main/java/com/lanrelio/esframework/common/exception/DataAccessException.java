/*
 * An unchecked data-access exception that keeps an optional cause in its own field and folds that
 * cause into its message and stack traces.
 */
package com.lanrelio.esframework.common.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * 数据资源访问相关内部异常类。如果数据服务中的方法发生数据访问异常，应被封装为此异常。
 */
public class DataAccessException extends RuntimeException {
	/**
	 * Set only by the two-argument constructor and left null by the one-argument one.
	 */
	private Throwable cause;

	public DataAccessException(String message) {
		super(message);
	}

	public DataAccessException(String message, Throwable cause) {
		super(message);
		this.cause = cause;
	}

	public Throwable getCause() {
		return (cause == this ? null : cause);
	}

	public String getMessage() {
		if (cause == null || cause == this) {
			return super.getMessage();
		} else {
			// For example, message "save failed" with a cause of type java.sql.SQLException and
			// message "timeout" gives "save failed; nested exception is java.sql.SQLException:
			// timeout".
			return super.getMessage() + "; nested exception is "
					+ cause.getClass().getName() + ": " + cause.getMessage();
		}
	}

	public void printStackTrace(PrintStream ps) {
		if (cause == null || cause == this) {
			super.printStackTrace(ps);
		} else {
			// Prints this exception's line, then the cause's full trace in place of this
			// exception's own frames.
			ps.println(this);
			cause.printStackTrace(ps);
		}
	}

	public void printStackTrace(PrintWriter pw) {
		if (cause == null || cause == this) {
			super.printStackTrace(pw);
		} else {
			pw.println(this);
			cause.printStackTrace(pw);
		}
	}
}
