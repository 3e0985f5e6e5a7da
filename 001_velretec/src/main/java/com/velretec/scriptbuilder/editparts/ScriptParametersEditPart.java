/*
 * Script node drawn as a parameters figure. Selecting it as the primary part opens the script
 * parameters dialog for the edited script's tree object, and on OK the editor takes the script's
 * new name and refreshes.
 */
package com.velretec.scriptbuilder.editparts;

import com.velretec.om.dialogs.ScriptParametersDialog;
import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.editors.input.ScriptEditorInput;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.scriptbuilder.figures.ParametersFigure;
import com.velretec.scriptbuilder.model.ScriptParametersButton;

import org.eclipse.draw2d.IFigure;
import org.eclipse.jface.wizard.WizardDialog;

public class ScriptParametersEditPart extends AbstractScriptNodeEditPart {

	@Override
	protected IFigure createPrimaryFigure() {
		ParametersFigure p = new ParametersFigure();
		ScriptParametersButton button = (ScriptParametersButton) getVisualComponent();
		// The enabled state is copied from the button only when the figure is created; later
		// changes come through the base class's enabled property event.
		p.setEnabled(button.isEnabled());
		return p;
	}

	@Override
	protected void updateEditor(LuaScriptEditor editor) {
		// The parent call clears the visual editor's selection before the modal dialog opens.
		super.updateEditor(editor);
		ScriptEditorInput input = (ScriptEditorInput) editor.getEditorInput();
		TreeObject treeObject = input.getTreeObject();
		ScriptParametersDialog dialog = new ScriptParametersDialog(
				WorkbenchHelper.getWindow().getShell(), treeObject);
		dialog.open();
		// Any return code other than OK leaves the editor's name and contents unchanged.
		if (dialog.getReturnCode() == WizardDialog.OK) {
			Script script = (Script) treeObject.getSpecificObject();
			editor.setScriptName(script.getName());
			editor.refreshEditor();
		}
	}

}
