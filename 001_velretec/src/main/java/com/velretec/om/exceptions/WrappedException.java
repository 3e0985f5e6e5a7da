/*
 * Checked exception that only wraps another throwable as its cause.
 */
package com.velretec.om.exceptions;

public class WrappedException extends Exception {

	private static final long serialVersionUID = -4967638608807492941L;
		
	public WrappedException(Throwable exceptionToWrap) {
		super(exceptionToWrap);
	}
	
}
