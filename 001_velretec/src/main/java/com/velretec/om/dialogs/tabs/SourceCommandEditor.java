package com.velretec.om.dialogs.tabs;

import com.velretec.om.editors.Dirtyable;

/**
 * The source command list's editor in a component's properties dialog: every change of the list's commands is
 * passed to the source tab, which then offers the skin matching the new source and sets the value range.
 */
public class SourceCommandEditor implements Dirtyable {

	private final SourceTab sourceTab;

	public SourceCommandEditor(SourceTab sourceTab) {
		this.sourceTab = sourceTab;
	}

	@Override
	public void setDirty2(boolean dirty) {
		sourceTab.setDirty2(dirty);
	}
}
