/*
 * Generic reply holder with a data payload and an ErrorWrapper, both null until a setter fills
 * them.
 */
package com.velretec.om.mediameasurement.sync.model;

public class Result <T> {

	private T data;
	private ErrorWrapper error;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public ErrorWrapper getError() {
		return error;
	}

	public void setError(ErrorWrapper error) {
		this.error = error;
	}
}
