/*
 * Labels the type column of the assignment tree. A CLU connection shows the label of its CLU type,
 * and a module change shows the device interface name of its module; both are looked up through
 * the shared CLUIOMInterface instance. Failed lookups give UNKNOWN_CLU or UNKNOWN_MODULE, and rows
 * the registry does not know are gray, as in the other columns.
 */
package com.velretec.om.assignment;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.cluInterface.IfDevice;
import com.velretec.om.cluInterface.IfModuleGroup;
import com.velretec.om.clu.diff.ModuleChange;
import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.inactivepool.InactiveDeviceRegistry;
import com.velretec.om.utils.ColorCache;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.swt.graphics.Color;

public class TypeLabelProvider extends ColumnLabelProvider implements IColorProvider {

	private final InactiveDeviceRegistry assignmentService;

	public TypeLabelProvider(InactiveDeviceRegistry assignmentService) {
		this.assignmentService = assignmentService;
	}

	@Override
	public String getText(Object element) {
		if (element instanceof CluConnection) {
			CluConnection connection = (CluConnection) element;
			IfCluType cluType = CLUIOMInterface.getInstance().findCluType(connection.getClu());
			if (cluType != null) {
				return cluType.getLabel();
			}
			return "UNKNOWN_CLU";
		} else if (element instanceof ModuleChange) {
			ModuleChange moduleChange = (ModuleChange) element;
			IfModuleGroup group = CLUIOMInterface.getInstance().findFirmwareForDevice(moduleChange.getModule());
			IfDevice device = CLUIOMInterface.getInstance().findModuleInterfaceForDevice(moduleChange.getModule());
			if (group != null && device != null) {
				return device.getName();
			}
			return "UNKNOWN_MODULE";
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
