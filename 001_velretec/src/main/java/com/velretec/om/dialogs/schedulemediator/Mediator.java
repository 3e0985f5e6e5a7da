package com.velretec.om.dialogs.schedulemediator;

import com.velretec.om.dialogs.EditorTab;

import org.eclipse.swt.events.FocusListener;

/**
 * Represent mediator between Scheduler and EmbeddedFeaturesTab.
 */
public interface Mediator extends FocusListener {
	/**
	 * Sets the model tab
	 * @param tab editor tab
	 */
	public void setModel(EditorTab tab);
	
	/**
	 * Sets Embedded Features tab
	 * @param tab embedded features tab
	 */
	public void setValues(EditorTab tab);
	
	/**
	 * Saves model data into value.
	 */
	public void save();
	
	/**
	 * Applies value data into model.
	 */
	public void apply();
}
