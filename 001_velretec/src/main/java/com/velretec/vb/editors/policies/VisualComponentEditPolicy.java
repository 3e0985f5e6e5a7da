/*
 * Edit policy that chooses the delete and paste commands for visual components. Deleting a
 * non-script component placed directly on a page diagram becomes a DeleteComponentCommand, and
 * paste requests become a PasteCommand for the requesting editor. Other cases, including requests
 * that contain script elements, fall back to the default ComponentEditPolicy behaviour.
 */
package com.velretec.vb.editors.policies;

import com.velretec.scriptbuilder.editor.part.ScriptElementEditPart;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.vb.clipboard2.DeleteComponentCommand;
import com.velretec.vb.clipboard2.PasteCommand;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.Iterator;

import org.apache.log4j.Logger;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

public class VisualComponentEditPolicy extends ComponentEditPolicy {

  private static Logger logger = Logger.getLogger(VisualComponentEditPolicy.class);

  @Override
  protected Command createDeleteCommand(GroupRequest deleteRequest) {

    if (getHost().getParent() == null) {
      logger.warn("Can't get parent host to delete component");
      return super.createDeleteCommand(deleteRequest);
    }

    Object parent = getHost().getParent().getModel();
    Object child = getHost().getModel();

    // If any selected part in the request is a script element, the whole request gets the default
    // command, even when this host is a visual component.
    for (Iterator iterator = deleteRequest.getEditParts().iterator(); iterator.hasNext();) {
      if (iterator.next() instanceof ScriptElementEditPart) {
        return super.createDeleteCommand(deleteRequest);
      }
    }

    // The ScriptComponent test comes before the VisualBaseComponent one, so a script component
    // never reaches the DeleteComponentCommand branch even if it is also a visual component.
    if (parent instanceof VisualPageDiagram && child instanceof ScriptComponent) {

      // Script components with this policy are the smart diagram's nodes (script blocks have
      // ComponentDeleteEditPolicy); the smart diagram is no script editor and deletes nothing.
      return super.createDeleteCommand(deleteRequest);

    } else if (parent instanceof VisualPageDiagram && child instanceof VisualBaseComponent) {
      return new DeleteComponentCommand((VisualPageDiagram) parent, (VisualBaseComponent) child);
    } else {
      return super.createDeleteCommand(deleteRequest);
    }

  }

  @Override
  public Command getCommand(Request request) {
    // Paste requests are matched by the workbench paste action id. The editor comes from the
    // request's "EDITOR" extended data entry, which must be an IWorkbenchPart, and is null when
    // that entry is absent.
    if (request.getType().equals(ActionFactory.PASTE.getId())) {
      IWorkbenchPart part = (IWorkbenchPart) request.getExtendedData().get("EDITOR");
      return new PasteCommand(part);
    } else {
      return super.getCommand(request);
    }
  }

}
