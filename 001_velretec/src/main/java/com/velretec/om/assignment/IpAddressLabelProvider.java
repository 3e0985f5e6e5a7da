/*
 * Shows the IP address of a CLU connection's CLU and nothing for module rows. Rows the registry
 * does not know are grayed, matching the rows AssignmentEditingSupport will not edit.
 */
package com.velretec.om.assignment;

import com.velretec.om.clu.diff.ModuleChange;
import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.inactivepool.InactiveDeviceRegistry;
import com.velretec.om.utils.ColorCache;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.swt.graphics.Color;

public class IpAddressLabelProvider extends ColumnLabelProvider
	implements IColorProvider {
	private final InactiveDeviceRegistry assignmentService;

	public IpAddressLabelProvider(InactiveDeviceRegistry assignmentService) {
		this.assignmentService = assignmentService;
	}

	@Override
	public String getText(Object element) {
		if (element instanceof CluConnection) {
			CluConnection connection = (CluConnection) element;
			return connection.getClu().getIpAddress();
		}
		return null;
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
