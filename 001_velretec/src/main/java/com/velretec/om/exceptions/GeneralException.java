/*
 * Checked exception with only the default constructor, so it carries no message or cause.
 */
package com.velretec.om.exceptions;

public class GeneralException extends Exception {
	private static final long serialVersionUID = -4026555727021947069L;
	
}
