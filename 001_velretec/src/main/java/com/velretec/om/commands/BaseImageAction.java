/*
 * Base for the JFace actions: it sets normal and disabled icons from one plugin image path,
 * exposes a public active flag through isActive and isSuccessful, and asks each open
 * mobile-interface editor on the active page to reload its device model.
 */
package com.velretec.om.commands;

import com.velretec.om.mobile.gui.MobileInterfaceEditor;
import com.velretec.om.utils.ImageLoader;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;

public abstract class BaseImageAction extends Action {

    protected void setImagePath(String path) {
        setImageDescriptor(ImageLoader.getPluginImageDescriptor(path));
        // Only .png paths get a disabled icon: icons/save.png also loads icons/save_disabled.png.
        if (path.endsWith(".png")) {
            path = path.substring(0, path.length() - 4);
            setDisabledImageDescriptor(ImageLoader.getPluginImageDescriptor(path + "_disabled" + ".png"));
        }
    }

    public boolean active;

    public boolean isActive() {
        return active;
    }

    /** Whether the last run succeeded: subclasses keep the outcome in active. */
    public boolean isSuccessful() {
        return active;
    }
    
    public void refreshMobileInterfaces() {
    	// notify mobile interfaces editors to update model
    	IEditorReference[] editorToSave = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
    	for(IEditorReference ieditorRef: editorToSave) {
    		// getEditor(false) does not restore unopened editors; their null fails the instanceof
    		// test.
    		IEditorPart editor = ieditorRef.getEditor(false);
    		if(editor instanceof MobileInterfaceEditor) {
    			((MobileInterfaceEditor) editor).getDataFacade().getDeviceRepository().updateModel();
    		}
    	}
    	
    }
}
