/*
 * Shows a status text and an icon for each row, decided by separate checks. The text reads
 * "missing interfaces" when a connection is unsupported or a module change has no module type, and
 * "OK" otherwise. The icon is the error image when CLUIOMInterface finds no interface for the
 * connection's CLU or the change's module, and the ok image otherwise. Because the two checks
 * differ, text and icon are computed independently.
 */
package com.velretec.om.ui.discovery.columns;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.clu.diff.ModuleChange;
import com.velretec.om.utils.ImageLoader;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

public class StatusLabelProvider extends ColumnLabelProvider {

	@Override
	public String getText(Object element) {
		if (element instanceof CluConnection) {
			CluConnection clu = (CluConnection) element;
			if (clu.isUnsupported()) {
				return Messages.missing_xml_interfaces;
			}
			return "OK";
		} else if (element instanceof ModuleChange) {
			ModuleChange moduleChange = (ModuleChange) element;

			if (moduleChange.hasNoModuleType()) {
				return Messages.missing_xml_interfaces;
			}
			return "OK";
		}
		// Rows of any other type get no text.
		return "";
	}

	@Override
	public Image getImage(Object element) {
		if (element instanceof CluConnection) {
			CluConnection cluConnection = (CluConnection) element;
			// The interface lookup runs each time the cell is drawn.
			if (CLUIOMInterface.getInstance().findInterface(cluConnection.getClu()) == null) {
				return ImageLoader.getImageByPath("icons/om/error.png");
			}
		} else if (element instanceof ModuleChange) {
			ModuleChange moduleChange = (ModuleChange) element;
			if (CLUIOMInterface.getInstance().findInterface(moduleChange.getModule()) == null) {
				return ImageLoader.getImageByPath("icons/om/error.png");
			}
		}
		// The ok icon is the fallback both when an interface is found and for rows of any other
		// type.
		return ImageLoader.getImageByPath("icons/om/ok.png");
	}

}
