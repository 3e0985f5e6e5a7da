/*
 * Supplies the template when a palette entry is dragged toward the diagram. It inspects the single
 * selected palette edit part's model and returns its template, or for a ComponentToolEntry its
 * model.
 */
package com.velretec.visual.base.palette;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.dnd.TemplateTransferDragSourceListener;
import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.PaletteTemplateEntry;

public class DiagramDragSourceListener extends
		TemplateTransferDragSourceListener {

	/**
	 * @param viewer
	 *            the viewer that this is a drag source tracker for
	 */
	public DiagramDragSourceListener(EditPartViewer viewer) {
		super(viewer);
	}

	protected Object getTemplate() {
		Object tmpl = null;
		// Zero or several selected parts, or any other entry type, yield null, so no template is
		// offered.
		if (getViewer().getSelectedEditParts().size() == 1) {
			Object selected = ((EditPart) getViewer().getSelectedEditParts()
					.get(0)).getModel();
			if (selected instanceof PaletteTemplateEntry) {
				tmpl = ((PaletteTemplateEntry) selected).getTemplate();
			} else if (selected instanceof CombinedTemplateCreationEntry) {
				tmpl = ((CombinedTemplateCreationEntry) selected).getTemplate();
			} else if (selected instanceof ComponentToolEntry) {
				tmpl = ((ComponentToolEntry) selected).getModel();
			}
		}
		return tmpl;
	}
}
