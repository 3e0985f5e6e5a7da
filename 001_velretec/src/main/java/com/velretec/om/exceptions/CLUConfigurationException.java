/*
 * Checked exception that only wraps a cause; its message is the cause's toString.
 */
package com.velretec.om.exceptions;

public class CLUConfigurationException extends Exception {
	private static final long serialVersionUID = 7900734881895860656L;

	public CLUConfigurationException(Throwable e) {
		super(e);
	}
}
