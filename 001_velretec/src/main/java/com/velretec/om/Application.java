/*
 * Equinox application entry point that prepares the SWT display, reads start-up flags into
 * AppPaths, creates the data, backup and projects directories, and loads the bundled font. Outside
 * development mode it takes a JUnique lock, so a second launch only messages the running instance
 * and exits; otherwise every project left in the workspace is deleted. It then turns on
 * communication logging if enabled, sets a dark-mode system property, and runs the workbench until
 * it ends. A restart request maps to EXIT_RESTART, and the display is disposed either way. stop
 * closes the workbench on the UI thread through WorkbenchCloser.
 */
package com.velretec.om;

import com.velretec.Messages;
import com.velretec.om.debug.Sleak;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.BackupPaths;

import it.sauronsoftware.junique.AlreadyLockedException;
import it.sauronsoftware.junique.JUnique;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.graphics.DeviceData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class Application implements IApplication {

    private static Logger LOG = Logger.getLogger(Application.class);

    @Override
    public Object start(IApplicationContext context) {
        // Only a default, so a key configuration already stored in the preferences still takes
        // precedence.
        PlatformUI.getPreferenceStore().setDefault("KEY_CONFIGURATION_ID", "om.scheme");
        DeviceData deviceData = new DeviceData();
        // Tracking makes SWT record each graphics resource this display allocates.
        deviceData.tracking = true;
        // createDisplay takes up this tracking display as the current one and sets it up.
        new Display(deviceData);
        Display display = PlatformUI.createDisplay();

        // Arguments
        String[] args = Platform.getCommandLineArgs();
        // Flags are matched exactly and case-sensitively; unknown arguments are ignored.
        if (args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                if ("-NoStartUpWindow".equals(args[i])) {
                    AppPaths.noStartUpWindow = true;
                }
                if ("-ShowModalTitle".equals(args[i])) {
                    AppPaths.showModalTitle = true;
                }
                // Consumes the next argument as the settings file path and skips over it; given as
                // the last argument it does nothing, e.g. [-NoSettingsFile, a.xml] sets both flag
                // and path, while [-NoSettingsFile] alone sets neither.
                if ("-NoSettingsFile".equals(args[i]) && i + 1 < args.length) {
                    AppPaths.noSettingsFile = true;
                    AppPaths.settingsFile = args[++i];
                }
            }
        }
        createDefaultDirectories();
        new Sleak();
        URL fontUrl = AppContext.getResource("resources/NeoSans-Regular.ttf"); //$NON-NLS-1$
        // On Windows a URL like file:/C:/x.ttf loses the file:/ prefix and becomes C:/x.ttf;
        // elsewhere URL.getFile gives the path part, e.g. /opt/x.ttf.
        String urlString = fontUrl.toExternalForm();
        if (AppContext.isWindows()) {
            urlString = urlString.substring("file:/".length());
        } else {
            urlString = fontUrl.getFile();
        }

        // A failed font load only logs a warning, and start-up continues.
        if (!display.loadFont(urlString)) {
            LOG.warn("Can't load font for VisualBuilder.");
        }

        boolean applicationIsLocked = false;
        // acquireLock either registers this process under the id, with NextInstanceHandler
        // receiving later messages, or throws AlreadyLockedException when another process holds
        // the id; any other runtime failure is logged and start-up continues as if no instance
        // were running.
        if (!AppPaths.isDevelopmentMode()) {
            // the single-instance check is skipped in development mode
            try {
                JUnique.acquireLock("OMApplication", new NextInstanceHandler(this));
            } catch (AlreadyLockedException e) {
                applicationIsLocked = true;
            } catch (RuntimeException e) {
                LOG.warn("Failed to check if another OM instance is already running", e);
            }
        }
        if (applicationIsLocked) {
            // send message to orginial application and close the new one
            JUnique.sendMessage("OMApplication", "requesForNextInstance");
            return EXIT_OK;
        } else {
            // clean up projects left in the workspace
            for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
                try {
                    // The location is read before the delete, so the directory can still be found
                    // once the workspace entry is gone; a failure on one project is logged and the
                    // loop moves on to the next.
                    URI uri = project.getLocationURI();
                    project.delete(true, null);
                    FileUtils.deleteDirectory(new File(uri));
                } catch (CoreException e) {
                    LOG.warn("Can't delete project from workspace's cashe. ", e);
                } catch (IOException e) {
                    LOG.warn("Can't delete project from workspace's cashe. IO exception", e);
                }
            }
        }

        // When enabled, the rolling comm log is attached to the network classes and ExternalTools
        // is started.
        if (AppPaths.isCommunicationLogEnabled()) {
            CommLog.configureAppender();
            ExternalTools.startTools();
        }

        if (Display.isSystemDarkTheme()) {
            // Set before the workbench is created, so code that reads dark.mode during start-up
            // already sees it.
            System.setProperty("dark.mode", "true");
        }

        try {
            // Blocks until the workbench closes; the finally block disposes the display on both
            // normal return and exception.
            int returnCode = PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisorImpl());
            if (returnCode == PlatformUI.RETURN_RESTART) {
                return IApplication.EXIT_RESTART;
            }
            return IApplication.EXIT_OK;
        } finally {
            display.dispose();
        }
    }

    /** Creates the data directory and the backup directory; notifies the user when the data directory can't be created. */
    private void createDefaultDirectories() {
        // result stays false when mkdirs fails or an exception is thrown, and only then is the
        // user notified; an existing data directory counts as success.
        boolean result = false;
        try {
            File props = AppPaths.getDataPath().toFile();
            if (props.exists()) {
                result = true;
            } else {
                result = props.mkdirs();
            }
        } catch (Exception e) {
            LOG.warn("Error while creating default directories for OM. ", e);
        }
        if (!result) {
            String text = Messages.message_failedcreatedirectoryprojects_lblMessage + " " + AppPaths.getDataPath();
            MessageBox2.showNotification(null, Messages.message_failedcreatedirectoryprojects_lblTitle, text);
        }
        // create backups directory on startup
        BackupPaths.getBackupDirectory().toFile().mkdirs();
        // The backup and projects directories are created whether or not the data directory step
        // succeeded.
        new File(AppPaths.getProjectsDirectory()).mkdirs();
    }

    @Override
    public void stop() {
        // Nothing to do when the workbench never started or has already ended.
        if (!PlatformUI.isWorkbenchRunning())
            return;
        final IWorkbench workbench = PlatformUI.getWorkbench();
        final Display display = workbench.getDisplay();
        // syncExec runs the closer on the UI thread and waits for it, because workbench and
        // display calls must come from that thread.
        display.syncExec(new WorkbenchCloser(this, display, workbench));
    }
}
