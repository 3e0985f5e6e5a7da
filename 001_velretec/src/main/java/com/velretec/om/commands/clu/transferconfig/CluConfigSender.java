/*
 * Sends a CLU's generated configuration and gathers diagnostics from CLUs. run validates the
 * configuration and may first confirm, through a progress dialog, that the CLU answers. It then
 * either uploads and resets on the calling thread (sendAndReload) or hands the work to
 * SendConfigurationRunnable in a background progress dialog (sendOnly). The upload and reset steps
 * pass their outcome through the active field and the CLU's sending flag. The helper runnables in
 * this package read the package-private fields clu, completionAction and showCompletionMessage.
 * The static createDiagnostics collects files from each CLU, a project backup, interfaces and logs
 * into one zip.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.utils.CluHelper;
import com.velretec.om.utils.save.PathResolver;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.modules.IoModuleLookup;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.commands.clu.CluConnections;
import com.velretec.om.commands.clu.CluResetTask;
import com.velretec.om.commands.project.BackupProjectAction;
import com.velretec.om.configurations.CluSyncUtils;
import com.velretec.om.configurations.EncryptUtil;
import com.velretec.om.configurations.FilesGeneratorFacade;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.exceptions.InactiveModuleConditionException;
import com.velretec.om.exceptions.IncorrectCluCommandException;
import com.velretec.om.exceptions.ScriptDiagramException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.ApplicationInstance;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.MacOsReloadUtils;
import com.velretec.om.utils.TreeObjectUtils;
import com.velretec.om.utils.interfaces.InterfaceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.zeroturnaround.zip.ZipUtil;

public class CluConfigSender extends BaseImageAction {

	/**
	 * Null when the sender is built from a CLU directly; refreshTreeObjects then does nothing.
	 */
	private TreeObject treeObject = null;
	/**
	 * The target CLU, read directly by the activity-check, firmware and completion runnables.
	 */
	CLU clu = null;
	/**
	 * Run by SendCompletedRunnable before the completion message; null means no action.
	 */
	Action completionAction;
	boolean showCompletionMessage = true;

	/**
	 * Fixed at construction; chooses between sendAndReload and sendOnly at the end of run.
	 */
	private final boolean reloadAfterSend;
	private boolean skipActivityCheck = false;
	private boolean refreshEnabled = true;
	/**
	 * Passed to uploadConfiguration and verifyConfiguration in sendAndReload; null unless
	 * setProgressMonitor was called.
	 */
	private IProgressMonitor progressMonitor = null;
	/**
	 * Always false. Comparing clu.isActive() with it tests for an inactive CLU, and sendOnly
	 * passes it as the first argument of runInBackground.
	 */
	private final boolean disabledFlag = false;

	private static Logger logger = Logger.getLogger(CluConfigSender.class);

	/**
	 * Passed as the third argument of every TreeRefresher.refresh call in refreshTreeObjects.
	 */
	private boolean forceSave = false;
	/**
	 * When true, refreshTreeObjects still refreshes tree objects but skips the view refresh and
	 * the macOS reload.
	 */
	private boolean suppressRefresh = false;

	/**
	 * The CLU is resolved from the given node through TreeObjectUtils.findClu, and the tree
	 * refresh after sending later starts from that node.
	 */
	public CluConfigSender(TreeObject treeObject, boolean reloadAfterSend) {
		super();
		this.treeObject = treeObject;
		this.reloadAfterSend = reloadAfterSend;
		clu = TreeObjectUtils.findClu(treeObject);
	}

	/**
	 * No tree node is kept, so no tree objects are refreshed after sending.
	 */
	public CluConfigSender(CLU clu, boolean reloadAfterSend) {
		super();
		this.clu = clu;
		this.reloadAfterSend = reloadAfterSend;
	}

	/**
	 * Entry point of the action. Each failed precondition shows a dialog and returns before any
	 * file is generated or sent.
	 */
	@Override
	public void run() {
		AppContext.prepareCluOperation();
		// Validation runs before the flag and message below are read. An invalid configuration
		// ends the action, with the CLU's error text appended to the message.
		ObjectManagerModel.getInstance().checkValidConfigurationOnCLU(clu);
		if (!clu.isValidConfigurationOnCLU()) {
			String errorMessage = String.format(Messages.message_sendingcluconfiguration_lblErrorsInConfiguration,
					clu.getName(), clu.getIpAddress());
			MessageBox2.showError(AppContext.getWindow().getShell(),
					Messages.message_sendingcluconfiguration_lblTitle,
					errorMessage + "\n" + clu.getConfigurationErrorMessage());
			return;
		}

		// A warning does not stop the send; it is shown as a notification and the flow continues.
		if (clu.getConfigurationWaringMessage() != null) {
			String errorMessage = Messages.message_afterSendConfigurationCLUMayByUnstable_lblMessage + " "
					+ clu.getConfigurationWaringMessage();
			MessageBox2.showNotification(AppContext.getWindow().getShell(),
					Messages.message_sendingcluconfiguration_lblTitle, errorMessage);
		}
		// Skipped when setSkipActivityCheck(true) was called. Otherwise the CLU must report itself
		// active before anything is sent.
		if (!this.skipActivityCheck) {
			try {
				Shell shell = AppContext.getWindow().getShell();
				ProgressDialog progressDialog = new ProgressDialog(shell,
						Messages.window_sendcluconfiguration_hdrCheckingActivity);
				IRunnableWithProgress runnable = new ActivityCheckRunnable(this);
				progressDialog.run(true, false, runnable);
			} catch (InvocationTargetException ex) {
				// Failures of the dialog are only logged. The isActive test after this try block
				// still decides whether sending goes ahead, using whatever state the check left.
				logger.error("Failed start checking CLU because target method throwed exception.", ex);
			} catch (InterruptedException ex) {
				logger.error("Thread was interrupted. Stopped checking CLU", ex);
			} catch (SWTException ex) {
				logger.error("Can't create progress window.");
				// Without a progress window, the same check runs synchronously on the UI thread
				// with no monitor.
				Display.getDefault().syncExec(new ActivityCheckSyncRunnable(this));
			}

			// Because disabledFlag is false, this branch is taken when the CLU is inactive, and
			// the send is abandoned.
			if (clu.isActive() == disabledFlag) {
				MessageBox2.showError(null, Messages.message_sendingcluconfiguration_lblTitle,
						String.format(Messages.message_sendingcluconfiguration_lblInactiveCLU, clu.getName(),
								clu.getIpAddress()));
				return;
			}
		}
		if (this.reloadAfterSend) {
			this.sendAndReload();
		} else {
			this.sendOnly();
		}

	}

	private void checkFirmware(AtomicReference<String> firmwareResult) {
		Shell shell = AppContext.getWindow().getShell();
		ProgressDialog progressDialog = new ProgressDialog(shell, "Sprawdzanie firmware");
		IRunnableWithProgress runnable = new FirmwareCheckRunnable(this, firmwareResult);
		progressDialog.runInBackground(true, runnable);
	}

	/**
	 * Uploads and then resets the CLU on the current thread. The reset and tree refresh run only
	 * if uploadConfiguration left active true.
	 */
	private void sendAndReload() {
		this.uploadConfiguration(this.progressMonitor);
		if (!this.active) {
			clu.setSendingConfiguration(false);
			return;
		}
		this.verifyConfiguration(this.progressMonitor);
		this.refreshTreeObjects();
	}

	/**
	 * Delegates the whole send to SendConfigurationRunnable inside a progress dialog titled with
	 * the CLU's name and IP address.
	 */
	private void sendOnly() {
		Shell shell = AppContext.getWindow().getShell();
		String title = String.format(Messages.window_sendcluconfiguration_hdrSendingConfigTo, clu.getName(),
				clu.getIpAddress());
		ProgressDialog progressDialog = new ProgressDialog(shell, title);
		IRunnableWithProgress runnable = new SendConfigurationRunnable(this, title);
		progressDialog.runInBackground(disabledFlag, runnable);
	}

	/**
	 * Generates the configuration files, uploads them over TFTP and syncs the CLU, storing the
	 * sync result in active. Every caught failure is shown in a dialog and logged instead of
	 * propagating, so callers learn of it only through active staying false.
	 */
	private void uploadConfiguration(IProgressMonitor monitor) {
		// Cleared first so that any early exit or caught exception leaves active false, which
		// makes sendAndReload stop before the reset.
		this.active = false;
		try {
			boolean error = false;
			// Every application instance must be initialized. The first one that is not shows an
			// error and stops the loop, and then nothing is generated or sent. An empty list
			// passes.
			for (final ApplicationInstance instance : clu.getApplicationsList(false)) {
				if (!IoModuleLookup.isInitialized(instance)) {
					String errorTitle = String.format(
							Messages.message_common_lblErrorDuringSendingConfigurationTo, clu.getName(),
							clu.getIpAddress());
					String errorMessage = String.format(
							Messages.message_errorsendingconfiguration_lblApplicationNotCorrectlyInitialized,
							instance.getName());
					MessageBox2.showError(AppContext.getWindow().getShell(), errorTitle, errorMessage);
					logger.error(errorMessage, new Throwable("Can't initialize some variables"));
					error = true;
					break;
				}
			}
			if (!error) {
				// The sending flag set here is cleared in verifyConfiguration's finally, or by
				// sendAndReload when the upload fails.
				clu.setSendingConfiguration(true);

				Collection<File> resultConfigFiles = FilesGeneratorFacade.generateFiles(clu);

				// Each generated file is uploaded through the TFTP client for this CLU's IP and
				// serial number. An IOException on any file skips the remaining uploads and goes
				// to the IOException handler below.
				for (File file : resultConfigFiles) {
					CluConnections.getInstance()
					.getTftpClient(clu.getIpAddress(), clu.getSerialNumber()).uploadFile(file);
				}

				// Periphery entries are marked as present on the CLU only after every file has
				// been uploaded.
				for (final PeripheryCLU uu : clu.getPeripheryList(true)) {
					uu.setExistsOnCLU(true);

				}
				// The sync result becomes the outcome of the upload; false brings up the failure
				// dialog below.
				active = CluSyncUtils.getInstance().syncConfigToClu(clu);
				
				if (!active) {
					// Both the title and the message pass through EncryptUtil's decrypt before
					// display.
					MessageBox2.showError(AppContext.getWindow().getShell(), EncryptUtil.getInstance().decrypt(Messages.message_cluConfigurationFailedTitle),
							EncryptUtil.getInstance().decrypt(Messages.message_cluConfigurationFailed));
				}
				
				clu.setActive(true);
			}
		} catch (FileNotFoundException ex) {
			String msg = String.format(Messages.message_getcluconfiguration_lblNotFoundConfigFile, clu.getName(),
					clu.getIpAddress());
			String fileNotFoundMsg = String.format(
					"On %s (%s) missing configuration file with information about the CLU and the connected Input/Output modules.",
					clu.getName(), clu.getIpAddress());

			logger.error(fileNotFoundMsg, ex);
			MessageBox2.showError(AppContext.getWindow().getShell(),
					Messages.message_errorwhilesendingconfiguration_lblTitle, msg);
		} catch (IOException ex) {
			String ioErrorMsg = String.format(Messages.message_common_lblErrorDuringSendingConfigurationTo,
					clu.getName(), clu.getIpAddress());
			String ioErrorMsgWithReason = String.format("Error while sending configuration to %s (%s)", clu.getName(),
					clu.getIpAddress());

			logger.error(ioErrorMsgWithReason, ex);
			MessageBox2.showError(AppContext.getWindow().getShell(),
					Messages.message_errorwhilesendingconfiguration_lblTitle, ioErrorMsg);
		} catch (IncorrectCluCommandException ex) {
			String commandErrorMsg = String.format(
					Messages.message_errorsendingconfiguration_lblErrorLUADuringSendingConfiguration, clu.getName(),
					clu.getIpAddress(), ex.getElementName());
			String commandErrorMsgWithReason = String.format(
					"Can't send configuration to %s (%s) because you can't generate the LUA language instructions for: %s.",
					clu.getName(), clu.getIpAddress(), ex.getElementName());

			logger.warn(commandErrorMsgWithReason, ex);
			MessageBox2.showError(AppContext.getWindow().getShell(),
					Messages.message_errorwhilesendingconfiguration_lblTitle, commandErrorMsg);
		} catch (NullPointerException ex) {
			String projectErrorMsg = String.format(Messages.message_errorsendingconfiguration_lblTitle, clu.getName(),
					clu.getIpAddress());
			String projectErrorMsgWithReason = String.format(
					"Can't send configuration to %s (%s) because the project contains unknown errors.", clu.getName(),
					clu.getIpAddress());

			logger.error(projectErrorMsgWithReason, ex);
			MessageBox2.showError(AppContext.getWindow().getShell(),
					Messages.message_errorwhilesendingconfiguration_lblTitle, projectErrorMsg);
		} catch (ScriptDiagramException se) {
			String scriptErrorMsg = String.format(Messages.message_errorsendingconfiguration_lblErrorScript,
					clu.getName(), clu.getIpAddress());
			String scriptErrorMsgWithReason = String.format(
					"Can't send configuration to %s (%s) because the diagram in one of the scripts contains errors.",
					clu.getName(), clu.getIpAddress());

			logger.warn(scriptErrorMsgWithReason, se);
			MessageBox2.showError(AppContext.getWindow().getShell(),
					Messages.message_errorwhilesendingconfiguration_lblTitle, scriptErrorMsg);
		} catch (UnsupportedNameInInterfacesBase e) {
			String interfaceErrorMsg = String.format(
					Messages.message_errorsendingconfiguration_lblErrorInterfacesDuringSendingConfiguration,
					clu.getName(), clu.getIpAddress());
			String interfaceErrorMsgWithReason = String.format(
					"Can't send configuration to %s (%s) because interface base is not compatible with the project.",
					clu.getName(), clu.getIpAddress());

			logger.warn(interfaceErrorMsgWithReason, e);
			MessageBox2.showError(AppContext.getWindow().getShell(),
					Messages.message_errorwhilesendingconfiguration_lblTitle, interfaceErrorMsg);
		} catch (InactiveModuleConditionException e) {
			String conditionErrorMsg = String.format(
					Messages.message_errorsendingconfiguration_lblErrorInactiveModuleInConditionStatement,
					clu.getName(), clu.getIpAddress(), e);
			String conditionErrorMsgWithReason = String.format(
					"Can't send configuration to %s (%s) because one of the scripts contains condition with inactive module",
					clu.getName(), clu.getIpAddress());

			logger.warn(conditionErrorMsgWithReason, e);
			MessageBox2.showError(AppContext.getWindow().getShell(),
					Messages.message_errorwhilesendingconfiguration_lblTitle, conditionErrorMsg);
		}
	}

	/**
	 * Runs a CluResetTask synchronously for the CLU's IP with the given monitor and records
	 * whether it succeeded in active.
	 */
	private void verifyConfiguration(IProgressMonitor monitor) {
		try {
			CluResetTask rt = new CluResetTask(clu.getIpAddress());
			rt.setProgressMonitor(monitor);
			rt.run();
			this.active = rt.isSuccessful();
		} finally {
			clu.setSendingConfiguration(false);
		}
	}

	/**
	 * Posts SendCompletedRunnable to the UI thread with asyncExec, so the caller does not wait for
	 * the completion action or message.
	 */
	final void notifySendCompleted() {
		Display.getDefault().asyncExec(new SendCompletedRunnable(this));
	}

	/**
	 * Refreshes the sender's tree node and each linked tree object of this CLU, then the views.
	 * Dirty grandchildren are refreshed before their dirty parents, and the root node is always
	 * refreshed. Example: root R has a folder F with module M1 (dirty) and module M2 (clean), and
	 * F is clean. Only M1 and then R are refreshed.
	 */
	final void refreshTreeObjects() {
		// Nothing to do when the sender was built from a CLU or when setRefreshEnabled(false) was
		// called.
		if (treeObject == null || !refreshEnabled) {
			return;
		}
		for (TreeObject t : treeObject.getChildren()) {
			for (TreeObject e : t.getChildren()) {
				if (e.isDirty()) {
					TreeRefresher.refresh(e, false, forceSave);
				}
			}
			if (t.isDirty()) {
				TreeRefresher.refresh(t, false, forceSave);

			}
		}

		TreeRefresher.refresh(treeObject, false, forceSave);

		// refresh linked

		for (Map.Entry<?, ?> tol : TreeModel.getInstance().getTreeObjectLinkMap().entrySet()) {
			// Each map value is cast to a set of tree objects and walked in turn.
			for (TreeObject e : (Set<TreeObject>) tol.getValue()) {
				// Module and periphery links that belong to another CLU, compared by reference,
				// are skipped. Links of any other kind are refreshed whatever their CLU.
				if (e.getSpecificObject() instanceof ModuleObject) {
					if (((ModuleObject) e.getSpecificObject()).getClu() != this.clu) {
						continue;
					}
				} else if (e.getSpecificObject() instanceof PeripheryCLU) {
					if (((PeripheryCLU) e.getSpecificObject()).getClu() != this.clu) {
						continue;
					}
				}
				// The same two-level pass as for the root: dirty grandchildren, then dirty
				// children, then the linked object itself.
				for (TreeObject parent : e.getChildren()) {
					for (TreeObject e1 : parent.getChildren()) {
						if (e1.isDirty()) {
							TreeRefresher.refresh(e1, false, forceSave);
						}
					}
					if (parent.isDirty()) {
						TreeRefresher.refresh(parent, false, forceSave);

					}
				}
				TreeRefresher.refresh(e, false, forceSave);
			}
		}

		// The view refresh runs on the UI thread through syncExec, so it completes before the
		// macOS reload starts.
		if (!suppressRefresh) {
			Display.getDefault().syncExec(() -> {
				AppContext.refreshViews(true, false);
			});
			MacOsReloadUtils.reloadViewsOnMacOs();
		}
	}

	/**
	 * Passing false makes refreshTreeObjects a no-op.
	 */
	public void setRefreshEnabled(boolean refreshEnabled) {
		this.refreshEnabled = refreshEnabled;
	}

	public void setCompletionAction(Action completionAction) {
		this.completionAction = completionAction;

	}

	public void setShowCompletionMessage(boolean showCompletionMessage) {
		this.showCompletionMessage = showCompletionMessage;
	}

	public boolean getSkipActivityCheck() {
		return this.skipActivityCheck;
	}

	/**
	 * When true, run goes straight from validation to sending without checking that the CLU is
	 * active.
	 */
	public void setSkipActivityCheck(boolean skipActivityCheck) {
		this.skipActivityCheck = skipActivityCheck;
	}

	/**
	 * Only the sendAndReload path uses this monitor.
	 */
	public void setProgressMonitor(IProgressMonitor progressMonitor) {
		this.progressMonitor = progressMonitor;
	}

	/**
	 * Copies the ./logs directory, relative to the process working directory, into a logs folder
	 * under the given directory. A copy failure is logged and ignored.
	 */
	private static void saveLogs(IPath diagnosticsDir) {
		try {
			File logsDirectory = diagnosticsDir.append("logs").toFile();
			File appLogsDir = new File("./logs");
			FileUtils.copyDirectory(appLogsDir, logsDirectory);
		} catch (IOException ex) {
			logger.error("Saving logs", ex);
		}
	}

	/**
	 * Builds a zip at zipPath from a timestamped folder under the work directory's diagnostics
	 * folder. The folder gets a subfolder of fetched files per CLU, zips of the interfaces folder
	 * and the project, the project backup and the logs. The folder is then zipped and deleted.
	 * Only IOException is caught; it is logged, and the zip may then be missing.
	 */
	public static void createDiagnostics(IProgressMonitor monitor, List<CLU> clusList, String zipPath,
			boolean upOrDown) {
		try {
			Calendar now = Calendar.getInstance();
			now.getTime();
			// The folder name is the current time in the yyyy-MM-dd__HH-mm-ss pattern, followed by
			// up or down depending on upOrDown.
			String now_dirName = new SimpleDateFormat("yyyy-MM-dd__HH-mm-ss").format(now.getTime());
			String upOrDownSuffix = upOrDown ? "up" : "down";
			final String diagnosticsDirectoryName = now_dirName + upOrDownSuffix;
			final IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
			final IPath diagnosticsDir = getDiagnosticsDir();
			IPath diagnosticsPath = null;
			String projectName = "";
			final IPath projectDirectory;
			projectName = TreeModel.getInstance().getProject().getName();
			projectDirectory = AppPaths.getProjectsDir().append(projectName);
			diagnosticsPath = diagnosticsDir.append(diagnosticsDirectoryName);
			FileUtils.forceMkdir(diagnosticsPath.toFile());
			for (CLU clu : clusList) {
				IPath nameOnClu = null;
				nameOnClu = diagnosticsPath.append(clu.getNameOnCLU());

				FileUtils.forceMkdir(nameOnClu.toFile());

				try {
					downloadDiagnostics(clu);
				} catch (Exception ex) {
					logger.error("Can't download diagnostics file from " + clu.getName(), ex);
					// If downloading from a CLU fails, the user chooses. Yes skips that CLU and
					// continues with the next one; No ends the whole operation without building
					// the zip.
					if (!MessageBox2.askYesNo(AppContext.getWindow().getShell(),
							Messages.message_errordownloadingfile_lblTitle, String.format(
									Messages.message_errorclu_lblConfirmErrorWhileDownloadingDiagnosticFile, clu.getName()))) {
						return;
					}
					continue;
				}
				// These six names must match the files downloadDiagnostics fetches into the CLU's
				// work folder. A file that failed to download only produces a logged copy error.
				List<String> files = new LinkedList<String>();
				String path = AppPaths.getWorkDir().toOSString();
				files.add(path + File.separator + clu.getNameOnCLU() + File.separator + "main.lua");
				files.add(path + File.separator + clu.getNameOnCLU() + File.separator + "user.lua");
				files.add(path + File.separator + clu.getNameOnCLU() + File.separator + "om.lua");
				files.add(path + File.separator + clu.getNameOnCLU() + File.separator + "config.txt");
				files.add(path + File.separator + clu.getNameOnCLU() + File.separator + "CONFIG.JSON");
				files.add(path + File.separator + clu.getNameOnCLU() + File.separator + "debug.bin");
				copyFilesToDir(nameOnClu, files);
			}

			List<String> otherFiles = new LinkedList<String>();
			// The backup runs quietly on the UI thread through syncExec, so it has finished before
			// its file path is read below.
			final BackupProjectAction bp = new BackupProjectAction(AppContext.getWindow());
			bp.setQuiet(true);
			bp.setProgressMonitor(monitor);
			Display.getDefault().syncExec(new BackupProjectRunnable(bp));
			otherFiles.add(bp.getBackupFilePath());

			ZipUtil.pack(new File(InterfaceUtils.getInterfacesFolder()),
					new File(diagnosticsPath.toOSString() + File.separator + "interfaces" + ".zip"));

			ZipUtil.pack(new File(projectDirectory.toOSString()),
					new File(diagnosticsPath.toOSString() + File.separator + projectName + ".zip"));
			copyFilesToDir(diagnosticsPath, otherFiles);
			saveLogs(diagnosticsPath);
			
			// A workspace project named after the backup file's base name is removed if present.
			// The backup file itself is deleted once it has been copied into the diagnostics
			// folder.
			IProject project = myWorkspaceRoot.getProject(FilenameUtils.getBaseName(bp.getBackupFilePath()));
			if (project.exists())
				PathResolver.removeProject(project);

			if (new File(bp.getBackupFilePath()).exists())
				new File(bp.getBackupFilePath()).delete();
			
			// The folder is zipped last, after the logs and the backup are in place, and then
			// deleted so only the zip remains.
			ZipUtil.pack(new File(diagnosticsPath.toOSString()), new File(zipPath));
			FileUtils.deleteDirectory(new File(diagnosticsPath.toOSString()));
		} catch (IOException ex) {
			logger.error("Can't create diagnostics file. ", ex);
		}
	}

	/**
	 * Each file is copied independently; a failure is logged and the remaining files are still
	 * copied.
	 */
	private static void copyFilesToDir(IPath dir, List<String> files) {
		for (String file : files) {
			try {
				PathResolver.copyFile(file, dir.toOSString());
			} catch (Exception ex) {
				logger.error("Can't copy file to diagnostics dir. ", ex);
			}
		}
	}

	/**
	 * Clears the CLU's local work folder so files from an earlier run are not packed, sends the
	 * debug command, then downloads six files. Per-file download errors are swallowed in
	 * downloadFile2, so exceptions reaching the caller come from the folder delete or the command
	 * send.
	 */
	private static void downloadDiagnostics(CLU clu) throws IOException {
		FileUtils.deleteDirectory(
				new File(AppPaths.getWorkDir().toOSString() + File.separator + clu.getNameOnCLU()));

		// The command is addressed by the CLU's on-CLU name; for a name CLU1 it reads
		// CLU1:execute(6, "debug").
		String debugCommand = clu.getNameOnCLU() + ":execute(6, \"debug\")";

		CluHelper.sendCommand(debugCommand, clu.getIpAddress());

		downloadFile2(clu, "main.lua");
		downloadFile2(clu, "user.lua");
		downloadFile2(clu, "om.lua");
		downloadFile2(clu, "config.txt");
		downloadFile2(clu, "CONFIG.JSON");
		downloadFile2(clu, "debug.bin");
	}

	/**
	 * Downloads one file from the CLU's a:\ path over TFTP into the local file PathResolver gives
	 * for that CLU and name. An IOException is logged and swallowed so the other files still
	 * download.
	 */
	private static void downloadFile2(CLU clu, String fn) {
		try {
			File file = PathResolver.getCluFile(clu.getNameOnCLU(), fn);
			CluConnections.getInstance()
			.getTftpClient(clu.getIpAddress(), clu.getSerialNumber()).downloadFile("a:\\" + fn)
			.writeTo(file);
		} catch (IOException ex) {
			logger.error("Can't download diagnostics file: " + fn + " from " + clu.getName(), ex);
		}
	}

	/**
	 * Get diagnostics directory path.
	 * 
	 * @return The diagnostics directory path
	 */
	private static IPath getDiagnosticsDir() {
		return AppPaths.getWorkDir().append("diagnostics");
	}

	public void setSuppressRefresh(boolean suppressRefresh) {
		this.suppressRefresh = suppressRefresh;
	}
}
