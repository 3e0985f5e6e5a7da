/*
 * Edit part for a connection whose model is a Connection; when the source is a ScriptCondition,
 * the connection carries a true or false logic value. On activation the part listens to the model
 * and settles the value: it evaluates a two-input condition, reuses a stored value, or asks the
 * user in a True/False dialog. A logic value event recolours the line and swaps its midpoint
 * label. Double-clicking flips this branch and the other branch of the condition, then marks the
 * edited script dirty, and deactivation writes the value back into the condition.
 */
package com.velretec.scriptbuilder.editparts;

import com.velretec.Messages;
import com.velretec.om.editors.input.ScriptEditorInput;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.utils.files.WorkbenchHelper;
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
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PlatformUI;

public class LogicConnectionEditPart extends AbstractConnectionEditPart implements PropertyChangeListener {
	
	
	/**
	 * Every path ends in condition.setConnectionValue, so the condition always learns this
	 * connection's value.
	 */
	private void refreshLogicValue() {
		final Connection connection = getConnection();
		final ScriptCondition condition = (ScriptCondition) getConnection().getSourceComponent();
		if(getConnection().getLogicValue() == null) {
			// With two inputs, the value comes from condition.evaluate(false), and no prompt is
			// shown.
			if(condition.getInputCount() == 2) {
				boolean bool = condition.evaluate(false);
				condition.setConnectionValue(connection, bool);
			}
			else {
				if(connection.getLogicValue() != null)
					condition.setConnectionValue(connection, connection.getLogicValue());
				else {
					// Button 0 is the True label and is also the default; any other return code,
					// such as closing the dialog without choosing, yields false.
					Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
					String[] labels = new String[] { Messages.window_trueorfalse_btnLblTrue, Messages.window_trueorfalse_btnLblFalse};
					MessageDialog mDialog = new MessageDialog(shell, Messages.window_trueorfalse_lblTitle, null, Messages.window_trueorfalse_lblMessage, MessageDialog.QUESTION, labels, 0);
					if(mDialog.open() == 0)
						condition.setConnectionValue(connection, true);
					else
						condition.setConnectionValue(connection, false);
				} 
			}
		}
		else {
			//logic value already there
			condition.setConnectionValue(connection, getConnection().getLogicValue());
		}
	}
	
	@Override
	public void activate() {
		// The isActive guard keeps the listener from being added twice if activate is called
		// again.
		if(!isActive()) {
			super.activate();;
			getConnection().addPropertyChangeListener(this);
			// Only condition sources have a logic value to settle; for any other source,
			// activation just registers the listener.
			if(getConnection().getSourceComponent() instanceof ScriptCondition)
				refreshLogicValue();
		}
	}
	
	@Override
	public void deactivate() {
		if(isActive()) {
			// The stored value is pushed into the condition with applyLogicValue before the part
			// stops listening.
			if(getConnection().getLogicValue() != null)
				((ScriptCondition) getConnection().getSourceComponent()).applyLogicValue(getConnection().getLogicValue());
			super.deactivate();
			getConnection().removePropertyChangeListener(this);
		}
	}
	
	
	
	@Override
	protected void createEditPolicies() {
		// The endpoint policy lets the user drag the connection's ends, and the connection role is
		// handled by LogicConnectionEditPolicy, which is given this part.
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
        installEditPolicy(EditPolicy.CONNECTION_ROLE, new LogicConnectionEditPolicy(this));
	}
	
	final Connection getConnection() {
		return (Connection) getModel();
	}
	
	@Override
	protected IFigure createFigure() {
		// The parent class builds the PolylineConnection; an arrow head is added at the target
		// end, and the line keeps the link colour until a logic value event recolours it.
		PolylineConnection conn = (PolylineConnection) super.createFigure();
		conn.setTargetDecoration(new PolygonDecoration());
		conn.setLineStyle(getConnection().getLineStyle());
		conn.setForegroundColor(ColorPalette.LINK_COLOR);
		return conn;
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only the logic value event is handled; other properties change nothing on this figure.
		if(evt.getPropertyName().equals("Shape.logicValue")) {
			PolylineConnection conn = (PolylineConnection) getFigure();
			Connection model = (Connection) getModel();
		    // The label text is the value in upper case, for example TRUE or FALSE.
		    Label label = new Label(model.getLogicValue().toString().toUpperCase());
		    Color tempColor;
		    if(model.getLogicValue() == true)
		    	tempColor = ColorPalette.TRUE_COLOR;
		    else
		    	tempColor = ColorPalette.FALSE_COLOR;
		    
			conn.setForegroundColor(tempColor);
			@SuppressWarnings("unchecked")
			List<IFigure> children = conn.getChildren();
			// Only the first Label child is removed, which keeps a single label; the arrow
			// decoration is not a Label, so it stays.
			int toDeleteIndex = -1;
			if(children.size() > 0) {
				for(int i = 0; i < children.size(); i++) {
					if(children.get(i) instanceof Label) {
						toDeleteIndex = i;
						break;
					}
				}
				if(toDeleteIndex >= 0) {
					conn.remove(children.get(toDeleteIndex));
				}
			}
			// Index 1 takes the midpoint of the segment between points 0 and 1, which is the
			// middle of a straight line.
			MidpointLocator labelLocator = new MidpointLocator(conn, 1);
			conn.add(label, labelLocator);
		}
	}
	
	@Override
	public void performRequest(Request request) {
		// A double-click arrives as REQ_OPEN; only connections from a condition react.
		if(request.getType() == RequestConstants.REQ_OPEN) {
			if(getConnection().getSourceComponent() instanceof ScriptCondition) {
				Connection connection = getConnection();
				ScriptCondition condition = (ScriptCondition) connection.getSourceComponent();
				connection.setLogicValue(!connection.getLogicValue());
				// If the condition has more than one input, the other branch is set to the
				// opposite value; so if this branch becomes true, the other becomes false.
				if(condition.getInputCount() > 1) {
					condition.getOtherConnection(connection.getLogicValue()).setLogicValue(!connection.getLogicValue());
				}
				condition.refresh();
				// The script is marked dirty only when the active editor's input is a
				// ScriptEditorInput.
				IEditorInput knownNetEditor = WorkbenchHelper.getActiveEditor().getEditorInput();
				if(knownNetEditor instanceof ScriptEditorInput) {
					TreeObject knownNetObj = ((ScriptEditorInput) knownNetEditor).getTreeObject();
					TreeHelper.markDirty(knownNetObj, true);
				}
			}
		}
	}


    
  
    

}
