/*
 * Handles drops of palette templates onto the script diagram. After the superclass creates the new
 * object, handleDrop finds its edit part, sends it a reqCreate request and calls
 * connectToCondition. That method links the new component from the diagram's preceding
 * non-navigation child with a solid connection when that child is a script condition. Order in the
 * diagram's child list therefore decides which condition gets connected.
 */
package com.velretec.visual.base.palette;

import com.velretec.scriptbuilder.commands.CreateConnectionCommand;
import com.velretec.scriptbuilder.editor.part.ScriptDiagramEditPart;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptCondition;
import com.velretec.scriptbuilder.model.ScriptNavigationComponent;
import com.velretec.scriptbuilder.model.VisualScriptDiagram;
import com.velretec.visual.base.model.Connection;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.dnd.TemplateTransferDropTargetListener;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.requests.SimpleFactory;

public class DiagramDropTargetListener extends
		TemplateTransferDropTargetListener {

	public DiagramDropTargetListener(EditPartViewer viewer) {
		super(viewer);
	}

	/**
	 * A palette entry hands over its model class as the template (DiagramDragSourceListener); GEF
	 * 3.2 makes a factory only from a CreationFactory template, so a class gets a SimpleFactory.
	 */
	@Override
	protected CreationFactory getFactory(Object template) {
		// SimpleFactory builds each new object through the class's no-argument constructor.
		return template instanceof Class ? new SimpleFactory((Class) template) : super.getFactory(template);
	}

	@Override
	protected void handleDrop() {
		super.handleDrop();

		Object o = getCreateRequest().getNewObject();
		if (o == null)
			return;
		// The registry has an edit part only if the drop actually added the object to the diagram.
		Object ep = getViewer().getEditPartRegistry().get(o);
		if (ep instanceof EditPart) {
			// reqCreate is a custom type; the default EditPart.performRequest does nothing, so
			// only edit parts that check for it react.
			Request req = new Request("reqCreate");
			((EditPart) ep).performRequest(req);

			connectToCondition((EditPart) ep);
		}
	}

	/**
	 * Needs only the new component's edit part and does nothing unless that part's parent is the
	 * script diagram part.
	 */
	public static void connectToCondition(EditPart source) {
		if (source != null && source.getParent() instanceof ScriptDiagramEditPart) {
			ScriptDiagramEditPart parent = (ScriptDiagramEditPart) source
					.getParent();
			if (parent != null) {
				VisualScriptDiagram vsm = (VisualScriptDiagram) parent
						.getModel();
				List<VisualBaseComponent> list = new LinkedList<VisualBaseComponent>();
				// Navigation components are left out, so the list holds the other children in
				// their original order.
				for (VisualBaseComponent s : vsm.getChildren()) {
					if (s instanceof ScriptNavigationComponent) {
						continue;
					}
					list.add(s);
				}
				int listSize = list.size();
				// a connection needs both a preceding condition and the new component
				if (listSize < 2)
					return;
				// For example, children [X, C, N, A] with C a condition, N a navigation component
				// and A just dropped give the list [X, C, A]. C is second to last and A is last
				// and equals the source model, so C is connected to A.
				Object condition = list.get(listSize - 2);
				Object target = list.get(listSize - 1);
				if (target == source.getModel()
						&& condition instanceof ScriptCondition) {
					ScriptComponent connFromCondition = (ScriptComponent) condition;

					CreateConnectionCommand command = new CreateConnectionCommand(
							connFromCondition, Connection.SOLID_CONNECTION);
					command.setTarget((ScriptComponent) target);
					// Executed directly rather than through a command stack.
					command.execute();
				}
			}
		}
	}
}
