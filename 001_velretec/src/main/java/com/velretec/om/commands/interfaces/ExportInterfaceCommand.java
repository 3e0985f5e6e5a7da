/*
 * Exports the interface behind the current navigation selection to a zip file the user picks. run
 * climbs from the selection to the nearest DIAGRAM_CONTAINER and asks the user to confirm a
 * warning that shows the container's resolution. Unless the application is in development mode, it
 * then asks for a password. Finally it asks for a save path and hands the interface name and path
 * to a CreateZipInterfaceCommand. Cancelling any of these dialogs ends the export before the zip
 * command is created.
 */
package com.velretec.om.commands.interfaces;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.InterfacePasswordDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.views.NavigationView;
import com.velretec.om.AppSettings;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchWindow;

public class ExportInterfaceCommand extends ImageAction {

    private final IWorkbenchWindow window;
    private static Logger log = Logger.getLogger(ExportInterfaceCommand.class);

    public ExportInterfaceCommand(IWorkbenchWindow window) {
        setEnabled(true);
        setId("com.velretec.om.saveZip");
        setText(Messages.toolbar_lblSaveFileInterface);
        setToolTipText(Messages.toolbar_tooltipSaveFileInterface);
        applyImage("icons/toolbar/create_zip.png");
        this.window = window;
    }

    @Override
    public void run() {
        NavigationView view = AppContext.getNavigationView();
        TreeObject treeObject = AppContext.getSelectedObject(view);
        // A selected page or other descendant is replaced by its container ancestor. A selection
        // with no such ancestor yields null, and the export stops without a message.
        if (treeObject.getType() != ObjectType.DIAGRAM_CONTAINER) {
            treeObject = treeObject.getParentWithObjectType(ObjectType.DIAGRAM_CONTAINER);
        }
        if (treeObject == null) {
            return;
        }

        String interfaceName = treeObject.getName();
        log.info("Export interface: " + interfaceName);

        // The resolution is shown to the user as width x height, for example 1280x800, in the
        // warning text below.
        Dimension resolution = ((DiagramContainer) treeObject.getSpecificObject()).getResolution();
        //show warning
        if (!CustomMessageDialog.confirm(window.getShell(), Messages.warning_label, String.format(Messages.export_interface_warning_message, resolution.width + "x" + resolution.height))) {
            return;
        }
        
        String selectedPassword = "";

        // In development mode no password dialog is shown, and selectedPassword keeps its initial
        // value.
        if (!AppSettings.isDevelopmentMode()) {
            InterfacePasswordDialog interfacePasswordDialog = new InterfacePasswordDialog(window.getShell());

            if (interfacePasswordDialog.open() != Window.OK) {
                return;

            }

            selectedPassword = interfacePasswordDialog.getPassword();
        }

        // The SWT file dialog returns null when the user cancels.
        String savePath = chooseSaveFile();
        
        if (savePath == null) {
            return;
        }
        
        CreateZipInterfaceCommand createZipCommand = new CreateZipInterfaceCommand(window, interfaceName, savePath);

        // The || short-circuits, so in development mode initCipher is never called. Otherwise, a
        // false result from initCipher skips the export and shows the error message.
        if (AppSettings.isDevelopmentMode() || createZipCommand.initCipher(selectedPassword)) {
            createZipCommand.setCleanupEnabled(false);

            // Only an IllegalStateException from the zip run is caught and reported. Other runtime
            // exceptions propagate out of run.
            try {
                createZipCommand.run();
            } catch (IllegalStateException e) {
                log.error("Interface export error ", e);
                CustomMessageDialog.showMessageOnActiveShell(Messages.export_interface_error, Messages.export_interface_error_message);
            }

            if (!createZipCommand.isObserverChecked()) {
                return;
            }
        } else {
            CustomMessageDialog.showMessageOnActiveShell(Messages.export_interface_error, Messages.export_interface_error_message);
        }
    }

    /**
     * Opens a save dialog filtered to *.zip and returns the chosen path, or null on cancel.
     */
    private String chooseSaveFile() {
        FileDialog fileDialog = new FileDialog(window.getShell(), SWT.SAVE);
        fileDialog.setText(Messages.common_lblSave);
        String[] filterExt = {"*.zip"};
        fileDialog.setFilterExtensions(filterExt);                
        return fileDialog.open();
    }
}
