/*
 * Holds one pairing of an active and an inactive module, with either side allowed to be null while
 * the pair is being built.
 */
package com.velretec.om.ioassign;

import com.velretec.om.model.iomodules.ModuleObject;

/**
 * The table contains pairs of IOs, one IO selected from active and another one
 * from inactive IOs
 */
public class IoPair {
	private ModuleObject activeModule;
	private ModuleObject inactiveModule;

	public IoPair() {
	}

	public ModuleObject getActiveModule() {
		return activeModule;
	}

	public void setActiveModule(ModuleObject activeModule) {
		this.activeModule = activeModule;
	}

	public ModuleObject getInactiveModule() {
		return inactiveModule;
	}

	public void setInactiveModule(ModuleObject inactiveModule) {
		this.inactiveModule = inactiveModule;
	}

	/**
	 * Prefers the active side, falls back to the inactive side, and gives null when both are
	 * empty.
	 */
	public ModuleObject getModule() {
		if (activeModule != null) {
			return activeModule;
		}
		if (inactiveModule != null) {
			return inactiveModule;
		}
		return null;
	}

	public boolean isComplete() {
		// True only when both sides are set; validateRelations relies on this to reject half-built
		// pairs.
		if (!(activeModule == null || inactiveModule == null )) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		if (activeModule != null) {
			buf.append(activeModule.getName()).append('[')
					.append(activeModule.getTypeName()).append(']');
		}

		// The arrow is always written, so a pair with only an inactive module named "B" of type
		// "T" prints " <-> B[T]".
		buf.append(" <-> ");
		if (inactiveModule != null) {
			buf.append(inactiveModule.getName()).append('[')
					.append(inactiveModule.getTypeName()).append(']');
		}
		return buf.toString();
	}
}
