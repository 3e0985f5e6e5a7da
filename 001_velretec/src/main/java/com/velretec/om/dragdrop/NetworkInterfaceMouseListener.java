/*
 * Lets the user pick a network interface from a dialog on mouse release and stores its name in the
 * project properties. The project is re-initialized after every confirmed choice, but the tree is
 * marked unsaved only when the chosen name differs from the stored one.
 */
package com.velretec.om.dragdrop;

import com.velretec.om.ProjectInitializer;
import com.velretec.om.dialogs.NetworkInterfaceDialog;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.save.AppContext;

import java.util.Objects;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

public class NetworkInterfaceMouseListener extends MouseAdapter {

	@Override
	public void mouseUp(MouseEvent e) {
		NetworkInterfaceDialog networkInterfaceDialog = new NetworkInterfaceDialog(AppContext.getWindow().getShell(), "");
		if (networkInterfaceDialog.open() == Window.OK) {
			String objectPath = networkInterfaceDialog.getSelectedInterface().getName();

			ProjectProperties properties = TreeModel.getInstance().getProjectProperties();
			// Compared before the setter overwrites the old name; Objects.equals counts a null
			// stored name against a real one as a change.
			boolean changedNetwork = !Objects.equals(properties.getCurrentNetworkInterfaceName(), objectPath);
			properties.setCurrentNetworkInterfaceName(objectPath);
			ProjectInitializer.initialize();
			if (changedNetwork) {
				TreeModel.getInstance().setTreeSaved(false);
			}
		}
	}
}
