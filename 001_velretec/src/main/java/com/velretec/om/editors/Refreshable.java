package com.velretec.om.editors;

/**
 * Refresh selected interface.
 * 
 *
 */
public interface Refreshable
{

	/**
	 * Refreshing whole editor
	 */
	public void refresh();
}
