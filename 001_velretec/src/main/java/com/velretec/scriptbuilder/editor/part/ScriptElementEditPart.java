/*
 * Base for the script blocks, whose default editor is a CommandPickerDialog. The chosen expression
 * is applied through a SetPropertyCommand, and subclasses react to the "Script.Expression"
 * property in propertyChange. Cancelling the edit of a block that has no expression deletes the
 * block.
 */
package com.velretec.scriptbuilder.editor.part;

import com.velretec.om.dialogs.CommandPickerDialog;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.scriptbuilder.command.DeleteComponentsCommand;
import com.velretec.scriptbuilder.command.SetPropertyCommand;
import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.editor.AbstractVisualEditor;
import com.velretec.visual.base.editor.part.ComponentNodeEditPart;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public abstract class ScriptElementEditPart extends ComponentNodeEditPart {

	/**
	 * Static, so it is shared by every script block in the running application; the picker opens
	 * on whichever object type was last chosen in any editor.
	 */
	private static ObjectType lastObjectType;

	@Override
	protected void openEditor() {

		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		
		AbstractVisualEditor editor = getDiagramEditor();
		TreeObject script = ((TreeObjectEditorInput) editor.getEditorInput()).getTreeObject();
		
		ScriptComponent comp = (ScriptComponent) getComponent();
		
		CommandPickerDialog dialog = new CommandPickerDialog(shell, comp, script); 
		dialog.setType(lastObjectType);
		dialog.open();
		
		lastObjectType = dialog.getType();
		String expression = dialog.getText();
		
		// An empty component whose dialog was cancelled is removed from the diagram
		if ( comp.getExpression().isEmpty() && expression == null) {
			VisualPageDiagram pd = ((VisualScriptEditor)editor).getDiagram();
			DeleteComponentsCommand comm = new DeleteComponentsCommand(editor, pd, comp);
			comm.execute();
			
		} else {
		
			if (expression != null) {
				editor.executeCommand(new SetPropertyCommand(getComponent(), "Script.Expression", expression));
			}
		}
	}
}
