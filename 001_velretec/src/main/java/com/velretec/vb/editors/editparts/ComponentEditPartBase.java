/*
 * Base edit part for page components that installs the component edit policy and guards component
 * ids. When a component's "Shape.id" changes to an id that another child of the page diagram
 * already holds, it restores the old id, shows an error dialog, and still passes the event to the
 * base class.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.vb.editors.policies.VisualComponentEditPolicy;
import com.velretec.vb.model.Component;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.editor.part.AbstractVisualEditPart;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.beans.PropertyChangeEvent;

import org.eclipse.gef.EditPolicy;
import org.eclipse.ui.PlatformUI;

/**
 * Base class for all components's edit parts
 * @see {@link ComponentEditPart}
 */
public abstract class ComponentEditPartBase extends AbstractVisualEditPart {
	/**
	 * Key of the last clash reported, such as "Shape.id_btn1". The dialog opens only when the key
	 * differs, so the same clash repeated in a row shows no new dialog.
	 */
	private String lastBusyIdMessage = "";
	
	protected void createEditPolicies() {
		 this.installEditPolicy(EditPolicy.COMPONENT_ROLE, new VisualComponentEditPolicy());
	}
	
	/**
	 *  Use only for component id changes check
	 */
	public void propertyChange(PropertyChangeEvent event){
		if(event.getPropertyName().equals("Shape.id")){
			Component c;
			// The parent must be a PageEditPart whose model is a VisualPageDiagram, and every
			// child must be a Component, or the casts fail.
			for(VisualBaseComponent child : ((VisualPageDiagram) ((PageEditPart) getParent()).getModel()).getChildren()){	
				c = (Component) child;

				if (event.getNewValue().equals(c.getId()) && event.getSource() != c) {
					((Component)event.getSource()).forceSetId((String) event.getOldValue()); 
					String busyMessage = new StringBuilder(event.getPropertyName()).append("_").append( (String) event.getNewValue()).toString();
					if(!lastBusyIdMessage.equals(busyMessage)){
						lastBusyIdMessage = busyMessage;
						CustomMessageDialog.showError(PlatformUI.getWorkbench().
								getActiveWorkbenchWindow().getShell(), 
								Messages.message_errorbusyid_lblTitle,
								Messages.message_errorbusyid_lblMessage);
					}
					super.propertyChange(event);
					return;
				}			
			}		
		}
		
		super.propertyChange(event);
	}
}
