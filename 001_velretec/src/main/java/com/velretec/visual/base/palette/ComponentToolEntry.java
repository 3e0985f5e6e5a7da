/*
 * A palette tool entry that activates ScriptCreationTool with the given creation factory as its
 * tool property. It also carries a model object that DiagramDragSourceListener returns as the drag
 * template.
 */
package com.velretec.visual.base.palette;

import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.jface.resource.ImageDescriptor;

public class ComponentToolEntry extends ToolEntry {
	private Object model;

	public ComponentToolEntry(String label, String shortDesc, Object model,
			CreationFactory factory, ImageDescriptor iconSmall,
			ImageDescriptor iconLarge) {
		super(label, shortDesc, iconSmall, iconLarge,
				com.velretec.scriptbuilder.palette.ScriptCreationTool.class);
		setToolProperty(CreationTool.PROPERTY_CREATION_FACTORY, factory);
		setModel(model);
	}

	public Object getModel() {
		return model;
	}

	public void setModel(Object model) {
		this.model = model;
	}

}
