package com.velretec.om.editors;

import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.save.AppContext;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;

/**
 * Drops on the editor area: tree objects dragged from the navigation tree are opened, as a
 * double-click on them would.
 */
public class EditorAreaDropListener extends DropTargetAdapter {

	@Override
	public void dragEnter(DropTargetEvent event) {
		// Objects are opened, never moved into the editor area.
		event.detail = AppContext.getSelection().isEmpty() ? DND.DROP_NONE : DND.DROP_COPY;
	}

	@Override
	public void drop(DropTargetEvent event) {
		for (Object o : AppContext.getSelection().toList()) {
			if (o instanceof TreeObject) {
				OpenViewCommand.openObject((TreeObject) o, TreeModel.getInstance().getProject(),
						AppContext.getWindow());
			}
		}
	}
}
