/*
 * Stand-in for the JUnique library (not served by Maven Central): thrown when another process
 * holds the lock of the same id.
 */
package it.sauronsoftware.junique;

public class AlreadyLockedException extends Exception {

	private static final long serialVersionUID = 1L;

	public AlreadyLockedException(String id) {
		super("Lock already taken: " + id);
	}
}
