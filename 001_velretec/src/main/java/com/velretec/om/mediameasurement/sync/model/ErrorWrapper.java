package com.velretec.om.mediameasurement.sync.model;

/**
 * The error part of a cloud reply: a code and its message.
 */
public class ErrorWrapper {

	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
