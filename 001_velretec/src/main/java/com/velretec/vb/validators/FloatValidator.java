/*
 * Accepts a cell value whose toString parses as a double, returning null when valid and an error
 * text otherwise.
 */
package com.velretec.vb.validators;

import org.eclipse.jface.viewers.ICellEditorValidator;

public class FloatValidator implements ICellEditorValidator {
    @Override
    public String isValid(Object value) {
        try {
            double v = Double.parseDouble(value.toString());
        } catch (NumberFormatException nfe) {
            return "Not a float";
        }
        return null;
    }


}
