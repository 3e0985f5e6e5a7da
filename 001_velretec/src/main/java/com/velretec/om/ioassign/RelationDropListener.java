/*
 * Turns drags of free modules into relation changes on IoAssignPage. dragOver stores the drop
 * location in owner.pendingIndex and validateDrop stores the hovered item in owner.selectedItem;
 * performDrop then reads both, so it depends on those calls having run for the same drag. The
 * module lists and tables belong to the owner, and a successful drop refreshes the module's source
 * table and the relation table.
 */
package com.velretec.om.ioassign;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.save.AppContext;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;

/**
 * Drop handler of the relation table. A module dropped onto a row fills that row's empty side; a
 * module dropped elsewhere starts a new relation. The module leaves its free list either way.
 */
class RelationDropListener extends ViewerDropAdapter {
	final IoAssignPage owner;

	RelationDropListener(IoAssignPage owner, Viewer viewer) {
		super(viewer);
		this.owner = owner;
	}

	@Override
	public void dragOver(DropTargetEvent event) {
		// Stored on each hover so the later calls can tell whether the pointer is on a row or
		// before, after or off it.
		owner.pendingIndex = determineLocation(event);
		super.dragOver(event);
	}

	@Override
	public boolean validateDrop(Object target, int operation, TransferData transferType) {
		owner.selectedItem = target;
		// Only a drop onto a row is checked, and it is refused when the side matching the dragged
		// module's tag is already filled; other locations, or transfer data that cannot be parsed,
		// are allowed.
		if (target instanceof IoPair && owner.pendingIndex == LOCATION_ON) {
			IoPair pair = (IoPair) target;
			Object[] data = owner.parseTransfer(transferType);
			if (data != null) {
				Integer tag = (Integer) data[1];
				if (owner.ACTIVE_TAG.equals(tag)) {
					return pair.getActiveModule() == null;
				}
				return pair.getInactiveModule() == null;
			}
		}
		return true;
	}

	@Override
	public boolean performDrop(Object data) {
		Object[] parsed = owner.parseDropText(data == null ? null : String.valueOf(data));
		// Text that cannot be parsed, or that holds no module, cancels the drop before any list
		// changes.
		if (parsed == null || parsed[0] == null) {
			return false;
		}
		ModuleObject module = (ModuleObject) parsed[0];
		Integer tag = (Integer) parsed[1];
		// Filling an existing row needs both a row target and LOCATION_ON; a drop between rows or
		// outside them makes a new pair.
		boolean onRow = owner.selectedItem instanceof IoPair && owner.pendingIndex == LOCATION_ON;
		IoPair pair;
		if (onRow) {
			pair = (IoPair) owner.selectedItem;
			// The module already in the row and the dropped one must be of one kind: same
			// hardware, firmware and type, or a pair isValidConnection knows.
			ModuleObject active = owner.ACTIVE_TAG.equals(tag) ? module : pair.getActiveModule();
			ModuleObject inactive = owner.ACTIVE_TAG.equals(tag) ? pair.getInactiveModule() : module;
			// With one side still empty there is nothing to compare, so any module is accepted.
			if (active != null && inactive != null) {
				String activeHw = active.getModule().getHwTypeHex();
				String activeFw = active.getModule().getFwTypeHex();
				String inactiveHw = inactive.getModule().getHwTypeHex();
				String inactiveFw = inactive.getModule().getFwTypeHex();
				boolean same = inactiveHw.equals(activeHw) && inactiveFw.equals(activeFw)
						&& inactive.getTypeId().equals(active.getTypeId());
				// isValidConnection receives the inactive module's hardware and firmware but only
				// the active module's hardware.
				if (!same && !owner.isValidConnection(inactiveHw, inactiveFw, activeHw)) {
					MessageBox2.showError(AppContext.getWindow().getShell(),
							Messages.message_draganddrop_lblTitle,
							Messages.message_draganddrop_lblDifferentTypeIO);
					return false;
				}
			}
		} else {
			pair = new IoPair();
		}
		if (owner.ACTIVE_TAG.equals(tag)) {
			owner.activeModules.remove(module);
			pair.setActiveModule(module);
			owner.activeTable.refresh();
		} else {
			owner.inactiveModules.remove(module);
			pair.setInactiveModule(module);
			owner.inactiveTable.refresh();
		}
		// Only a new pair is appended; a filled row is already in relations.
		if (!onRow) {
			owner.relations.add(pair);
		}
		owner.relationTable.refresh();
		return true;
	}
}
