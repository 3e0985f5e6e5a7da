/*
 * Labels the number column of the assignment tree. A CLU connection shows its getSerialNumber2
 * value, and a module change shows the serial number of its own module rather than its
 * replacement. Elements the registry does not know are grayed.
 */
package com.velretec.om.assignment;

import com.velretec.om.clu.diff.ModuleChange;
import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.inactivepool.InactiveDeviceRegistry;
import com.velretec.om.utils.ColorCache;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.swt.graphics.Color;

public class NumberLabelProvider extends ColumnLabelProvider implements
	IColorProvider {

	private final InactiveDeviceRegistry assignmentService;

	public NumberLabelProvider(InactiveDeviceRegistry assignmentService) {
		this.assignmentService = assignmentService;
	}

	@Override
	public String getText(Object element) {
		if (element instanceof CluConnection) {
			return String.valueOf(((CluConnection) element).getSerialNumber2());
		} else if (element instanceof ModuleChange) {
			final ModuleChange moduleChange = (ModuleChange) element;
			return String.valueOf(moduleChange.getModule().getSerialNumber());
		}
		return "N/A";
	}

	@Override
	public Color getForeground(Object element) {
		if (element instanceof CluConnection) {
			final CluConnection connectionChange = (CluConnection) element;
			if (!assignmentService.isKnown(connectionChange)) {
				return ColorCache.GRAY;
			}
		} else if (element instanceof ModuleChange) {
			final ModuleChange moduleChange = (ModuleChange) element;
			if (!assignmentService.isKnownModule(moduleChange)) {
				return ColorCache.GRAY;
			}
		}
		return super.getForeground(element);
	}
}
