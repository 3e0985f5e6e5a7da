/*
 * Command handler that acts when the active part is a MobileInterfaceEditor with a scene. It works
 * out a local IPv4 host address and opens a send-to-phone dialog over the scene's window, passing
 * the editor's data facade and that address. If no address is found, the dialog is not shown. The
 * command is enabled only while such an editor is the active part.
 */
package com.velretec.om.mygrenton.handler;

import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.dialogs.NetworkInterfaceDialog;
import com.velretec.om.mobile.gui.MobileInterfaceEditor;
import com.velretec.om.mobile.gui.sendtophone.SendToPhoneInterface;
import com.velretec.om.utils.NetworkUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;

import javafx.scene.Scene;
import javafx.stage.Window;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

public class SendToPhoneHandler extends AbstractHandler
{
	private static Logger logger = Logger.getLogger(SendToPhoneHandler.class);
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException
	{
		IWorkbenchPart part = HandlerUtil.getActivePart(event);
		if(part instanceof MobileInterfaceEditor)
		{
			MobileInterfaceEditor editor = (MobileInterfaceEditor)part; 
			Scene scene = editor.getScene();
			String iPText = resolveHostAddress();
			if(scene != null && iPText != null)
			{
				Window window = scene.getWindow();
				SendToPhoneInterface interf = new SendToPhoneInterface(window, editor.getDataFacade(),iPText);
				interf.showDialog();
			}
		}
		return null;
	}

	/**
	 * Prefers the address that NetworkUtils reports; otherwise it asks the user to pick a network
	 * interface and takes that interface's IPv4 address. Returns null, after logging an error,
	 * when the dialog is cancelled or the interface has no IPv4 address.
	 */
	private String resolveHostAddress() 
	{
		String iPText = null;
		if(NetworkUtils.getLocalInetAddress() != null)
		{
			iPText = NetworkUtils.getLocalInetAddress().getHostAddress();
		}else
		{
			 NetworkInterfaceDialog dialog = new NetworkInterfaceDialog(
					 AppContext.getInstance().getShell(), Messages.select_mygrenton_nic);
			 if(dialog.open() == IDialogConstants.OK_ID)
			 {
				 NetworkInterface netName = dialog.getSelectedInterface();
				 InetAddress ia = NetworkUtils.getIpv4Address(netName);
				 if(ia != null)
				 {
					 iPText = ia.getHostAddress();
				 }
			 }
		}
		
		if(iPText == null)
		{
			logger.error("IP is null");
		}
		
		return iPText;
	}
	
	
	@Override
	public boolean isEnabled()
	{
		IWorkbenchWindow  window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// Checked against the workbench's active window rather than the event, so the result
		// follows whichever part currently has focus.
		if(window != null && window.getActivePage().getActivePart() instanceof MobileInterfaceEditor)
			return true;
		return false;
	}
}
