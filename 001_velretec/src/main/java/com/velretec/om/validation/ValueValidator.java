/*
 * Contract for validating a string value. It covers the validity check, error and hint texts, an
 * optional ParamTypeDescriptor, and switches for enabling validation and allowing empty values.
 */
package com.velretec.om.validation;

import com.velretec.om.model.ParamTypeDescriptor;

public interface ValueValidator {

    boolean isValid(String value);

    String getErrorMessage(String value);

	String getHint();

    boolean isEmptyAllowed();

    void setDescriptor(ParamTypeDescriptor descriptor);

    void setEnabled(boolean enabled);

    void setEmptyAllowed(boolean emptyAllowed);

    ParamTypeDescriptor getDescriptor();
}
