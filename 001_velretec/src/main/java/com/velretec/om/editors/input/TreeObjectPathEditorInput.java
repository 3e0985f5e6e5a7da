/*
 * Same editor input as its parent, also typed as a path input, but getPath always returns null.
 */
package com.velretec.om.editors.input;

import com.velretec.om.model.TreeObject;

import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.IPathEditorInput;

public class TreeObjectPathEditorInput extends TreeObjectEditorInput implements IPathEditorInput {

	public TreeObjectPathEditorInput(TreeObject treeObject) {
		super(treeObject);
	}

	@Override
	public IPath getPath() {
		return null;
	}

}
