/*
 * Extends the GEF creation tool so that, when a drop really adds a component, the first selected
 * edit part gets a "reqCreate" request and is passed to
 * DiagramDropTargetListener.connectToCondition.
 */
package com.velretec.scriptbuilder.palette;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.tools.CreationTool;

import com.velretec.visual.base.palette.DiagramDropTargetListener;

/**
 * Tool used for creating script blocks
 * 
 */
public class ScriptCreationTool extends CreationTool {

	@Override
	protected void performCreation(int button) {
		EditPartViewer viewer = getCurrentViewer();
		int origCompCount = viewer.getVisualPartMap().size();
		super.performCreation(button);
		List<?> selected = viewer.getSelectedEditParts();

		// A larger visual part map after creation shows a part was added, so a refused drop
		// triggers nothing.
		if (selected.size() > 0 && origCompCount < viewer.getVisualPartMap().size()) {
			EditPart part = (EditPart) selected.get(0);
			part.performRequest(new Request("reqCreate"));
			DiagramDropTargetListener.connectToCondition(part);
		}
	}
}
