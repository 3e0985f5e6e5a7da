/*
 * Shows a free-text comment as a flowing text figure and edits it through ScriptCommentDialog
 * instead of the command picker used by the other script blocks. Open and create requests and the
 * inherited openEditor all lead to the same dialog. Expression changes resize the block to fit the
 * new text.
 */
package com.velretec.scriptbuilder.editor.part;

import com.velretec.om.scripts.wizards.ScriptCommentDialog;
import com.velretec.scriptbuilder.figures.FlowTextFigure;
import com.velretec.scriptbuilder.model.ScriptComment;
import com.velretec.visual.base.editor.AbstractVisualEditor;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class CommentEditPart extends ScriptElementEditPart {
	@Override
	protected IFigure createMainFigure() {
		FlowTextFigure figure = new FlowTextFigure();
		figure.setText(((ScriptComment) getModel()).getExpression());
		return figure;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName().equals("Script.Expression")) {
			ScriptComment comment = (ScriptComment) getModel();
			FlowTextFigure comm_figure = (FlowTextFigure) getFigure();

			comm_figure.setText(comment.getExpression());
			// The size is measured after the new text is set and is stored in the model before
			// refreshVisuals applies it.
			comment.setSize(comm_figure.computeLabelSize());

			refreshVisuals();

		} else
			super.propertyChange(event);
	}

	@Override
	public void performRequest(Request req) {

		// Any other request type is dropped here and does not reach the base class.
		if( req.getType() == REQ_OPEN || req.getType() == "reqCreate" )
			openCommentDialog(req);
	}

	private void openCommentDialog(Request req) {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		AbstractVisualEditor editor = getDiagramEditor();
		// The request is handed to the dialog as is, so it receives either the incoming open or
		// create request or the one built in openEditor.
		ScriptCommentDialog dialog = new ScriptCommentDialog(shell, (ScriptComment)getModel(), getComponent(), editor, req);
		dialog.create();
		dialog.open();
	}

	@Override
	protected void openEditor() {

		openCommentDialog(new Request(RequestConstants.REQ_OPEN));
	}
}
