/*
 * Base for the diagram's control parts. It turns becoming the primary selection into an
 * onSelectAction call and turns target feedback into a setHover call; both hooks do nothing by
 * default.
 */
package com.velretec.om.smartdiagram.editors.parts;

import com.velretec.visual.base.editor.part.AbstractVisualEditPart;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;

public abstract class SmartDiagramBaseEditPart extends AbstractVisualEditPart {

	/**
	 * Every request passed here is ignored.
	 */
	@Override
	public void performRequest(Request request) {
	}
	
	@Override
	protected void fireSelectionChanged() {
		if (getSelected()==EditPart.SELECTED_PRIMARY) {
			onSelectAction();
		}
	}
	
	protected void onSelectAction() {}

	@Override
    public void showTargetFeedback( Request request ) {
        // plain selection requests do not trigger hover
        if ( "selection".equals( request.getType() ) ) {
            // Only a bare Request of type "selection" is skipped; subclasses with that type still
            // set hover.
            if ( request.getClass() == Request.class) {
            	return ;
            }
        }
    	setHover();
    }

	protected void setHover() {
	}
}
