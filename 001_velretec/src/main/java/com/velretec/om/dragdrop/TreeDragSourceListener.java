/*
 * Supplies tree drag data as text. A drag starts only when the tree view has a selected element,
 * and the data is every selected element mapped to a DTO and serialized into one string. Both
 * callbacks read the current selection from the shared tree view, not from the event.
 */
package com.velretec.om.dragdrop;

import com.velretec.om.dtomapping.DtoMapper;
import com.velretec.om.dtomapping.ProjectElementSerializer;
import com.velretec.om.mobile.dto.ProjectElementDto;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;

public class TreeDragSourceListener implements DragSourceListener {

	@Override
	public void dragStart(DragSourceEvent event) {
		TreeObject treeObject = (TreeObject) AppContext.getTreeView().getStructuredSelection().getFirstElement();

		if (treeObject == null) {
			// Cancels the drag when nothing is selected, so an empty selection never reaches
			// dragSetData.
			event.doit = false;
		} else {
			event.doit = true;
			event.image = null;
		}
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		IStructuredSelection selection = AppContext.getTreeView().getStructuredSelection();
		if (TextTransfer.getInstance().isSupportedType(event.dataType)) {
			if (!selection.isEmpty()) {
				List<ProjectElementDto> projectElements = new ArrayList<ProjectElementDto>();

				@SuppressWarnings("unchecked")
				List<TreeObject> treeObjects = selection.toList();
				for (TreeObject treeObject : treeObjects) {
					ProjectElementDto projectElement = DtoMapper.toProjectElement(treeObject);
					// Elements the mapper cannot convert are skipped, so the serialized array may
					// hold fewer entries than the selection.
					if (projectElement != null) {
						projectElements.add(projectElement);
					}
				}

				event.data = ProjectElementSerializer.serialize(projectElements.toArray(new ProjectElementDto[projectElements.size()]));
			}
		} else {
			// For any non-text transfer type, event.data is left unset.
			return;
		}
	}

	@Override
	public void dragFinished(DragSourceEvent event) {

	}

}
