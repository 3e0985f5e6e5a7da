package com.velretec.vb.validators;

import org.eclipse.jface.viewers.ICellEditorValidator;

/**
 * Accepts any non-empty text, as for a component id. Property editors also read this validator
 * as marking a text (string) property.
 */
public class TextValidator implements ICellEditorValidator {

	@Override
	public String isValid(Object value) {
		if (value == null || value.toString().trim().isEmpty()) {
			return "Empty value";
		}
		return null;
	}

}
