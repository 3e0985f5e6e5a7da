/*
 * Chooses the command for deleting a component from a page diagram. Script components get
 * DeleteComponentsCommand together with the active editor, and other visual components get
 * DeleteComponentCommand. Everything else falls back to the default GEF behaviour, including any
 * request that contains a button edit part. Paste requests sent to the component become a
 * PasteCommand for the requesting editor.
 */
package com.velretec.vb.editors.policies;

import com.velretec.scriptbuilder.editor.part.ButtonEditPart;
import com.velretec.scriptbuilder.command.DeleteComponentsCommand;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.vb.clipboard2.DeleteComponentCommand;
import com.velretec.vb.clipboard2.PasteCommand;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.editor.AbstractVisualEditor;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.Iterator;

import org.apache.log4j.Logger;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

public class ComponentDeleteEditPolicy extends ComponentEditPolicy {
    private static Logger LOG = Logger.getLogger(ComponentDeleteEditPolicy.class);

    @Override
    protected Command createDeleteCommand(GroupRequest request) {
        // Without a parent edit part there is no diagram to remove the component from.
        if (getHost().getParent() == null) {
            LOG.warn("Can't get parent host to delete component");
            return super.createDeleteCommand(request);
        }
        Object oParent = getHost().getParent().getModel();
        Object oThisShape = getHost().getModel();
        // One ButtonEditPart anywhere in the group request sends this host to the default command
        // as well, even if the host itself is not a button.
        for (Iterator it = request.getEditParts().iterator(); it.hasNext();) {
            Object od = it.next();
            if (od instanceof ButtonEditPart) {
                return super.createDeleteCommand(request);
            }
        }
            // ScriptComponent is tested first, so it gets DeleteComponentsCommand even if it would
            // also match the VisualBaseComponent branch.
            if (oParent instanceof VisualPageDiagram && oThisShape instanceof ScriptComponent) {
                // The editor is reached through the viewer's DefaultEditDomain, so the host must
                // sit in a viewer with that domain type.
                AbstractVisualEditor dEditor = (AbstractVisualEditor) ((DefaultEditDomain) getHost().getViewer()
                        .getEditDomain()).getEditorPart();
                return new DeleteComponentsCommand(dEditor, (VisualPageDiagram) oParent, (ScriptComponent) oThisShape);
            } else if (oParent instanceof VisualPageDiagram && oThisShape instanceof VisualBaseComponent) {
                return new DeleteComponentCommand((VisualPageDiagram) oParent, (VisualBaseComponent) oThisShape);
            }
        return super.createDeleteCommand(request);
    }
    @Override
    public Command getCommand(Request request) {
        // The request's extended data must carry the editor under the key EDITOR; a missing entry
        // passes null to PasteCommand.
        if (request.getType().equals(ActionFactory.PASTE.getId()))
        {
            IWorkbenchPart part = (IWorkbenchPart) request.getExtendedData().get("EDITOR"); //$NON-NLS-1$
            return new PasteCommand(part);
        }
        return super.getCommand(request);
    }
}
