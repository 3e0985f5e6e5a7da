package com.velretec.om.editors;

/**
 * Method changes status of edit (info about changes save).
 * 
 */
public interface DirtyListener
{

	/**
	 * true marks unsaved changes; false clears the mark.
	 */
	public void setDirty(boolean dirty);
}
