/*
 * Serves as the specific object of the node grouping the interfaces: no name or access path, never
 * removed, always visible.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.model.interfaces.ISpecificTreeObject;

public class MobileInterfacesTreeObject implements ISpecificTreeObject {
	
	private long idCounter = 0;
	
	@Override
	public String getName() {
		return null;
	}
	
	@Override
	public boolean isRemoved() {
		return false;
	}
	
	@Override
	public void setRemoved(boolean removed) {
	}
	
	@Override
	public void setName(String label) {
	}
	
	@Override
	public String getAccessPath() {
		return null;
	}
	
	public long nextId() {
		// Post-increment returns the old value, so each instance hands out ids 0, 1, 2 and so on.
		return idCounter++;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void setVisible(boolean visible) {
	}
	
}
