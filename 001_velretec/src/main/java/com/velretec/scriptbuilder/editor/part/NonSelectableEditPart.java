/*
 * An invisible diagram node, drawn as an empty Figure, that accepts no connections, ignores every
 * request and is never selectable.
 */
package com.velretec.scriptbuilder.editor.part;

import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.visual.base.editor.part.ComponentEditPart;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;

public class NonSelectableEditPart extends ComponentEditPart {

	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		this.installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
	}

	@Override
	protected IFigure createMainFigure() {
		return new Figure();
	}

	@Override
	public void performRequest(Request req) {

	}

	@Override
	public boolean isSelectable() {

		// Each selectability query also refreshes the editor's buttons, so that refresh runs
		// whenever GEF asks. Returning false keeps the selection tool from picking this node.
		VisualScriptEditor e = (VisualScriptEditor)((DefaultEditDomain)getViewer().getEditDomain()).getEditorPart();
		e.refreshButtons();

		return false;
	}

}
