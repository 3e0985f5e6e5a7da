/*
 * Contract for GUI nodes that can be deselected and report an identifying object.
 */
package com.velretec.om.mobile.gui.panel;

public interface ISelectableNode {

	void setSelected(boolean select);
	
	Object getNodeId();
}
