/*
 * A ComponentPanel with no editing widgets: it builds nothing, always reports no errors and no
 * changes, and apply leaves the wrapped component untouched.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.om.dialogs.DialogContext;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class EmptyPropertyEditor extends ComponentPanel {

	public EmptyPropertyEditor(DialogContext context, VisualBaseComponent wrappedObject) {
		super(context, wrappedObject);
	}

	@Override
	public void createContents(Composite parent) {
	}

	@Override
	public List<String> validate() {
		return new LinkedList<String>();
	}

	@Override
	public boolean hasChanges() {
		return false;
	}

	@Override
	public void apply() {
	}

}
