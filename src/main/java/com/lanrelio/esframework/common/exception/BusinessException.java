/*
 * An unchecked exception that carries only a message and no cause.
 */
package com.lanrelio.esframework.common.exception;

public class BusinessException extends RuntimeException {
	public BusinessException(String s) {
		super(s);
	}
}
