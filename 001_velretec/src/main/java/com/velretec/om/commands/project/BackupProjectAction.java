/*
 * Backs up the open project as an .omp archive written next to the origin project file. run asks
 * for a base name, builds a timestamped name, picks a numbered variant when that file already
 * exists, then calls performBackup directly with a monitor from setProgressMonitor or inside a
 * progress dialog via BackupRunnable. performBackup saves pending edits, copies the workspace
 * project under the backup name, restores the origin name in its .project file, rewrites its
 * properties and system files from the tree model and zips it. The quiet flag, on by default,
 * hides the conflict, success and most error dialogs but not the name prompt.
 */
package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.dialogs.BackupNameDialog;
import com.velretec.om.dialogs.customs.ExistingBackupDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.PathResolver;
import com.velretec.om.utils.clu.TreeObjectStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.FileUtils;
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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Creates a backup file (.omp) of the current project next to the original project file.
 *
 */
public class BackupProjectAction extends BaseImageAction {

	public static final String BACKUP_PREFIX = "backup_";

	private final IWorkbenchWindow workbenchWindow;
	/**
	 * Set from outside through setProgressMonitor; when null, run shows a progress dialog instead.
	 */
	private IProgressMonitor monitor;
	private IProjectDescription projectDescription;
	private String backupName;
	private IProject backupProject;
	/**
	 * Defaults to true, so callers that want the conflict dialog and error or success messages
	 * must call setQuiet(false).
	 */
	private boolean quiet = true;
	private String backupFilePath;
	/**
	 * Reset at the start of performBackup and set on a CoreException or IOException; run checks it
	 * before showing success.
	 */
	private boolean backupFailed;

	/**
	 * Minute resolution, so two backups with the same base name within one minute produce the same
	 * name, which run resolves with a counter suffix.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd_HH-mm");

	private static Logger log = Logger.getLogger(BackupProjectAction.class);

	public BackupProjectAction(IWorkbenchWindow window) {
		setEnabled(true);
		setId("com.velretec.om.createBackup");
		setActionDefinitionId("com.velretec.om.createBackup");
		setText(Messages.menu_file_lblCreateProjectBackup);
		workbenchWindow = window;
	}

	@Override
	public void run() {
		File projectFileLocation = TreeModel.getInstance().getOriginProjectFilePath().getParentFile();
		IProject originProject = TreeModel.getInstance().getProject();

		try {
			projectDescription = originProject.getDescription();
		} catch (CoreException e) {
			String message = Messages.message_errorcreatingbackups_lblMessage;
			log.error("Error while creating backup of the project", e); //$NON-NLS-1$
			// With quiet on, a failure to read the description is only logged and run ends without
			// any message.
			if (!quiet) {
				MessageBox2.showError(workbenchWindow.getShell(), Messages.message_errorcreatingbackups_lblTitle, message);
			}
			return;
		}

		String originName = FilenameUtils.getBaseName(originProject.getName());
		BackupNameDialog backupNameDialog = new BackupNameDialog(workbenchWindow.getShell(), originName);
		backupNameDialog.open();
		if (backupNameDialog.getReturnCode() == BackupNameDialog.CANCEL) {
			return;
		}

		// An empty name from the dialog falls back to the origin project's base name.
		String baseName = !backupNameDialog.getFileName().isEmpty() ? backupNameDialog.getFileName() : originName;

		// Backup name in the format "<name>_backup_<date>"
		backupName = baseName + "_backup" + "_" + dateFormat.format(new Date(System.currentTimeMillis()));
		// Example: base name demo gives <folder>/demo_backup_<yy-MM-dd_HH-mm>.omp, with the stamp
		// taken from dateFormat.
		backupFilePath = projectFileLocation.getPath() + File.separatorChar + backupName + "." + "omp";

		if (new File(backupFilePath).exists()) {
			ExistingBackupDialog existingBackupDialog = new ExistingBackupDialog(workbenchWindow.getShell());
			existingBackupDialog.setTitleText(Messages.window_existingbackup_lblTitle);
			existingBackupDialog.setHeaderText(Messages.window_existingbackup_hdrExistingOlderBackup);
			existingBackupDialog.setCreateNextButtonText(Messages.window_existingbackup_btnLblCreateNextBackup);
			existingBackupDialog.setReplaceButtonText(Messages.window_existingbackup_btnLblReplaceExistingBackup);
			existingBackupDialog.prepare();

			if (!quiet) {
				existingBackupDialog.create();
				existingBackupDialog.open();
			}

			// In quiet mode a numbered variant is always chosen; otherwise only when the dialog
			// returns code 0, and any other code keeps the first name and reuses that path.
			if (quiet || (existingBackupDialog.getReturnCode() == 0)) {
				int counter = 1;
				// The counter starts at 1 and rises until neither a workspace project nor a file
				// has the candidate name, e.g. demo_backup_<stamp>_1, then _2; the stamp is
				// recomputed on each pass.
				do {
					backupName = baseName + "_backup" + "_" + dateFormat.format(new Date(System.currentTimeMillis())) + "_" + counter;
					backupFilePath = projectFileLocation.getPath() + File.separatorChar + backupName + "." + "omp";

					backupProject = ResourcesPlugin.getWorkspace().getRoot().getProject(backupName);
					counter++;
				} while (backupProject.exists() || new File(backupFilePath).exists());
			}
		}

		backupProject = ResourcesPlugin.getWorkspace().getRoot().getProject(backupName);
		if (monitor != null) {
			performBackup(originName, monitor);
		} else {
			Shell parent = workbenchWindow.getShell();
			ProgressDialog progressDialog = new ProgressDialog(parent, Messages.menu_file_lblCreateProjectBackup);
			// If runInBackground returns false the backup is run directly with the still-null
			// monitor.
			if (!progressDialog.runInBackground(false, new BackupRunnable(this, originName))) {
				performBackup(originName, monitor);
			}
		}
		// Success is shown only when not quiet and performBackup recorded no failure; the message
		// names the backup, the omp extension and the target folder.
		if (!quiet && !backupFailed) {
			File dir = new File(backupFilePath).getParentFile();
			MessageBox2.showWarning(workbenchWindow.getShell(), Messages.message_success_lblTitle, String.format(Messages.message_createdbackup_lblMessage, backupName, "omp", dir));
		}
	}

	final void performBackup(String originalName, IProgressMonitor monitor) {
		backupFailed = false;
		IProject originProject = TreeModel.getInstance().getProject();

		try {
			// The open editors are flushed and the scripts saved first, as Save project does, so the
			// copied project holds their text as typed.
			AppContext.flushEditors();
			SaveProjectAction.saveScripts();

			IWorkspaceRoot workspace = ResourcesPlugin.getWorkspace().getRoot();
			// A leftover workspace project with the backup name is deleted first, since the copy
			// needs that name free.
			if (workspace.getProject(backupName).exists()) {
				workspace.getProject(backupName).delete(true, monitor);
			}

			projectDescription.setName(backupName);
			// The copy is created under backupName because the description read in run is renamed
			// first.
			originProject.copy(projectDescription, true, monitor);

			IProject backupProject = workspace.getProject(backupName);
			File dotProjectFile = backupProject.getFile(new Path(".project")).getRawLocation().toFile();
			// Every occurrence of backupName in the copy's .project text is replaced by the
			// original name, so the archived project keeps the origin's name.
			FileUtils.writeStringToFile(dotProjectFile, FileUtils.readFileToString(dotProjectFile).replace(backupName, originalName));

			// properties.xml and system.xml in the copy are rewritten from the in-memory TreeModel
			// rather than left as copied.
			IFile file = backupProject.getFile(new Path("properties.xml"));
			IPath location = file.getRawLocation();
			TreeModel.getInstance().saveProjectProperties(location.toFile());

			IFile systemFile = backupProject.getFile(new Path("system.xml"));
			IPath sysLocation = systemFile.getRawLocation();
			try {
				// A failure here is logged and shown even in quiet mode, and does not set
				// backupFailed, so zipping still goes ahead.
				TreeObjectStorage.writeObjectToFile(TreeModel.getInstance().getRootTree(), sysLocation.toFile());
			} catch (Exception e) {
				log.error("Incorrect encoding when saving the file", e);
				MessageBox2.showError(workbenchWindow.getShell(), Messages.message_errorwritingtoxml_lblTitle, Messages.message_errorwritingtoxml_lblErrorEncoding);
			}

			// Zip all files of the project
			File dest = new File(backupFilePath);
			SaveProjectAction.zipProject(this.backupProject, dest, originalName);
			PathResolver.cleanUp(this.backupProject.getLocation().toFile());

		} catch (CoreException e) {
			backupFailed = true;
			log.warn("Error while creating backup of the project", e); //$NON-NLS-1$
			if (!quiet) {
				String message = Messages.message_errorcreatingbackups_lblMessage;
				MessageBox2.showError(workbenchWindow.getShell(), Messages.message_errorcreatingbackups_lblTitle, message);
			}
		} catch (IOException e) {
			backupFailed = true;
			log.warn("IO exception creating backup of the project", e); //$NON-NLS-1$
			if (!quiet) {
				String message = Messages.message_errorcreatingbackups_lblMessage;
				MessageBox2.showError(workbenchWindow.getShell(), Messages.message_errorcreatingbackups_lblTitle, message);
			}
		}
	}

	/**
	 * Get the project backup files in the backup directory.
	 */
	public static List<File> listBackupFiles() {

		List<File> backupFiles = new LinkedList<File>();
		for (File f : new File(AppPaths.getBackupDirectory()).listFiles(new BackupFileFilter())) {
			backupFiles.add(f);
		}
		return backupFiles;
	}

	/**
	 * Get the legacy project backup files in the backup directory.
	 */
	public static List<File> listLegacyBackupFiles() {

		List<File> backupFiles = new LinkedList<File>();
		for (File f : new File(AppPaths.getBackupDirectory()).listFiles(new BackupNameFilter())) {
			backupFiles.add(f);
		}
		return backupFiles;
	}

	/**
	 * Determines whether the supplied filename matches the backup filename pattern.
	 */
	public static boolean isBackupFileName(String name) {
		// Matches a plain suffix such as demo_backup.omp or demo_backup_2.omp, or a stamped one
		// such as demo_backup_12-34-56_78-90_1.omp; the counter digits may be empty, so
		// demo_backup_.omp also passes.
		return name.matches(".*_backup(_\\d*)?\\.omp") || name.matches(".*_backup_\\d+-\\d+-\\d+_\\d+-\\d+(_\\d*)?\\.omp");
	}

	public String getBackupFilePath() {
		return backupFilePath;
	}

	public void setQuiet(boolean quiet) {
		this.quiet = quiet;
	}

	public void setProgressMonitor(IProgressMonitor monitor) {
		this.monitor = monitor;
	}

}
