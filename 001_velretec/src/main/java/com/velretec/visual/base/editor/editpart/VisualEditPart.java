/*
 * Base GEF edit part whose figure follows a VisualBaseComponent model. On activation it registers
 * itself as a property-change listener on the ModelElement, and on deactivation it removes itself.
 * Size and location changes are pushed to the parent as layout constraints. Open requests show a
 * non-blocking properties dialog for the component, bound to the tree object of the active visual
 * editor's diagram input. SWT resources registered by subclasses are disposed when the part fires
 * deactivation.
 */
package com.velretec.visual.base.editor.editpart;

import com.velretec.om.dialogs.ComponentPropertiesDialog;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.vb.editors.input.VisualDiagramInput;
import com.velretec.vb.editors.policies.VisualComponentEditPolicy;
import com.velretec.visual.base.editor.EditorProvider;
import com.velretec.visual.base.editor.AbstractVisualEditor;
import com.velretec.visual.base.model.ModelElement;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Base edit part for visual model components.
 */
public abstract class VisualEditPart extends AbstractGraphicalEditPart implements PropertyChangeListener
{
	/**
	 * Holds the SWT resources allocated for this part, which fireDeactivated disposes; subclasses
	 * add them through registerResource.
	 */
	private final List<Resource> resources = new LinkedList<Resource>();

	@Override
	public void activate()
	{
		// The isActive guard stops a repeated activate from adding this listener to the model
		// twice.
		if (isActive() == false)
		{
			super.activate();
			((ModelElement) getModel()).addPropertyChangeListener(this);
		}
	}

	/**
	 * Factory method for creating figure
	 */
	@Override
	protected final IFigure createFigure()
	{
		final IFigure clock = createPrimaryFigure();

		if (figure != null)
		{
			clock.setOpaque(true); // non-transparent figure
		}

		return clock;
	}

	/**
	 * Derived classes have to return primary figure
	 */
	protected abstract IFigure createPrimaryFigure();

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#createEditPolicies()
	 */
	@Override
	protected void createEditPolicies()
	{
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new VisualComponentEditPolicy());
	}

	@Override
	public void deactivate()
	{
		// Guarded like activate, so the listener is removed only once and only from an active
		// part.
		if (isActive() == true)
		{
			super.deactivate();
			((ModelElement) getModel()).removePropertyChangeListener(this);
		}
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt)
	{
		final String propertyName = evt.getPropertyName();
		// Only size and location events trigger a refresh; all other model property changes are
		// ignored here.
		if ("Shape.Size".equals(propertyName) || "Shape.Location".equals(propertyName))
		{
			refreshVisuals();
		}
	}

	/**
	 * Applies Location/Size of model component.
	 */
	@Override
	protected void refreshVisuals()
	{
		final VisualBaseComponent clock = getVisualComponent();
		// For example, a component at location (10, 20) with size (100, 50) yields the rectangle
		// x=10, y=20, w=100, h=50, which becomes this figure's constraint in the parent's layout.
		final Rectangle r = new Rectangle(clock.getLocation(), clock.getSize());
		if (getParent() != null)
		{
			((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), r);
		}
	}

	/**
	 * Cast model object to Visual Model Component.
	 */
	protected VisualBaseComponent getVisualComponent()
	{
		return (VisualBaseComponent) getModel();
	}

	@Override
	public void performRequest(final Request request)
	{
		// An open request (GEF sends REQ_OPEN on double-click) and the "reqCreate" type both open
		// the properties dialog; every other request is ignored.
		if ((request.getType() == RequestConstants.REQ_OPEN) || (request.getType() == "reqCreate"))
		{
			openEditor();
		}
	}

	protected void openEditor()
	{
		final Shell defaultShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		final AbstractVisualEditor baseEditor = getBaseEditor();

		// The dialog needs the input's tree object, so nothing opens when the editor input is not
		// a VisualDiagramInput.
		if ((baseEditor.getEditorInput() instanceof VisualDiagramInput) == true)
		{
			final TreeObject treeObject = ((VisualDiagramInput) baseEditor.getEditorInput()).getTreeObject();
			final ComponentPropertiesDialog dialog = new ComponentPropertiesDialog(defaultShell, treeObject, getVisualComponent());
			// Non-blocking, so open returns at once and the workbench stays usable while the
			// dialog is shown.
			dialog.setBlockOnOpen(false);
			dialog.open();
		}
	}

	protected AbstractVisualEditor getBaseEditor()
	{
		// Casts the active editor to EditorProvider; any other active editor causes a
		// ClassCastException here.
		return ((EditorProvider) WorkbenchHelper.getActiveEditor()).getVisualEditor();
	}

	protected void registerResource(final Resource resource)
	{
		resources.add(resource);
	}

	@Override
	protected void fireDeactivated()
	{
		super.fireDeactivated();
		// Disposal follows the superclass notification, so deactivation listeners run while the
		// resources are still valid.
		for (final Resource r : resources)
		{
			r.dispose();
		}
	}
}
