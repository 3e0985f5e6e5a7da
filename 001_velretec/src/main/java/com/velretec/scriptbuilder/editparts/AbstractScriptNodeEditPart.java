/*
 * Base edit part for script nodes that ties selection, target feedback and model property events
 * to the active Lua script editor. When the part becomes the primary selection, updateEditor
 * receives the active editor; by default it clears the visual editor's selection, and subclasses
 * extend it. Target feedback refreshes the editor's buttons and turns on navigation for the node,
 * except for a plain selection request.
 */
package com.velretec.scriptbuilder.editparts;

import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.scriptbuilder.figures.ScriptNodeFigure;
import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.scriptbuilder.model.ScriptNavigationComponent;
import com.velretec.visual.base.editor.editpart.VisualEditPart;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;

/**
 * 
 * 
 * Base {@link EditPart} for the Script Component figures
 * 
 */
public abstract class AbstractScriptNodeEditPart extends VisualEditPart {

    @Override
    protected void createEditPolicies() {
        super.createEditPolicies();
        // Installing null in this role replaces any policy the parent class installed there with
        // none.
        installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
    }

    @Override
    protected void fireSelectionChanged() {
        // Only the primary selection reacts; secondary selection or deselection does nothing here.
        if (getSelected() == EditPart.SELECTED_PRIMARY) {
                updateEditor((LuaScriptEditor) WorkbenchHelper.getActiveEditor());
        }
    }

    @Override
    public void showTargetFeedback(Request request) {
        // Only a request whose class is exactly Request and whose type is selection gets no
        // feedback; a Request subclass or any other type refreshes navigation.
        if (RequestConstants.REQ_SELECTION.equals(request.getType())
                && request.getClass() == Request.class) {
        } else {
            refreshNavigation();
        }
    }

    @Override
    public void performRequest(Request request) {
    }

    /**
     * The default action clears the visual editor's selection; overrides such as the parameters
     * part call it before their own work.
     */
    protected void updateEditor(LuaScriptEditor editor) {
        VisualScriptEditor visualEditor = (VisualScriptEditor) editor.getVisualEditor();
        visualEditor.clearSelection();
    }

    private void refreshNavigation() {
    	LuaScriptEditor activeEditor = (LuaScriptEditor) WorkbenchHelper
				.getActiveEditor();
		VisualScriptEditor visualEditor = (VisualScriptEditor) activeEditor.getVisualEditor();
		visualEditor.refreshButtons();
		// The model must be a ScriptNavigationComponent, or this cast fails.
		ScriptNavigationComponent navigationComponent = (ScriptNavigationComponent) getVisualComponent();
		navigationComponent.setNavigationEnabled(true);
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    	// Location, size and enabled are exclusive branches, mouse-over is checked on its own, and
    	// every event also reaches the parent class.
    	if(evt.getPropertyName().equals("Shape.Location"))
            getFigure().setLocation((Point) evt.getNewValue());
        else if(evt.getPropertyName().equals("Shape.Size"))
            getFigure().setSize((Dimension) evt.getNewValue());
		else if (evt.getPropertyName().equals(
				"enabled"))
			getFigure().setEnabled((Boolean) evt.getNewValue());
    	
    	if (evt.getPropertyName().equals(
				"mouseOver")) {
			ScriptNodeFigure figure = (ScriptNodeFigure) getFigure();
			figure.setMouseOver((Boolean) evt.getNewValue());
		}
    	super.propertyChange(evt);
    }
    

}
