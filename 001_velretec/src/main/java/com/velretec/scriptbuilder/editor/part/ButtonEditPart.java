/*
 * Base for the clickable buttons drawn on the script diagram. It turns a primary selection into an
 * action on the active script editor and mirrors the model's location, size, enabled state and
 * hover flag onto the figure. Selection flows through fireSelectionChanged to onEditorSelected,
 * whose base version clears the diagram selection before subclasses add their own action.
 */
package com.velretec.scriptbuilder.editor.part;

import com.velretec.om.utils.save.AppContext;
import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.scriptbuilder.figures.SelectableFigure;
import com.velretec.scriptbuilder.model.ScriptNavigationComponent;
import com.velretec.visual.base.editor.part.ComponentEditPart;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;

public abstract class ButtonEditPart extends ComponentEditPart {

	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Installing a null policy leaves the node role empty, so buttons accept no connections.
		this.installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
	}

	@Override
	protected void fireSelectionChanged() {
		// Selection listeners are not notified here. Only a primary selection becomes a click, and
		// the active editor is cast to LuaScriptEditor for it.
		if( getSelected() == EditPart.SELECTED_PRIMARY )
			onEditorSelected((LuaScriptEditor)AppContext.getActiveEditor());
	}

	@Override
	public void showTargetFeedback(Request request) {

		// Plain selection requests of exactly class Request are ignored. Any other request,
		// including subclasses of Request, refreshes the buttons and marks this one as hovered.
		if ( RequestConstants.REQ_SELECTION.equals(request.getType()) && request.getClass() == Request.class )
			return;

		refreshDiagram();
	}

	@Override
	public void performRequest(Request req) {

	}

	protected void onEditorSelected(LuaScriptEditor editor) {

		VisualScriptEditor e = (VisualScriptEditor)(editor.getVisualEditor());
		e.clearSelection();
	}

	private void refreshDiagram() {

		VisualScriptEditor e = (VisualScriptEditor)((DefaultEditDomain)getViewer().getEditDomain()).getEditorPart();
		e.refreshButtons();

		((ScriptNavigationComponent)getComponent()).setMouseOver(true);
	}

	@Override
	public void propertyChange(PropertyChangeEvent pce) {

		if (pce.getPropertyName().equals("Shape.Location"))
			getFigure().setLocation((Point) pce.getNewValue());

		else if (pce.getPropertyName().equals("Shape.Size"))
			getFigure().setSize((Dimension) pce.getNewValue());

		else if (pce.getPropertyName().equals("enabled"))
			getFigure().setEnabled((Boolean)pce.getNewValue());

		// This is a separate if rather than an else-if, and every event still reaches
		// super.propertyChange below.
		if( pce.getPropertyName().equals("mouseOver") )
			((SelectableFigure)getFigure()).setSelected( (Boolean)pce.getNewValue() );

		super.propertyChange(pce);
	}

}
