/*
 * Shows a variable operation as a yellow label and edits it through ScriptVariableOperationWizard
 * instead of the inherited command picker. A creation request first checks that the script's CLU
 * defines features or that the script has parameters. When both are missing, the new block is
 * deleted and a notification is shown; otherwise the request continues to the base class. After
 * the wizard closes, a block left with an empty expression is deleted.
 */
package com.velretec.scriptbuilder.editor.part;

import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.scripts.wizards.ScriptVariableOperationWizard;
import com.velretec.om.wizard.naming.CustomWizardDialog;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.scriptbuilder.command.DeleteComponentsCommand;
import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.scriptbuilder.figures.YellowLabelFigure;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptVariableOperation;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.editor.AbstractVisualEditor;
import com.velretec.visual.base.editor.EditorProvider;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.Request;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class VariableOperationEditPart extends ScriptElementEditPart {

	@Override
	protected IFigure createMainFigure() {
		YellowLabelFigure figure = new YellowLabelFigure();
		figure.setText(((ScriptVariableOperation) getModel()).getExpression());
		return figure;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName().equals("Script.Expression")) {
			ScriptVariableOperation operation = (ScriptVariableOperation) getModel();
			YellowLabelFigure operation_figure = (YellowLabelFigure) getFigure();

			operation_figure.setText(operation.getExpression());
			// The size is measured after the new text is set so that the stored size fits it;
			// refreshVisuals then applies it.
			operation.setSize(operation_figure.computeLabelSize());

			refreshVisuals();

		} else
			super.propertyChange(event);
	}

	@Override
	public void performRequest(Request req) {

		// The editor here comes from the active workbench editor's visual editor, not from
		// getDiagramEditor as in openEditor.
		if (req.getType() == "reqCreate") {
			// Pobieranie instancji edytora

			AbstractVisualEditor editor = ((EditorProvider)AppContext.getActiveEditor()).getVisualEditor();
			// The script is the one this editor shows (not the tree's selection, which may be its
			// Scripts node or CLU), and the object two levels above it holds the CLU.
			TreeObject treeObj = ((TreeObjectEditorInput) editor.getEditorInput()).getTreeObject();
			CLU clu = (CLU) treeObj.getParent().getParent()
					.getSpecificObject();
			// Both sources become Lists through TreeRefresher.toList, so their emptiness is
			// checked the same way.
			List featureList = TreeRefresher.toList(clu
					.getDefinedFeaturesList());

			Script script = (Script) treeObj.getSpecificObject();
			List parameterList = TreeRefresher.toList(script
					.getParameters());

			// Without features or parameters there is nothing to operate on, so the new block is removed
			if (featureList.isEmpty() && parameterList.isEmpty()) {
				MessageBox2.showNotification(null, Messages.message_addingcomponentcanceled_lblTitle, Messages.message_addingcomponentcanceled_lblMessage);

				VisualPageDiagram pd = ((VisualScriptEditor)editor).getDiagram();
				DeleteComponentsCommand comm = new DeleteComponentsCommand(editor, pd, (ScriptComponent)getComponent());
				comm.execute();

				// Returning here keeps the deleted block's request from reaching the inherited
				// performRequest.
				return;

			}
		}

		// Every other request, and any creation that found features or parameters, goes to the
		// inherited performRequest.
		super.performRequest(req);

	}

	@Override
	protected void openEditor() {

		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getShell();

		AbstractVisualEditor editor = getDiagramEditor();

		TreeObjectEditorInput input = (TreeObjectEditorInput) editor
				.getEditorInput();
		TreeObject script = input.getTreeObject();

		ScriptVariableOperationWizard wizard = new ScriptVariableOperationWizard(
				getComponent(), editor, script);

		CustomWizardDialog dialog = new CustomWizardDialog(shell, wizard,
				WindowId.SCRIPT_VARIABLE_OPERATION);
		dialog.create();
		// open returns only after the wizard closes, so the expression read next is whatever the
		// wizard left in the model.
		dialog.open();

		String expression = (String) getComponent().getPropertyValue(
				"Script.Expression");

		if (expression.isEmpty()) {
			VisualPageDiagram pd = ((VisualScriptEditor)editor).getDiagram();
			DeleteComponentsCommand comm = new DeleteComponentsCommand(editor, pd, (ScriptComponent)getComponent());
			// The delete runs directly, outside the editor's command stack, so it is not recorded
			// there.
			comm.execute();
		}
	}
}
