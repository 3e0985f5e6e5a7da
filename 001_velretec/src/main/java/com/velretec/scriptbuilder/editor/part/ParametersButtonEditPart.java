package com.velretec.scriptbuilder.editor.part;

import com.velretec.om.utils.save.AppContext;
import com.velretec.om.dialogs.ScriptParametersDialog;
import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.scriptbuilder.figures.ScriptParametersButtonFigure;
import com.velretec.scriptbuilder.model.ScriptParametersButton;

import org.eclipse.draw2d.IFigure;

public class ParametersButtonEditPart extends ButtonEditPart  {

	@Override
	protected IFigure createMainFigure() {

		ScriptParametersButtonFigure figure = new ScriptParametersButtonFigure();
		figure.setEnabled(((ScriptParametersButton)getComponent()).isEnabled());

		return figure;
	}

	@Override
	protected void onEditorSelected(LuaScriptEditor editor) {
		super.onEditorSelected(editor);

		// The editor input must be a TreeObjectEditorInput.
		TreeObjectEditorInput input = (TreeObjectEditorInput)editor.getEditorInput();
		TreeObject script = input.getTreeObject();

		ScriptParametersDialog dialog = new ScriptParametersDialog(AppContext.getWorkbenchWindow().getShell(), script);
		dialog.open();

		// Only a confirmed dialog renames the editor tab to the script's current name and stores
		// the content (generated again from the diagram). A cancel leaves both as they were.
		if (dialog.getReturnCode() == ScriptParametersDialog.OK) {
			Script s = (Script)script.getSpecificObject();
			editor.setEditorName(s.getName());
			editor.saveContent();
		}
	}
}
