/*
 * Provides a refresh button that rebuilds the smart diagram. It opens the smart diagram editor
 * again with a new input and then closes the instance that was already open. Hover reaches the
 * figure through "Shape.Hover" events.
 */
package com.velretec.om.smartdiagram.editors.parts;

import com.velretec.om.smartdiagram.figures.RefreshButtonFigure;
import com.velretec.om.smartdiagram.editor.SmartDiagramEditorInput;
import com.velretec.om.smartdiagram.model.Refresh;
import com.velretec.om.smartdiagram.model.SmartDiagramModel;

import java.beans.PropertyChangeEvent;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPolicy;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class RefreshEditPart extends SmartDiagramBaseEditPart {

	private static final Logger log = Logger.getLogger(RefreshEditPart.class);

	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
	}

	@Override
	protected IFigure createContentFigure() {
		RefreshButtonFigure fig = new RefreshButtonFigure();
		// The figure is 30 by 30, the same size as the up button.
		fig.setSize(30, 30);
		return fig;
	}

	@Override
	protected void setHover() {
		((SmartDiagramModel) getParent().getModel()).clearHover();
		((Refresh) getComponent()).setMouseOver(true);
	}

	@Override
	protected void onSelectAction() {
		try {
			// If there is no active window or page, the resulting exception is caught below and
			// logged.
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage page = window.getActivePage();
			// get opened editors from current page to find smart diagram editor
			for (IEditorReference editorRefs : page.getEditorReferences()) {
				// Only the first open editor with this id is handled; if none is open, the click
				// has no effect.
				if (editorRefs.getId().equals("com.velretec.om.editors.smartDiagramEditor")) {
					// reopen the editor with a fresh input, then close the old one
					SmartDiagramEditorInput editorInput = new SmartDiagramEditorInput(null);
					// The new editor opens before the old one closes.
					window.getActivePage().openEditor(editorInput, "com.velretec.om.editors.smartDiagramEditor");
					// getEditor(false) does not restore an editor that has not been instantiated,
					// and passing false as the save flag closes it without prompting to save.
					page.closeEditor(editorRefs.getEditor(false), false);
					return;
				}
			}
		} catch (Exception e) {
			// Any failure during the refresh is logged, and the click otherwise has no effect.
			log.error("Error while refreshing smartdiagram. ", e);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("Shape.Location")) {
			getFigure().setLocation((Point) evt.getNewValue());
		} else if (evt.getPropertyName().equals("Shape.Size")) {
			getFigure().setSize((Dimension) evt.getNewValue());
		} else if (evt.getPropertyName().equals("Shape.Hover")) {
			((RefreshButtonFigure) getFigure()).setSelected(((Boolean) evt.getNewValue()));
		}

		super.propertyChange(evt);
	}
}
