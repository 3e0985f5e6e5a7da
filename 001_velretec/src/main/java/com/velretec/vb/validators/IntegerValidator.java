/*
 * Accepts a cell value whose toString parses as an int: null means valid, else an error text.
 */
package com.velretec.vb.validators;

import org.eclipse.jface.viewers.ICellEditorValidator;

public class IntegerValidator implements ICellEditorValidator {

	@Override
	public String isValid(Object value) {
		try {
			int v = Integer.parseInt(value.toString());
		} catch (NumberFormatException nfe) {
			return "Not a number";
		}
		return null;
	}

}
