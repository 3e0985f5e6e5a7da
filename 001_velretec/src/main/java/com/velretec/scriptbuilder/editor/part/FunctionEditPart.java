/*
 * Shows a function call block as an orange label and edits it through FunctionBlockWizard instead
 * of the inherited command picker. After the modal wizard closes, the expression is read back from
 * the model. A block that the wizard left with an empty expression is then deleted, so it does not
 * remain on the diagram.
 */
package com.velretec.scriptbuilder.editor.part;

import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.scripts.wizards.FunctionBlockWizard;
import com.velretec.om.wizard.naming.CustomWizardDialog;
import com.velretec.scriptbuilder.command.DeleteComponentsCommand;
import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.scriptbuilder.figures.OrangeLabelFigure;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptFunction;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.editor.AbstractVisualEditor;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class FunctionEditPart extends ScriptElementEditPart {

	@Override
	protected IFigure createMainFigure() {
		OrangeLabelFigure figure = new OrangeLabelFigure();
		figure.setText(((ScriptFunction) getModel()).getExpression());
		return figure;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName().equals("Script.Expression")) {
			ScriptFunction function = (ScriptFunction) getModel();
			OrangeLabelFigure function_figure = (OrangeLabelFigure) getFigure();

			function_figure.setText(function.getExpression());
			function.setSize(function_figure.computeLabelSize());

			refreshVisuals();

		} else
			super.propertyChange(event);
	}

	@Override
	protected void openEditor() {

		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getShell();

		AbstractVisualEditor editor = getDiagramEditor();

		FunctionBlockWizard wizard = new FunctionBlockWizard(getComponent(),
				editor);

		CustomWizardDialog dialog = new CustomWizardDialog(shell, wizard,
				WindowId.SCRIPT_FUNCTION_CHOOSER);
		dialog.create();
		// open blocks until the wizard closes, so the expression read below reflects whatever the
		// wizard wrote to the component.
		dialog.open();

		String expression = (String) getComponent().getPropertyValue(
				"Script.Expression");

		if (expression.isEmpty()) {
			VisualPageDiagram pd = ((VisualScriptEditor)editor).getDiagram();
			DeleteComponentsCommand comm = new DeleteComponentsCommand(editor, pd, (ScriptComponent)getComponent());
			// The command is executed directly rather than through the editor's command stack, so
			// the removal is not recorded there.
			comm.execute();
		}
	}
}
