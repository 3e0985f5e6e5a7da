/*
 * A diagram button whose figure takes its enabled state from the model. When clicked, it clears
 * the diagram selection and switches the script editor to its page at index 1.
 */
package com.velretec.scriptbuilder.editor.part;

import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.scriptbuilder.figures.TextModeButtonFigure;
import com.velretec.scriptbuilder.model.SwitchModeButton;

import org.eclipse.draw2d.IFigure;

public class SwitchModeButtonEditPart extends ButtonEditPart {

	@Override
	protected IFigure createMainFigure() {

		TextModeButtonFigure figure = new TextModeButtonFigure();
		figure.setEnabled(((SwitchModeButton)getComponent()).isEnabled());

		return figure;
	}

	@Override
	protected void onEditorSelected(LuaScriptEditor editor) {
		super.onEditorSelected(editor);
		editor.switchToPage(1);
	}

}
