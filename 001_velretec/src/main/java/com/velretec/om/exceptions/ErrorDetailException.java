/*
 * Checked exception wrapping a cause plus a separate detail string, which getDetail returns as
 * given.
 */
package com.velretec.om.exceptions;

public class ErrorDetailException extends Exception {
	private static final long serialVersionUID = -3695739453507848661L;
	private String detail = "";

	public ErrorDetailException(Throwable exceptionToWrap, String detail) {
		super(exceptionToWrap);
		this.detail = detail;
	}
	
	public String getDetail() {
		return detail;
	}
}
