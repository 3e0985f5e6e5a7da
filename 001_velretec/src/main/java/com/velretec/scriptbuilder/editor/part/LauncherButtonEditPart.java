/*
 * A diagram button whose figure takes its enabled state from the model. When clicked, it clears
 * the diagram selection and then runs InvokeScriptOnCluAction in the editor's workbench window.
 */
package com.velretec.scriptbuilder.editor.part;

import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.commands.script.InvokeScriptOnCluAction;
import com.velretec.scriptbuilder.figures.RunScriptButtonFigure;
import com.velretec.scriptbuilder.model.ScriptLauncherButton;

import org.eclipse.draw2d.IFigure;

public class LauncherButtonEditPart extends ButtonEditPart {

	@Override
	protected IFigure createMainFigure() {

		RunScriptButtonFigure figure = new RunScriptButtonFigure();
		figure.setEnabled(((ScriptLauncherButton)getComponent()).isEnabled());

		return figure;
	}

	@Override
	protected void onEditorSelected(LuaScriptEditor editor) {
		super.onEditorSelected(editor);
		InvokeScriptOnCluAction action = new InvokeScriptOnCluAction(editor.getSite().getWorkbenchWindow());
		action.run();
	}

}
