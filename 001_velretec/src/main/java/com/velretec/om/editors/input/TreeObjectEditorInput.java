/*
 * Wraps a tree object as an Eclipse editor input: name, tooltip, id and image all come from the
 * wrapped object, and two inputs count as equal when their objects share id and type. The input
 * always reports that it exists, offers no adapters and returns no persistable element, so the
 * workbench cannot restore it later.
 */
package com.velretec.om.editors.input;

import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.ImageLoader;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class TreeObjectEditorInput implements IEditorInput {

	/**
	 * Must be non-null, since every getter as well as equals and hashCode call through it.
	 */
	protected TreeObject treeObject = null;

	public TreeObjectEditorInput(TreeObject treeObject) {
		this.treeObject = treeObject;
	}

	
	public TreeObject getTreeObject() {
		return this.treeObject;
	}
	
	public int getId() {
		
		return treeObject.getId();
	}
	
	@Override
	public Object getAdapter(Class adapter) {
		return null;
	}

	@Override
	public boolean exists() {
		return true;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return ImageLoader.getImageDescriptor(ImageLoader.getImageKey(treeObject.getType()));
	}

	@Override
	public String getName() {
		return treeObject.getName();
	}

	@Override
	public IPersistableElement getPersistable() {
		return null;
	}

	@Override
	public String getToolTipText() {
		return treeObject.getName();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison keeps a TreeObjectPathEditorInput from ever equalling a plain
		// input for the same object.
		if (getClass() != obj.getClass())
			return false;
		final TreeObjectEditorInput other = (TreeObjectEditorInput) obj;
		
		return new EqualsBuilder()
			.append(this.treeObject.getId(), other.treeObject.getId())
			.append(this.treeObject.getType(), other.treeObject.getType())
			.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(11, 19)
				.append(this.treeObject.getId())
				.append(this.treeObject.getType())
				.toHashCode();
	}
}
