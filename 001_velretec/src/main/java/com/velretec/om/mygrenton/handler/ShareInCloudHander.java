/*
 * Command handler that opens the share dialog over the scene window of the active
 * MobileInterfaceEditor, passing the editor's data facade. Nothing happens when the active part is
 * of another kind or the editor has no scene. isEnabled allows the command only while such an
 * editor is the active part of the active workbench window.
 */
package com.velretec.om.mygrenton.handler;

import com.velretec.om.mobile.gui.MobileInterfaceEditor;
import com.velretec.om.mobile.gui.share.ShareInterface;

import javafx.scene.Scene;
import javafx.stage.Window;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

public class ShareInCloudHander extends AbstractHandler 
{
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException 
	{
		IWorkbenchPart part = HandlerUtil.getActivePart(event);
		if(part instanceof MobileInterfaceEditor)
		{
			MobileInterfaceEditor editor = (MobileInterfaceEditor)part; 
			Scene scene = editor.getScene();
			if(scene != null)
			{
				Window window = scene.getWindow();
				ShareInterface interf = new ShareInterface(window, editor.getDataFacade());
				interf.showDialog();
			}
		}
		
		return null;
	}

	@Override
	public boolean isEnabled()
	{
		IWorkbenchWindow  window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if(window != null && window.getActivePage().getActivePart() instanceof MobileInterfaceEditor)
			return true;
		return false;
	}
	
	

}
