/*
 * Base edit part for one visual component on a diagram. While active it listens to its model and
 * turns size and location changes into a layout constraint in the parent. An open request shows a
 * non-modal properties dialog for the component. SWT resources that subclasses register are
 * disposed when the part is deactivated.
 */
package com.velretec.visual.base.editor.part;

import com.velretec.om.dialogs.VisualComponentPropertiesDialog;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.editors.input.VisualDiagramInput;
import com.velretec.vb.editors.policies.ComponentDeleteEditPolicy;
import com.velretec.visual.base.editor.AbstractVisualEditor;
import com.velretec.visual.base.editor.EditorProvider;
import com.velretec.visual.base.model.ModelElement;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public abstract class ComponentEditPart extends AbstractGraphicalEditPart implements PropertyChangeListener {
	
	/**
	 * SWT resources such as colors, fonts or images created for this part's figure; registering
	 * one hands its disposal to this part.
	 */
	private final List<Resource> disposables = new LinkedList<Resource>();

	public void activate() {
		// The guard keeps a repeated activate from adding the listener to the model twice.
		if (isActive())
			return;
		super.activate();
		((ModelElement) getModel()).addPropertyChangeListener(this);
	}

	protected final IFigure createFigure() {
		IFigure f = createMainFigure();
		if (figure != null) {
			f.setOpaque(true);
		}
		return f;
	}
	
	protected abstract IFigure createMainFigure();

	protected void createEditPolicies() {
		installEditPolicy("ComponentEditPolicy", new ComponentDeleteEditPolicy());
	}

	public void deactivate() {
		// Mirrors activate, so the listener is removed only once.
		if (!isActive())
			return;
		super.deactivate();
		((ModelElement) getModel()).removePropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		// Only geometry changes are handled here; other property names are ignored unless a
		// subclass handles them.
		if ("Shape.Size".equals(prop) || "Shape.Location".equals(prop)) {
			refreshVisuals();
		}
	}

	protected void refreshVisuals() {
		VisualBaseComponent m = getComponent();
		// Location (10,20) with size (100,50) gives a constraint at x=10, y=20, 100 wide, 50 high.
		// The parent's layout then positions the figure from it.
		Rectangle r = new Rectangle(m.getLocation(), m.getSize());
		if (getParent() != null) {
			((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), r);
		}
	}

	protected VisualBaseComponent getComponent() {
		return (VisualBaseComponent) getModel();
	}

	public void performRequest(Request req) {
		// An open request, which GEF sends on double-click, or a "reqCreate" request shows the
		// dialog; every other request type is ignored.
		if (req.getType() == RequestConstants.REQ_OPEN || req.getType() == "reqCreate") {
			openEditor();
		}
	}

	protected void openEditor() {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		AbstractVisualEditor editor = getDiagramEditor();
		// The dialog needs the tree object behind the diagram, so for any other input type nothing
		// opens.
		if (editor.getEditorInput() instanceof VisualDiagramInput) {
			TreeObject object = ((VisualDiagramInput) editor.getEditorInput()).getTreeObject();
			VisualComponentPropertiesDialog dialog = new VisualComponentPropertiesDialog(shell, object, getComponent());
			// Non-blocking, so open returns at once and the diagram stays usable while the dialog
			// is shown.
			dialog.setBlockOnOpen(false);
			dialog.open();
		}
	}

	protected AbstractVisualEditor getDiagramEditor() {
		// Assumes the active editor implements EditorProvider; any other editor makes this
		// cast throw ClassCastException.
		EditorProvider di = (EditorProvider) AppContext.getActiveEditor();
		return di.getVisualEditor();
	}
	
	protected void registerResource(Resource r) {
		disposables.add(r);
	}
	
	
	@Override
	protected void fireDeactivated() {
		super.fireDeactivated();
		// Runs after listeners have been told of the deactivation.
		for (Resource resource : disposables) {
			resource.dispose();
		}
	}
}
