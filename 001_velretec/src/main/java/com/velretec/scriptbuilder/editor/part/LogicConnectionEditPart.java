/*
 * Draws and edits an arrowed link between script blocks. When the link leaves a condition, it
 * keeps the link's true or false meaning registered on that condition. Activation adds the part as
 * a listener and registers the link as a branch of its source condition, asking the user when the
 * branch is unknown; deactivation frees that branch. A logic value change recolours the line and
 * replaces its TRUE or FALSE label, and a double-click swaps the branches and refreshes the
 * project tree.
 */
package com.velretec.scriptbuilder.editor.part;

import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.utils.ColorPalette;
import com.velretec.scriptbuilder.model.ScriptCondition;
import com.velretec.visual.base.model.Connection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MidpointLocator;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PlatformUI;

public class LogicConnectionEditPart extends AbstractConnectionEditPart implements
		PropertyChangeListener {

	/**
	 * Registers this link on its source condition as the true or false branch. A set logic value
	 * is used as is. With no value and a condition that already counts two links, this link
	 * becomes true if a false branch exists and false otherwise. In every other case the user
	 * picks in a True/False dialog.
	 */
	private void refreshLogicValue() {
		Connection conn = getConnection();
		ScriptCondition c = (ScriptCondition) getConnection().getSourceComponent();

		if (getConnection().getLogicValue() == null) {
			if (c.getSourceCount() == 2) {
				c.setConnection(conn, c.hasConnection(false));
			} else {
	
				if (conn.getLogicValue() != null) {
					c.setConnection(conn, conn.getLogicValue());
				} else {
					Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			
					String dialogButtonLabels[] = {Messages.window_trueorfalse_btnLblTrue, Messages.window_trueorfalse_btnLblFalse};
					MessageDialog dialog = new MessageDialog(shell, Messages.window_trueorfalse_lblTitle, null, 
							Messages.window_trueorfalse_lblMessage, MessageDialog.QUESTION, dialogButtonLabels, 0);
			
					// Button 0 is True and Dialog.OK is 0, so only the True button gives true; the
					// False button or closing the dialog gives false.
					int result = dialog.open();
					
					if ( result == Dialog.OK )
						c.setConnection(conn, true);
					else
						c.setConnection(conn, false);
				}
			}
		} else {
			c.setConnection(conn, getConnection().getLogicValue());
		}

	}

	@Override
	public void activate() {
		if (!isActive()) {
			super.activate();
			((Connection)getModel()).addPropertyChangeListener(this);
			// Only links leaving a condition carry a branch meaning; links from other blocks skip
			// registration.
			if (getConnection().getSourceComponent() instanceof ScriptCondition) {
				refreshLogicValue();
			}
		}
	}

	@Override
	public void deactivate() {
		if (isActive()) {
			// The cast below requires any link with a logic value to leave a ScriptCondition. Its
			// branch slot is freed before the part goes inactive.
			if (getConnection().getLogicValue() != null) {
				((ScriptCondition) getConnection()
						.getSourceComponent()).clearConnection(getConnection().getLogicValue());
			}
			super.deactivate();
			((Connection)getModel()).removePropertyChangeListener(this);
		}
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE,
				new ConnectionEndpointEditPolicy());
		installEditPolicy(EditPolicy.CONNECTION_ROLE,
				new LogicConnectionEditPolicy(this));
	}

	final Connection getConnection() {
		return (Connection) getModel();
	}

	@Override
	protected IFigure createFigure() {
		PolylineConnection con = (PolylineConnection) super.createFigure();
		final PolygonDecoration decoration = new PolygonDecoration();
		con.setTargetDecoration(decoration);
		// The line starts in the plain link colour, and propertyChange repaints it in the true or
		// false colour once a logic value arrives.
		con.setLineStyle(getConnection().getLineStyle());
		con.setForegroundColor(ColorPalette.LINK_COLOR);
		return con;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName().equals("Shape.logicValue")) {
			PolylineConnection con = (PolylineConnection) getFigure();
			Connection conn = (Connection)getModel();
			String text = conn.getLogicValue().toString().toUpperCase();
			Label label = new Label(text);
			
			Color color;
			
			if (conn.getLogicValue())
				color = ColorPalette.TRUE_COLOR;
			else
				color = ColorPalette.FALSE_COLOR;
			
			con.setForegroundColor(color);

			// Sprawdzamy czy etykieta zawierająca opis
			// logiki połączenia została już zdefiniowana
			// na etykiecie.
			List children = con.getChildren();
			int id = -1;

			// Only the first Label child is removed before the new one is added, so the line keeps
			// a single logic label.
			if (children.size() > 0)
				for (int i = 0; i < children.size(); i++) {
					if (children.get(i) instanceof Label) {
						id = i;
						break;
					}
				}

			if (id >= 0)
				con.remove((IFigure) children.get(id));

			// Index 1 centres the label on the second segment of the routed line (points 1 and 2).
			con.add(label, new MidpointLocator(con, 1));
		}
	}

	@Override
	public void performRequest(Request request) {
		if (request.getType() == RequestConstants.REQ_OPEN) {
			if (getConnection().getSourceComponent() instanceof ScriptCondition) {
				Connection c = getConnection();
				ScriptCondition conn = (ScriptCondition) getConnection()
						.getSourceComponent();
				// Inverts this link. When the condition has more than one link, the one it now
				// holds under the new value gets the opposite value. Example: this link is true
				// and the other is false; this one becomes false, the condition's false entry
				// becomes true, and swapConnections then exchanges the slots.
				c.setLogicValue(!getConnection().getLogicValue());				
				
				if (conn.getSourceCount() > 1)
					conn.getConnection(getConnection().getLogicValue()).setLogicValue(!getConnection().getLogicValue());
				
				conn.swapConnections();
				
				// The tree under the active editor's object is refreshed only when that editor's
				// input is a TreeObjectEditorInput.
				IEditorInput input = AppContext.getActiveEditor().getEditorInput();
				
		        if (input instanceof TreeObjectEditorInput) 
		        {
		            TreeObject node = ((TreeObjectEditorInput) input).getTreeObject();     
		            TreeRefresher.refreshTree(node, true);
		        }
			}
		}
	}
}
