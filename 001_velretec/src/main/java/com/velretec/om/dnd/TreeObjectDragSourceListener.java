/*
 * Supplies the data for dragging tree objects. dragStart lets a drag begin only when the shared
 * application selection has a first element. dragSetData turns each selected tree object into a
 * DTO and serializes the list into one string for the text transfer. The drop side parses that
 * string back, so both sides must use the same converter format.
 */
package com.velretec.om.dnd;

import com.velretec.om.converter.ProjectElementToStringConverter;
import com.velretec.om.dtomapping.DtoMapper;
import com.velretec.om.mobile.dto.ProjectElementDto;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;

public class TreeObjectDragSourceListener implements DragSourceListener {

	@Override
	public void dragFinished(DragSourceEvent event) {
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		IStructuredSelection selection = AppContext.getInstance().getSelection();
		if (!TextTransfer.getInstance().isSupportedType(event.dataType)) {
			return;
		}

		if (selection.isEmpty()) {
			return;
		}

		List<ProjectElementDto> projectElementDtoList = new ArrayList<ProjectElementDto>();
		// Every selected element is cast to TreeObject; elements the mapper returns null for are
		// left out, so the string can list fewer objects than were selected.
		for (Object o : selection.toList()) {
			TreeObject treeObject = (TreeObject) o;
			ProjectElementDto projectElementDto = DtoMapper.toProjectElement(treeObject);
			if (projectElementDto != null) {
				projectElementDtoList.add(projectElementDto);
			}
		}

		ProjectElementDto[] dtoArray = new ProjectElementDto[projectElementDtoList.size()];
		String dataToTransfer = ProjectElementToStringConverter.convertProjectElementDtoToString(projectElementDtoList.toArray(dtoArray));
		event.data = dataToTransfer;
	}

	@Override
	public void dragStart(DragSourceEvent event) {
		TreeObject selectedElement = (TreeObject) AppContext.getInstance().getSelection().getFirstElement();
		if (selectedElement == null) {
			event.doit = false;
			return;
		}

		event.doit = true;
		event.image = null;
	}

}
