/*
 * Three validation outcomes, with no fields or behaviour.
 */
package com.velretec.om.eventparam;

public enum ValidationResult {
	
	NO_ERROR, NO_CONDITION, INVALID_PARAMETER;
	
}
