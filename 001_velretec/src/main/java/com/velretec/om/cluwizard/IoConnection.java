/*
 * Holds one pairing of an active module with an inactive module, where either side may still be
 * null while the user builds it in the drag-and-drop table.
 */
package com.velretec.om.cluwizard;

import com.velretec.om.model.iomodules.ModuleObject;

public class IoConnection {

	private ModuleObject activeIo;
	private ModuleObject inactiveIo;

	public ModuleObject getActiveIo() {
		return activeIo;
	}

	public void setActiveIo(ModuleObject activeIo) {
		this.activeIo = activeIo;
	}

	public ModuleObject getInactiveIo() {
		return inactiveIo;
	}

	public void setInactiveIo(ModuleObject inactiveIo) {
		this.inactiveIo = inactiveIo;
	}

	/**
	 * Prefers the active side, so a connection with both sides set returns its active module.
	 */
	public ModuleObject getFirstIo() {
		if (activeIo != null) {
			return activeIo;
		}
		if (inactiveIo != null) {
			return inactiveIo;
		}
		return null;
	}

	public boolean isComplete() {
		return activeIo != null && inactiveIo != null;
	}

	/**
	 * Builds "name[type] <-> name[type]" and leaves a missing side empty, so a connection holding
	 * only an active module ends in " <-> ".
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		if (activeIo != null) {
			result.append(activeIo.getName()).append('[').append(activeIo.getTypeName()).append(']');
		}
		result.append(" <-> ");
		if (inactiveIo != null) {
			result.append(inactiveIo.getName()).append('[').append(inactiveIo.getTypeName()).append(']');
		}
		return result.toString();
	}
}
