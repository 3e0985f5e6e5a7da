package com.velretec.om.smartdiagram.editor;

import com.velretec.Messages;
import com.velretec.om.utils.ImageLoader;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * This is the implementation of the {@link IEditorInput} for the smart
 * diagram.
 * 
 */
public class SmartDiagramEditorInput implements IEditorInput {

	/** The id of the diagram. */
	private String diagramId;

	/**
	 * Instantiates a new SmartDiagramEditorInput.
	 */
	public SmartDiagramEditorInput() { 
	}

	/**
	 * Instantiates a new SmartDiagramEditorInput.
	 * 
	 * @param diagramId
	 *            the id of the diagram
	 */
	public SmartDiagramEditorInput(final String diagramId) {
		this();
		// diagramId stays null when the no-argument constructor is used.
		this.diagramId = diagramId;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Object getAdapter(final Class adapter) {
		return null;
	}

	@Override
	public boolean exists() {
		// Returning false keeps this input off the workbench list of recently opened editors.
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return ImageLoader.getImageDescriptor("icons/om/container.png"); //$NON-NLS-1$
	}

	@Override
	public String getName() {
		return Messages.menu_tools_lblSmartDiagram;
	}

	@Override
	public IPersistableElement getPersistable() {
		// With no persistable element the workbench cannot restore this editor in a later session.
		return null;
	}

	@Override
	public String getToolTipText() {
		return Messages.menu_tools_tooltipSmartDiagram;
	}

	/**
	 * @return the diagram id
	 */
	public String getDiagramId() {
		return diagramId;
	}
}
