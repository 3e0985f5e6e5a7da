/*
 * Stand-in for the JUnique library (not served by Maven Central): only the members the program
 * calls. Receives the messages that another start of the program sends to the running one.
 */
package it.sauronsoftware.junique;

public interface MessageHandler {

	/** Handles a message and returns the answer sent back (may be null). */
	String handle(String message);
}
