/*
 * Outcomes of ParamTypeDescriptor.validateValue, which ParamTypeValidator maps to localized error
 * messages.
 */
package com.velretec.om.validation;

public enum ValidationError {
    NO_ERROR,
    NO_VALUE,
    INVALID_TYPE,
    INVALID_VALUE,
    INVALID_BOOL_VALUE,
    OUT_OF_RANGE,
    INVALID_STRING_LENGTH
}
