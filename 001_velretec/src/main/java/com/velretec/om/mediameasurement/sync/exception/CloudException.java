/*
 * Checked exception CloudClient throws when the cloud rejects a measurement request.
 */
package com.velretec.om.mediameasurement.sync.exception;

public class CloudException extends Exception {

	private static final long serialVersionUID = 9023232111946116459L;
}
