/*
 * Edit part for a variable operation node whose figure displays the operation's expression. When
 * the expression changes, the figure is updated and the model takes the figure's new size. A
 * create request goes ahead only when the CLU holding the edited script defines features or the
 * script has parameters. Otherwise the user sees a warning and an AddComponentCommand is run for
 * this component, the same step openEditor takes when its dialog returns an empty expression.
 */
package com.velretec.scriptbuilder.editparts;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.ui.dialogs.NamePromptDialog;
import com.velretec.om.scripts.model.VariableOperationModel;
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.scriptbuilder.commands.AddComponentCommand;
import com.velretec.scriptbuilder.figures.VariableOperationFigure;
import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptVariableOperation;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.editor.EditorProvider;
import com.velretec.visual.base.editor.VisualEditorBase;
import com.velretec.om.editors.input.ScriptEditorInput;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.Request;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Editpart for script's VariableOperation
 *
 */
public class ScriptVariableOperationEditPart extends
		ScriptComponentEditPart {

	@Override
	protected IFigure createPrimaryFigure() {
		VariableOperationFigure v = new VariableOperationFigure();
		ScriptVariableOperation operation = (ScriptVariableOperation) getModel();
		v.setExpression(operation.getExpression());
		return v;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("Script.Expression")) {
			ScriptVariableOperation operation = (ScriptVariableOperation) getModel();
			VariableOperationFigure v = (VariableOperationFigure) getFigure();
			v.setExpression(operation.getExpression());
			// The model's size follows the figure's computed size, so a longer expression makes
			// the node larger once refreshVisuals applies it.
			operation.setSize(v.getFigureSize());
			refreshVisuals();
		} else
			super.propertyChange(evt);
	}

	@Override
	public void performRequest(Request request) {
		if (request.getType() == "reqCreate") {
			VisualEditorBase baseEditor = ((EditorProvider) WorkbenchHelper
					.getActiveEditor()).getVisualEditor();
			TreeObject activeEditorObject = WorkbenchHelper
					.getActiveEditorObject();
			// The CLU is reached two parents above the active editor's tree object, which must be
			// a Script; its defined features become tree objects.
			List<TreeObject> features = TreeHelper
					.wrapObjects(((CLU) activeEditorObject.getParent()
							.getParent().getSpecificObject())
							.getDefinedFeaturesList());
			List<TreeObject> parameters = TreeHelper
					.wrapObjects(((Script) activeEditorObject
							.getSpecificObject()).getParameters());
			// Either list is enough; for example, zero features and one parameter still lets
			// creation go ahead.
			if (!features.isEmpty() || !parameters.isEmpty()) {
				super.performRequest(request);
			} else {
				// The warning is opened with a null parent shell.
				MessageBox2.showWarning(null,
						Messages.message_addingcomponentcanceled_lblTitle,
						Messages.message_addingcomponentcanceled_lblMessage);
				VisualPageDiagram diagram = ((VisualScriptEditor) baseEditor)
						.getDiagram();
				// This runs the same command that openEditor runs when the expression comes back
				// empty.
				new AddComponentCommand(baseEditor,
						diagram,
						(ScriptComponent) getVisualComponent()).execute();
			}
		} else
			super.performRequest(request);
	}

	@Override
	protected void openEditor() {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getShell();
		VisualEditorBase editor = getBaseEditor();
		ScriptEditorInput input = (ScriptEditorInput) editor.getEditorInput();
		TreeObject treeObject = input.getTreeObject();
		// The dialog edits the component through a VariableOperationModel built from the
		// component, the base editor and the script's tree object.
		VariableOperationModel operationModel = new VariableOperationModel(
				getVisualComponent(), editor, treeObject);
		NamePromptDialog dialog = new NamePromptDialog(shell, operationModel,
				WindowId.SCRIPT_VARIABLE_OPERATION);

		// create builds the dialog's controls before open shows it.
		dialog.create();

		dialog.open();

		// The expression is read only after the dialog closes, so it reflects whatever the dialog
		// left in the component.
		String expression = (String) getVisualComponent().getPropertyValue(
				"Script.Expression");
		if (expression.isEmpty()) {
			// Adding the node as canceled
			VisualScriptEditor visEditor = (VisualScriptEditor) editor;
			VisualPageDiagram diagram = visEditor
					.getDiagram();
			new AddComponentCommand(visEditor, diagram,
					(ScriptComponent) getVisualComponent()).execute();
		}
	}

}
