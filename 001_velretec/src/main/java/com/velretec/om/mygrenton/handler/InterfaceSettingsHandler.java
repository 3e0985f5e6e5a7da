/*
 * Command handler that opens the interface settings dialog for the active mobile interface editor.
 * isEnabled allows it only while the active part of the active window is a MobileInterfaceEditor,
 * whereas execute takes the part from the event instead and does nothing when that editor has no
 * scene.
 */
package com.velretec.om.mygrenton.handler;

import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.mobile.gui.MobileInterfaceEditor;
import com.velretec.om.mobile.gui.interfacesettings.InterfaceSettings;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

public class InterfaceSettingsHandler extends AbstractHandler {

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		IWorkbenchPart part = HandlerUtil.getActivePart(event);
		if (part instanceof MobileInterfaceEditor) {
			MobileInterfaceEditor editor = (MobileInterfaceEditor) part;

			if (editor.getScene() != null) {
				// A new settings object is built on each call from the editor's data facade and
				// the shared CluAppContext instance.
				InterfaceSettings interfaceSettings = new InterfaceSettings(editor.getDataFacade(), CluAppContext.getInstance());
				interfaceSettings.showDialog();
			}
		}
		return null;
	}

	@Override
	public boolean isEnabled() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null) {
			IWorkbenchPart part = window.getActivePage().getActivePart();
			return part instanceof MobileInterfaceEditor;
		}
		return false;
	}

}
