/*
 * Handles a new type selection by enabling or disabling the numeric constraint, writing that
 * type's default value, then revalidating the row and refreshing its parent.
 */
package com.velretec.om.editors.parameter;

import com.velretec.om.model.types.ParamTypes;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TypeSelectionListener extends SelectionAdapter {
	final ParameterEditor editor;
	private final Object[] types;

	TypeSelectionListener(ParameterEditor editor, Object[] types) {
		this.editor = editor;
		this.types = types;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		String value = editor.typeCombo.getItem(editor.typeCombo
				.getSelectionIndex());
		ParamTypes type = ParamTypes.valueOf(value.toUpperCase());
		if (type != ParamTypes.NUMBER) {
			// Saved only while enabled, so switching between two non-number types keeps the
			// remembered constraint.
			if (editor.constraintField.getControl().isEnabled()) {
				editor.previousConstraint = editor.constraintField.getText();
			}
			editor.constraintField.getControl().setEnabled(false);
			editor.constraintHelper.setValidationEnabled(false);
			editor.constraintField.setTextAndValidate("");
		} else {
			editor.constraintField.getControl().setEnabled(true);
			editor.constraintHelper.setValidationEnabled(true);
			editor.constraintField.setTextAndValidate(editor.previousConstraint);
		}

		// The combo was built from types, so the selection index picks the matching ParamTypes
		// value.
		editor.setDefaultForType((ParamTypes) types[editor.typeCombo
		                                        .getSelectionIndex()]);
		editor.revalidate();
		editor.editor.refresh();
	}
}
