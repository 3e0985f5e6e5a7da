/*
 * Edit part for a placeholder node that draws an empty figure, ignores every request and can never
 * be selected. Each time GEF asks whether it is selectable, it first refreshes the buttons of the
 * active visual script editor.
 */
package com.velretec.scriptbuilder.editparts;

import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.visual.base.editor.editpart.VisualEditPart;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;

/**
 * "No Selection" part
 * 
 * 
 */
public class NonSelectableNodeEditPart extends VisualEditPart {

    @Override
    protected void createEditPolicies() {
        super.createEditPolicies();
        // Installing null here replaces any graphical node policy the parent class installed with
        // none.
        installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.velretec.visual.base.editor.editpart.VisualEditPart#
     * createPrimaryFigure()
     */
    @Override
    protected IFigure createPrimaryFigure() {
        return new Figure();
    }

    @Override
    public void performRequest(Request request) {

        // Requests such as double-clicks are ignored here

    }

    /**
     * The button refresh happens on every call, so the check has a side effect; the active editor
     * must be a LuaScriptEditor.
     */
    @Override
    public boolean isSelectable() {
    	LuaScriptEditor activeEditor = (LuaScriptEditor) WorkbenchHelper
				.getActiveEditor();
		VisualScriptEditor visualEditor = (VisualScriptEditor) activeEditor
				.getVisualEditor();
		visualEditor.refreshButtons();
        // this can NOT be selected
        return false;
    }

}
