/*
 * Validates a parameter row's value or default-value text against the type chosen in that row's
 * combo. When the combo index is 1 and the constraint field holds text, the value is checked
 * against that constraint instead of the type. Otherwise ParamTypes decides, and empty text also
 * passes when empties are allowed. The descriptor, hint and enable setters do nothing.
 */
package com.velretec.om.editors.parameter;

import com.velretec.Messages;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.validation.NumberValueValidator;
import com.velretec.om.validation.Validator;
import com.velretec.om.validation.ValueValidator;

import org.apache.commons.lang.StringUtils;

class ParamValueValidator implements ValueValidator, Validator {

    final ParameterEditor editor;
    private String lastInput;
	private final boolean allowEmpty;

	ParamValueValidator(ParameterEditor editor, boolean allowEmpty) {
		this.editor = editor;
		this.allowEmpty = allowEmpty;
    }

    @Override
    public boolean isValid(String value) {
		lastInput = value;
		int selectedType = editor.getTypeIndex();

		// The constraint field is still null while the row is being built, which counts as no
		// constraint.
		String nullChecker = editor.constraintField == null? "" : editor.constraintField.getText();
		// On this path empty text gets no allowance; only the constraint check decides.
		if (selectedType == 1 && !nullChecker.isEmpty()) {
			return NumberValueValidator.isValueAllowed(value, nullChecker);
		}

		else if (!ParamTypes.isValueCorrect(value, selectedType) && !(allowEmpty && StringUtils.isEmpty(value))) {
	    	return false;
	    }
	    return true;
	}

    @Override
    public String getHint() {
		return null;
    }

    @Override
    public String getProposition() {
		return getHint();
    }

    @Override
    public void setValidationEnabled(boolean enabled) {
		setEnabled(enabled);
    }

    @Override
    public void setDescriptor(ParamTypeDescriptor type) {
    }

    @Override
    public void setEnabled(boolean enabled) {        
    }

    @Override
	public String getErrorMessage(String value) {
		String nullChecker = editor.constraintField == null ? "" : editor.constraintField.getText();
		// A constraint failure gets its own message first; otherwise isValid chooses between null,
		// meaning no error, and the generic type-mismatch message.
		if (editor.getTypeIndex() == 1 && !nullChecker.isEmpty() && value != null) {
			if (!NumberValueValidator.isValueAllowed(value, nullChecker)) {
				return Messages.common_lblInvalidValueForConstrains;
			}
		}
		return isValid(value) ? null : Messages.common_lblValueInconsistentWithType;
    }

    @Override
    public boolean isEmptyAllowed() {
		return allowEmpty;
    }

	@Override
	public ParamTypeDescriptor getDescriptor() {
		return null;
	}

	@Override
	public void setEmptyAllowed(boolean allowEmpty) {
		
	}

}
