/*
 * Edit part base that installs the delete policy and refuses duplicate component ids on a page:
 * when an id changes to one another page child already has, the old id is restored and an error
 * dialog is shown.
 */
package com.velretec.vb.editors.parts;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.vb.editors.policies.ComponentDeleteEditPolicy;
import com.velretec.vb.model.Component;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.beans.PropertyChangeEvent;

import org.eclipse.gef.EditPolicy;
import org.eclipse.ui.PlatformUI;

public abstract class ComponentEditPart extends com.velretec.visual.base.editor.part.ComponentEditPart {

    /**
     * Key of the last duplicate-id error shown, the property name plus the rejected id. Example:
     * rejecting "b1" twice gives one dialog, while "b1", "b2", "b1" gives three.
     */
    private String lastBusyIdMessage = "";

    /**
     * Creates EditPolicies for editparts.
     */
    @Override
    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentDeleteEditPolicy());
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("Shape.id")) {
            // an id already used by another component on the page is rejected
            for (VisualBaseComponent obj: ((VisualPageDiagram)((PageDiagramEditPart) getParent()).
                    getModel()).getChildren()) {
                // The source is skipped so it never clashes with itself; the casts assume the
                // parent is a PageDiagramEditPart whose children are Components.
                if (evt.getNewValue().equals(((Component) obj).getId()) && (evt.getSource() != obj)) {
                    ((Component) evt.getSource()).forceSetId((String) evt.getOldValue());
                    String mess = evt.getPropertyName() + "_" + ((String) evt.getNewValue());
                    if (!lastBusyIdMessage.equals(mess)) {
                        lastBusyIdMessage = mess;
                        MessageBox2.showError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                                Messages.message_errorbusyid_lblTitle,
                                Messages.message_errorbusyid_lblMessage);
                    }

                    super.propertyChange(evt);
                    return;
                }
            }
            super.propertyChange(evt);
            return;
        }
        super.propertyChange(evt);
    }
}
