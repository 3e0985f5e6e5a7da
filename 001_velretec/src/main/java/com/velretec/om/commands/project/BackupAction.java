/*
 * Makes a zipped .omp backup of the open project in the folder that holds the origin project file.
 * run asks for a name, builds "<name>_backup_<timestamp>" and adds a numeric suffix when that file
 * already exists. performBackup then saves open work, copies the project in the workspace under
 * the backup name, rewrites its .project, properties.xml and system.xml from the live model, zips
 * the copy into the .omp file and deletes the copy's folder. run sets the backupSaveFolderName,
 * backupFilePath, backupProject and projectDescription fields, and performBackup reads them, so
 * performBackup needs run's setup first. silent, which is true by default, hides most dialogs, and
 * a preset progress monitor runs the backup inline without a progress dialog.
 */
package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.BackupNameDialog;
import com.velretec.om.dialogs.customs.ExistingBackupDialog;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.clu.TreeObjectStorage;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.om.utils.save.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

public class BackupAction extends ImageAction {
    /**
     * Timestamps have minute precision, so a second backup with the same name in the same minute
     * reaches the existing-file branch in run.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd_HH-mm");
    private final IWorkbenchWindow window;
    private IProjectDescription projectDescription;
    public static final String BACKUP_PREFIX = "backup_";
    private String backupSaveFolderName;
    private IProject backupProject;
    /**
     * When true, the error dialogs, the existing-backup dialog and the success message are
     * skipped; the name dialog still opens.
     */
    private boolean silent = true;
    private String backupFilePath;
    private IProgressMonitor progressMonitor;

    public BackupAction(IWorkbenchWindow window) {
        this.setEnabled(true);
        this.setId("com.velretec.om.createBackup");
        this.setActionDefinitionId("com.velretec.om.createBackup");
        this.setText(Messages.menu_file_lblCreateProjectBackup);
        this.window = window;
    }

    @Override
    public void run() {
        TreeModel tree = TreeModel.getInstance();
        // Backups are written next to the origin project file, not inside the workspace.
        File backupSaveFolder = tree.getOriginProjectFilePath().getParentFile();

        IProject project = tree.getProject();
        String projectName;
        try {
            // The description is kept so that performBackup can rename it and copy the project
            // with it.
            projectDescription = project.getDescription();
        } catch (CoreException e1) {
            String message_errorcreatingbackups_lblMessage = Messages.message_errorcreatingbackups_lblMessage;
            BackupAction.logger.error("Error while creating backup of the project", e1);
            if (!silent) {
                MessageBox2.showError(
                        window.getShell(),
                        Messages.message_errorcreatingbackups_lblTitle,
                        message_errorcreatingbackups_lblMessage);
            }
            return;
        }

        String projectFileName = project.getName();
        projectName = FilenameUtils.getBaseName(projectFileName);

        BackupNameDialog backupNameDialog = new BackupNameDialog(window.getShell(), projectName);
        backupNameDialog.open();

        if (backupNameDialog.getReturnCode() == InputDialog.CANCEL) {
            return;
        }

        // An empty name from the dialog falls back to the project's base name.
        String defaultFileName = backupNameDialog.getFileName().isEmpty() ? projectName : backupNameDialog
                .getFileName();

        // For the name "home", this produces "home_backup_" followed by the timestamp, and the
        // file "<folder>/home_backup_<timestamp>.omp".
        backupSaveFolderName = defaultFileName + "_backup" + "_"
                + dateFormat.format(new Date(System.currentTimeMillis()));
        backupFilePath = backupSaveFolder.getPath() + File.separatorChar + backupSaveFolderName
                + "."
                + "omp";
        if (new File(backupFilePath).exists()) {
            ExistingBackupDialog existDialog = new ExistingBackupDialog(window.getShell());
            existDialog.setTitleText(Messages.window_existingbackup_lblTitle);
            existDialog.setHeaderText(Messages.window_existingbackup_hdrExistingOlderBackup);
            existDialog.setCreateNextButtonText(Messages.window_existingbackup_btnLblCreateNextBackup);
            existDialog.setReplaceButtonText(Messages.window_existingbackup_btnLblReplaceExistingBackup);
            existDialog.prepare();
            if (!silent) {
                existDialog.create();
                existDialog.open();
            }

            // A silent run always picks a numbered name. Otherwise return code 0 does; any other
            // code keeps the first name and path.
            if (silent || existDialog.getReturnCode() == 0) {
                int id = 1;
                // The suffix counts up from 1, and the timestamp is recomputed on each pass. The
                // loop stops at the first name for which neither a workspace project nor an .omp
                // file exists; if "_1" is taken, for example, "_2" is tried next.
                while (true) {
                    backupSaveFolderName = defaultFileName + "_backup" + "_"
                            + dateFormat.format(new Date(System.currentTimeMillis())) + "_" + id;
                    backupFilePath = backupSaveFolder.getPath() + File.separatorChar
                            + backupSaveFolderName + "."
                            + "omp";
                    backupProject = ResourcesPlugin.getWorkspace().getRoot()
                            .getProject(backupSaveFolderName);
                    id++;
                    if (!(backupProject.exists() || new File(
                            backupFilePath).exists())) {
                        break;
                    }
                }
            }
        }

        // Resolved again here so that a name with no collision also gets its workspace project
        // handle.
        backupProject = ResourcesPlugin.getWorkspace().getRoot().getProject(backupSaveFolderName);

        // A monitor supplied from outside runs the backup on the calling thread.
        if (progressMonitor != null) {
            performBackup(projectName, progressMonitor);
        } else {
            Shell shell = window.getShell();
            ProgressDialog opDialog = new ProgressDialog(
                    shell,
                    Messages.menu_file_lblCreateProjectBackup);
            // If runInBackground returns false, performBackup is called directly with the
            // progressMonitor field, which is null on this branch.
            if (!opDialog.runInBackground(false, monitor -> performBackup(projectName, monitor))) {
                performBackup(projectName, progressMonitor);
            }
        }

        if (!silent) {
            File backupFolder = new File(backupFilePath).getParentFile();
            // The message is filled with the backup name, the "omp" extension and the folder that
            // holds the file.
            MessageBox2.showInfo(
                    window.getShell(),
                    Messages.message_success_lblTitle,
                    String.format(
                            Messages.message_createdbackup_lblMessage,
                            backupSaveFolderName,
                            "omp",
                            backupFolder));
        }
    }

    final void performBackup(String projectName, IProgressMonitor progressMonitor) {
        IProject project = TreeModel.getInstance().getProject();
        try {
            TreeModel model = TreeModel.getInstance();

            // Open editors are flushed and scripts saved so that the copied project contains
            // current edits.
            AppContext.flushEditors();
            SaveProjectAction.saveScripts();

            IWorkspaceRoot wRoot = ResourcesPlugin.getWorkspace().getRoot();
            IProject backupProjectToDelete = wRoot.getProject(backupSaveFolderName);
            // A leftover workspace project with the backup name is force-deleted so the copy can
            // take that name.
            if (backupProjectToDelete.exists()) {
                backupProjectToDelete.delete(true, progressMonitor);
            }

            // Renaming the shared description makes the copy appear as a new workspace project
            // under the backup name.
            projectDescription.setName(backupSaveFolderName);
            project.copy(projectDescription, true, progressMonitor);

            // the copied .project file keeps the original project name
            IProject backupProjectInWS = wRoot.getProject(backupSaveFolderName);
            IFile backupProjectFile = backupProjectInWS.getFile(new Path(".project"));
            File backupProjectFileL = backupProjectFile.getRawLocation().toFile();
            String prContent;
            try (FileInputStream prIn = new FileInputStream(backupProjectFileL)) {
                prContent = IOUtils.toString(prIn);
            }
            // The whole .project text is read, every occurrence of the backup name is replaced by
            // projectName, and the file is written back.
            prContent = prContent.replace(backupSaveFolderName, projectName);
            try (FileOutputStream prOut = new FileOutputStream(backupProjectFileL)) {
                IOUtils.write(prContent, prOut);
            }

            IFile pPropsFile = backupProjectInWS.getFile(new Path("properties.xml"));

            // The properties file in the copy is overwritten with the properties from the
            // in-memory model.
            TreeModel.getInstance().saveProjectProperties(pPropsFile.getRawLocation().toFile());

            IPath xmlBackupPath = backupProjectInWS.getFile(new Path("system.xml"))
                    .getRawLocation();
            try {
                // A failure here shows an error even in silent mode, and the backup then continues
                // to zipping.
                TreeObjectStorage.writeObjectToFile(model.getRootTree(), xmlBackupPath.toFile());
            } catch (Exception e) {
                logger.error("Incorrect encoding when saving the file", e);
                MessageBox2.showError(
                        window.getShell(),
                        Messages.message_errorwritingtoxml_lblTitle,
                        Messages.message_errorwritingtoxml_lblErrorEncoding);
            }

            // The archive is written to backupFilePath; projectName is passed on to zipProject.
            SaveProjectAction.zipProject(backupProject, new File(backupFilePath), projectName);

            // The temporary workspace copy is removed from disk once the archive exists.
            File tmpBackupProjectDir = backupProject.getLocation().toFile();
            ProjectFiles.deleteRecursively(tmpBackupProjectDir);
        } catch (CoreException e1) {
            BackupAction.logger.warn("Error while creating backup of the project", e1);
            if (!silent) {
                String message_errorcreatingbackups_lblMessage = Messages.message_errorcreatingbackups_lblMessage;
                MessageBox2.showError(
                        window.getShell(),
                        Messages.message_errorcreatingbackups_lblTitle,
                        message_errorcreatingbackups_lblMessage);
            }
        } catch (IOException e) {
            BackupAction.logger.warn("IO exception creating backup of the project", e);
            if (!silent) {
                String message_errorcreatingbackups_lblMessage = Messages.message_errorcreatingbackups_lblMessage;
                MessageBox2.showError(
                        window.getShell(),
                        Messages.message_errorcreatingbackups_lblTitle,
                        message_errorcreatingbackups_lblMessage);
            }
        }
    }

    /**
     * Lists entries of the application data directory accepted by BackupFileFilter, in the order
     * listFiles returns them.
     */
    public static List<File> listBackupFiles() {
        List<File> list = new LinkedList<File>();
        File appDir = new File(AppPaths.getDataDirectory());
        for (File f : appDir.listFiles(new BackupFileFilter())) {
            list.add(f);
        }

        return list;
    }

    /**
     * Builds the same list as listBackupFiles.
     */
    public static List<File> listBackupArchives() {
        List<File> list = new LinkedList<File>();
        File appDir = new File(AppPaths.getDataDirectory());
        for (File f : appDir.listFiles(new BackupFileFilter())) {
            list.add(f);
        }

        return list;
    }

    /**
     * The first pattern accepts "home_backup.omp" and "home_backup_3.omp". The second accepts the
     * timestamped names that run produces, optionally followed by "_" and digits. Because of
     * "\\d*", "home_backup_.omp" also matches.
     */
    public static boolean isBackupFileName(String fileName) {
        if (fileName
                .matches(".*_backup(_\\d*)?\\.omp")
                || fileName.matches(".*_backup_\\d+-\\d+-\\d+_\\d+-\\d+(_\\d*)?\\.omp")) {
            return true;
        }
        return false;
    }

    /**
     * Null until run has built a path.
     */
    public String getBackupFilePath() {
        return backupFilePath;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * Setting a monitor before run makes the backup run inline, without the progress dialog.
     */
    public void setProgressMonitor(IProgressMonitor progressMonitor) {
        this.progressMonitor = progressMonitor;
    }

    private static Logger logger = Logger.getLogger(BackupAction.class);
}
