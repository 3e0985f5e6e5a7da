/*
 * Renders the combo items of the assignment editors: CLUs and module devices by serial number, and
 * the prompt string as itself.
 */
package com.velretec.om.assignment;

import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;

import org.eclipse.jface.viewers.ColumnLabelProvider;

class SerialLabelProvider extends ColumnLabelProvider {
	@Override
	public String getText(Object element) {
		if (element instanceof CLU) {
			final CLU clu = (CLU) element;
			return String.valueOf(clu.getSerialNumber());
		}
		if (element instanceof ModuleDevice) {
			final ModuleDevice device = (ModuleDevice) element;
			return String.valueOf(device.getSerialNumber());
		}
		if (element instanceof String) {
			return String.valueOf(element);
		}
		return "N/A";
	}
}
