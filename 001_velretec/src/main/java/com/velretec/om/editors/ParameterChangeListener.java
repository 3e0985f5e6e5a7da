package com.velretec.om.editors;

/**
 * Listener notified about data changes.
 * 
 *
 */
public interface ParameterChangeListener
{

	/**
	 * Called after a parameter row is added or removed, or when the rows composite refreshes.
	 */
	public void onChange();
}
