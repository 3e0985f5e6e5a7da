package com.velretec.om.editors.parameter;

import com.velretec.om.model.MethodParametrizedParameter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Radio of one parametrization: the selected one becomes the editor's parametrization, and only a parametrization
 * without a constant value shows the nested value editor.
 */
class ParametrizationSelectionListener extends SelectionAdapter {
	final MethodParametrizedParameterEditor editor;

	ParametrizationSelectionListener(MethodParametrizedParameterEditor editor) {
		this.editor = editor;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		Button radio = (Button) e.widget;
		if (!radio.getSelection()) {
			return;
		}
		editor.selectedParametrization = (MethodParametrizedParameter.Parametrization) radio.getData();
		editor.setNestedEditorActive(!editor.selectedParametrization.isConstValue());
	}
}
