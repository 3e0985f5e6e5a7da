/*
 * Compares a downloaded interfaces archive with the local interfaces folder and, once the user
 * agrees, backs the folder up and unpacks the archive over it. check() drives the whole process.
 * scanZip fills three lists of relative paths (rewritten, new, removed), and buildReport turns
 * them into the confirmation text. UpdateDialogRunner shows that dialog on the UI thread and
 * writes the answer into userAccepted. On acceptance, backupAndUpdate zips the old folder into the
 * workspace backups folder, deletes files missing from the archive and unpacks the archive, after
 * which PostUpdateRunnable reloads the interfaces and resends configurations.
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.AppSettings;
import com.velretec.om.commands.features.PageFileManager;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.TextInfoDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.zeroturnaround.zip.NameMapper;
import org.zeroturnaround.zip.ZipUtil;

public class InterfaceBaseUpdater {

    final IWorkbenchWindow window;
    private final File zipFile;
    private final String interfacesPath;
    /**
     * Valid only after check(); true when the last scan found no rewritten, new or removed files.
     */
    private boolean upToDate;
    /**
     * Suppresses only the up-to-date notice; when changes are found the confirmation dialog still
     * appears.
     */
    private boolean silent;
    /**
     * Relative paths as produced by scanZip; each scan replaces all three lists.
     */
    private List<String> rewrittenFiles = new LinkedList<String>();
    private List<String> removedFiles = new LinkedList<String>();
    private List<String> newFiles = new LinkedList<String>();

    private static Logger LOG = Logger.getLogger(InterfaceBaseUpdater.class);
    // set by the confirmation dialog runner
    boolean userAccepted;

    protected InterfaceBaseUpdater(IWorkbenchWindow window, File zipFile,
            String interfacesPath) {
        this.window = window;
        this.zipFile = zipFile;
        this.interfacesPath = interfacesPath;
    }

    public boolean isUpToDate() {
        return upToDate;
    }

    /**
     * Builds up to three sections in the order rewritten, new, removed. Each section is a heading,
     * a blank line, one path per line without its leading slash, a blank line, a dashed rule and
     * another blank line. Empty lists are left out, so when all three are empty the result is an
     * empty string.
     */
    public String buildReport() {
        StringBuilder report = new StringBuilder();
        String separator = System.getProperty("line.separator");
        String units = "-----------------------------------";
        if (!rewrittenFiles.isEmpty()) {
            report.append(Messages.message_rewriteFiles_lblMessage
                    + separator
                    + separator);

            for (String name : rewrittenFiles) {
                report.append(stripLeadingSlash(name) + separator);
            }
            report.append(separator
                    + units
                    + separator
                    + separator);
        }
        if (!newFiles.isEmpty()) {
            report.append(Messages.message_newFiles_lblMessage
                    + separator
                    + separator);
            for (String name : newFiles) {
                report.append(stripLeadingSlash(name) + separator);
            }
            report.append(separator
                    + units
                    + separator
                    + separator);
        }
        if (!removedFiles.isEmpty()) {
            report.append(Messages.message_removedFiles_lblMessage
                    + separator
                    + separator);
            for (String name : removedFiles) {
                report.append(stripLeadingSlash(name) + separator);
            }
            report.append(separator
                    + units
                    + separator
                    + separator);
        }
        return report.toString();
    }

    /**
     * Entry names keep the slash left after the archive prefix is cut, so "/a.xml" is shown as
     * "a.xml".
     */
    private String stripLeadingSlash(final String n) {
        if (n.startsWith("/")) {
            return n.substring(1);
        }
        return n;
    }

    private void backupAndUpdate() {
        // Rescans so the lists match the folder as it is now rather than when check() built the
        // report.
        scanZip(zipFile, interfacesPath);
        // Backup files
        String path = AppSettings.getWorkspaceRoot().append("backups")
                .toOSString();
        File backupFolder = new File(path);
        if (!backupFolder.exists()) {
            backupFolder.mkdir();
        }
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();

        // Backup names follow yyyy-MM-dd__HH-mm-ss_interfaces.zip, so each update gets its own
        // file unless two run within the same second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd__HH-mm-ss");
        String currentTime = sdf.format(now);

        String fileName = path + System.getProperty("file.separator")
                + currentTime + "_" + "interfaces" + ".zip";
        File oldInterfaces = new File(interfacesPath);
        // list() is null when the path is not a readable folder, and the backup and the deletion
        // of files absent from the archive happen only when the folder has entries. removedFiles
        // is built from this same folder, so when it has no entries there is nothing to delete.
        if (oldInterfaces.list() != null && oldInterfaces.list().length != 0) {
            ZipUtil.pack(new File(interfacesPath), new File(fileName));
            PageFileManager.deleteFiles(removedFiles, interfacesPath);
        }

        // Update devices: the entries are unpacked beside the interfaces folder, so their
        // "device-interfaces/" prefix lands them in it (the folder CLUIOMInterface reloads).
        ZipUtil.unpack(zipFile,
                new File(interfacesPath).getParentFile(),
                new NameMapper() {

                    // zt-zip skips an entry when the mapper returns null, so only entries whose
                    // path contains device-interfaces are written.
                    public String map(String name) {
                        if (name.contains("device-interfaces")) {
                            return name;
                        } else {
                            return null;
                        }
                    }
                });
    }

    private void scanZip(final File zipFile, final String interfacesPath) {
        ZipFile zip = null;
        // Starts as the local folder's files; each archive entry found below is struck off, so
        // whatever remains exists only locally.
        removedFiles = PageFileManager.listRelativePaths(
                new File(interfacesPath), new File(interfacesPath));
        rewrittenFiles = new LinkedList<String>();
        newFiles = new LinkedList<String>();
        try {
            zip = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            ZipEntry entry = null;
            while (entries.hasMoreElements()) {
                entry = entries.nextElement();
                String name = entry.getName();
                if (name.startsWith("device-interfaces")) {
                    // The prefix "device-interfaces" is 17 characters long, so
                    // "device-interfaces/a/b.xml" becomes "/a/b.xml". That form is appended to
                    // interfacesPath for the CRC lookup and must match the folder's relative
                    // paths. Names without the prefix are used whole.
                    name = name.substring(17);
                }
                long crc = PageFileManager.computeCrc(interfacesPath + name);
                // A CRC of 0 is read as no local file. A differing nonzero CRC marks the entry
                // rewritten, a zero one marks it new, and an equal CRC adds nothing.
                if (crc != entry.getCrc() && crc != 0) {
                    rewrittenFiles.add(name);
                }
                if (crc != entry.getCrc() && crc == 0) {
                    newFiles.add(name);
                }
                if (removedFiles.contains(name)) {
                    removedFiles.remove(name);
                }
            }
        } catch (IOException e) {
            // Errors are logged and no local file is marked removed, so the other lists may be partial.
            removedFiles = new LinkedList<String>();
            LOG.error("Error while update interfaces base", e);
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    LOG.error("Error while close zip file", e);
                }
            }
        }
    }

    /**
     * Must run first, since it fills the lists and upToDate that buildReport and isUpToDate read.
     * When nothing differs, only the up-to-date notice appears (none when silent). Otherwise the
     * report is shown, and only on Yes is the folder backed up and replaced and the post-update
     * work run on the UI thread.
     */
    public void check() {
        scanZip(zipFile, interfacesPath);
        if (rewrittenFiles.isEmpty() && removedFiles.isEmpty()
                && newFiles.isEmpty()) {
            upToDate = true;

        } else {
            upToDate = false;
        }
        if (isUpToDate()) {
            if (!silent) {
                CustomMessageDialog.showWarning(window.getShell(),
                        Messages.window_updateInterface_lblInterfaceBaseUpdate,
                        Messages.window_updateInterface_lblInterfaceBaseIsUpToDate);
            }
        } else {
            TextInfoDialog dialog = new UpdateConfirmDialog(this, window.getShell(),
                    Messages.window_updateInterface_lblInterfaceBaseChangeDetected,
                    buildReport(), Messages.common_lblSaveChanges, Messages.common_lblInterfacesBase);
            // syncExec blocks until the dialog closes, so userAccepted holds this dialog's answer
            // when the next line reads it.
            Display.getDefault().syncExec(new UpdateDialogRunner(this, dialog));
            if (userAccepted) {
                backupAndUpdate();
                Display.getDefault().syncExec(new PostUpdateRunnable(this));
            }

        }
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

}
