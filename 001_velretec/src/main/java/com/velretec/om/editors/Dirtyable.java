package com.velretec.om.editors;

/**
 * A part of a dialog or editor that tells its owner it holds unsaved changes.
 */
public interface Dirtyable {

	void setDirty2(boolean dirty);
}
