package com.velretec.om.validation;

import com.velretec.om.model.ParamTypeDescriptor;

/**
 * Checks a string typed into an editor field. Implementations may leave setters they do not need
 * as no-ops, so a setter's effect depends on the class.
 */
public interface Validator {

	public abstract boolean isValid(String value);

	public abstract String getErrorMessage(String value);

	public abstract String getProposition();

	public abstract boolean isEmptyAllowed();

	/**
	 * Set descriptor for this validator. (required by DescriptorValidator)
	 */
	public abstract void setDescriptor(ParamTypeDescriptor optimalDescriptor);

	/**
	 * Disabled/enabled validation of value. (required by DescriptorValidator
	 * and NumberValidator)
	 */
	public abstract void setValidationEnabled(boolean b);

	/**
	 * Whether an empty value is accepted.
	 */
	public abstract void setEmptyAllowed(boolean emptyAllowed);

	/**
	 * Return descriptor. (required by DescriptorValidator)
	 */
	public abstract ParamTypeDescriptor getDescriptor();

}
