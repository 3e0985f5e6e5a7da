/*
 * Contract for objects that copy values between a model tab and a store tab, and that also receive
 * focus events.
 */
package com.velretec.om.dialogs.tabs.mediators;

import com.velretec.om.dialogs.AbstractCluEditorTab;

import org.eclipse.swt.events.FocusListener;

public interface FieldMediator extends FocusListener {

	void setModel(AbstractCluEditorTab model);
	void setStore(AbstractCluEditorTab store);
	void writeToStore();
	void readFromStore();

}
