/*
 * Sends a CLU's generated configuration files to the controller over TFTP, then resets the
 * controller, and separately builds a zipped diagnostics bundle for several CLUs. run asks the
 * model to check the CLU's configuration, stops on errors, shows any warning and, unless skipped,
 * checks activity. It then takes either the synchronous path (sendConfiguration,
 * reloadConfiguration and updateTreeObjects on the calling thread) or hands this sender to
 * SendConfigurationRunnable in a background progress dialog. The inherited success flag carries
 * the outcome between stages: the send sets it from the cloud sync and the reset overwrites it.
 * createDiagnostics is static and shares no instance state with the send flow.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.utils.CluHelper;
import com.velretec.Messages;
import com.velretec.om.apprepo.ApplicationValidator;
import com.velretec.om.commands.BaseAction;
import com.velretec.om.commands.project.BackupAction;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.commands.clu.ResetCluAction;
import com.velretec.om.configurations.CloudConfigSync;
import com.velretec.om.configurations.EncryptUtil;
import com.velretec.om.configurations.FilesGeneratorFacade;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.exceptions.IncorrectCluCommandException;
import com.velretec.om.exceptions.InactiveModuleException;
import com.velretec.om.exceptions.InvalidScriptException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.ApplicationInstance;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.utils.diff.InterfaceHelper;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.AppPaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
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
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.zeroturnaround.zip.ZipUtil;

/**
 * <p>
 * <b>Transfer configuration from GOM to CLU.</b>
 * </p>
 * 
 * <p>
 * Important: All files sends into CLU via TFTP protocol.
 * </p>
 */
public class ConfigurationSender extends BaseAction {

	/** Root object used to update changed nodes */
	private TreeObject rootObject = null;
	/** CLU where configuration will be send */
	CLU clu = null;
	/** Action */
	Action action;

	/**
	 * Indicates if window is interactive. Default is true.
	 */
	boolean interactive = true;
	/** Synchronous or asynchronous sending */
	private final boolean syncSend;

	/** Skip checking activity */
	private boolean skipCheck = false;
	/** Update tree, mark all changes as saved */
	private boolean updateTree = true;
	/** Progress monitor */
	private IProgressMonitor progressMonitor = null;
	private final boolean enabled = false;
	/**
	 * Logger for logging messages from sending configuration to CLU
	 * task/process.
	 */
	static Logger logger = Logger.getLogger(ConfigurationSender.class);
	/**
	 * Set through setCleanMode and passed to every TreeHelper.updateDirty call in
	 * updateTreeObjects.
	 */
	private boolean forceSave = false;

	/**
	 * Suppress refreshing views after the tree has been updated.
	 */
	private boolean suppressRefresh = false;

	/**
	 * Constructor.
	 * 
	 * @see #setAction(Action)
	 * @see #setInteractive(boolean)
	 * @param rootObject
	 *        node
	 * @param syncSend
	 *        synchronous send or asynchronous send
	 */
	public ConfigurationSender(TreeObject rootObject, boolean syncSend) {
		// The root node is kept so that updateTreeObjects can clear dirty flags under it after a
		// synchronous send.
		this.rootObject = rootObject;
		this.syncSend = syncSend;

		// setup CLU
		clu = TreeObjectAccessors.getClu(rootObject);
	}

	/**
	 * Without a root node, rootObject stays null and updateTreeObjects returns at once, so no
	 * dirty flags are cleared after sending.
	 */
	public ConfigurationSender(CLU clu, boolean syncSend) {
		this.clu = clu;
		this.syncSend = syncSend;
	}

	@Override
	public void run() {
		WorkbenchHelper.runOnUiThread();

		// check if current configuration on clu is valid
		ObjectManagerModel.getInstance().checkValidConfigurationOnCLU(clu);
		// The verdict is read after asking the model to check this CLU. An invalid configuration
		// shows the CLU's error message and returns before any activity check, generation or
		// upload.
		if (!clu.isValidConfigurationOnCLU()) {
			String specifiedString = String.format(Messages.message_sendingcluconfiguration_lblErrorsInConfiguration, clu.getName(), clu.getIpAddress());

			MessageBox2.showError(
					WorkbenchHelper.getWindow().getShell(),
					Messages.message_sendingcluconfiguration_lblTitle, specifiedString
							+ "\n" + clu.getConfigurationErrorMessage());
			return;
		}
		// informuj o mozliwej niestabilnosci CLU
		if(clu.getConfigurationWaringMessage() != null) {
			// A warning is only shown. The flow goes on to the activity check and the send.
			String specifiedString = Messages.message_afterSendConfigurationCLUMayByUnstable_lblMessage + " " + clu.getConfigurationWaringMessage();
			MessageBox2.showWarning(
					WorkbenchHelper.getWindow().getShell(),
					Messages.message_sendingcluconfiguration_lblTitle, specifiedString);
		}
		
		// check CLU activity unless skipped
		if (!skipCheck) {
			// The activity check runs inside a ProgressDialog through CheckActivityRunnable. If
			// the dialog itself can't be created, CheckCluRunnable runs through syncExec instead.
			// Exceptions from the check are only logged, so the isActive test below decides
			// whether sending goes ahead.
			try {
				Shell shell = WorkbenchHelper.getWindow()
						.getShell();
				new ProgressDialog(
						shell,
            Messages.window_sendcluconfiguration_hdrCheckingActivity).run(true, false,
						new CheckActivityRunnable(this));
			} catch (InvocationTargetException e) {
				logger.error("Failed start checking CLU because target method throwed exception.", e);
			} catch (InterruptedException e) {
				logger.error("Thread was interrupted. Stopped checking CLU", e);
			} catch (SWTException e) {
				logger.error("Can't create progress window.");
				Display.getDefault().syncExec(
						new CheckCluRunnable(this));
			}
			// nieaktywne CLU - nie wysylam plikow
			if (!clu.isActive())
			{
				// An inactive CLU shows an error with no parent shell and abandons the send. With
				// skipCheck set, activity is never tested and sending starts directly.
				MessageBox2
						.showError(null, Messages.message_sendingcluconfiguration_lblTitle, String
								.format(Messages.message_sendingcluconfiguration_lblInactiveCLU,
										clu.getName(), clu.getIpAddress()));
				return;
			}
		}

		// send config files
		if (syncSend)
			runSyncSend();
		else
			runAsyncSend();
	}

	/**
	 * The AtomicReference is shared with FirmwareCheckRunnable, which runs in a background
	 * progress dialog, giving both threads one holder for the minimal firmware version string.
	 */
	private void checkFirmware(final AtomicReference<String> minimalFirmwareVersion) {
		new ProgressDialog(
				WorkbenchHelper.getWindow().getShell(),
				"Sprawdzanie firmware")
				.runInBackground(true, new FirmwareCheckRunnable(this, minimalFirmwareVersion));
	}

	/**
	 * Runs all three stages on the calling thread with the monitor from setProgressMonitor, which
	 * is null unless set. A failed send clears the sending flag here because reloadConfiguration,
	 * whose finally would do it, is skipped. The tree is marked saved even when the reset reports
	 * failure, and the final log line shows that reset result.
	 */
	private void runSyncSend() {
		logger.debug(String.format("Running sync send flow for CLU %s (%s).", clu.getName(), clu.getIpAddress()));
		sendConfiguration(this.progressMonitor);
		if (!success) {
			logger.debug(String.format("Stopping sync send flow for CLU %s (%s) after send failure.", clu.getName(), clu.getIpAddress()));
			clu.setSendingConfiguration(false);
			return;
		}

		reloadConfiguration(this.progressMonitor);

		// Set all changes as saved.
		updateTreeObjects();
		logger.debug(String.format("Finished sync send flow for CLU %s (%s) with result=%s.", clu.getName(), clu.getIpAddress(), success));
	}

	/**
	 * Only builds the dialog and passes this sender to SendConfigurationRunnable. The formatted
	 * message serves both as the dialog header and as the runnable's argument.
	 */
	private void runAsyncSend() {
		// setup progress dialog
		Shell shell = WorkbenchHelper.getWindow().getShell();
		String message = String.format(Messages.window_sendcluconfiguration_hdrSendingConfigTo, clu.getName(), clu.getIpAddress());
		// run sending in background
		new ProgressDialog(shell, message).runInBackground(false, new SendConfigurationRunnable(this, message));
	}

	/**
	 * success is reset first, so any return or caught exception before the cloud sync leaves it
	 * false. After that point, success is the cloud sync's result alone.
	 */
	void sendConfiguration(IProgressMonitor progressMonitor) {
		success = false;
		try {
			final long startedAtMillis = System.currentTimeMillis();
			logger.debug(String.format("Starting configuration send for CLU %s (%s).", clu.getName(), clu.getIpAddress()));
			// check if applications have initialized global variables
			Iterator<ApplicationInstance> iter = clu.getApplicationsList(false).iterator();
			while (iter.hasNext()) {
				ApplicationInstance ai = iter.next();
				// Every application instance must pass ApplicationValidator before anything is
				// generated. The first invalid one shows an error naming it and returns while the
				// sending flag is still unset.
				if (!ApplicationValidator.isValid(ai)) {
					String title = String.format(Messages.message_common_lblErrorDuringSendingConfigurationTo, clu.getName(), clu.getIpAddress());
					String message = String.format(Messages.message_errorsendingconfiguration_lblApplicationNotCorrectlyInitialized, ai.getName());
					MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), title, message);
					logger.error(message, new Throwable("Can't initialize some variables"));
					return;
				}
			}

			// current uploaded files
			List<File> current = null;

			// The sending flag is cleared in the finally block of reloadConfiguration, or by the
			// sync or async flow after a failed send. An early return or a caught exception after
			// this line does not clear it here.
			clu.setSendingConfiguration(true);

			// prepare files before uploading
			current = FilesGeneratorFacade.buildFiles(clu);
			// A failure while generating files or during any upload jumps to the matching catch,
			// which logs, shows one error dialog and leaves success false. Nothing here undoes
			// files already uploaded.
			logger.debug(String.format("Generated %d configuration files for CLU %s (%s).", current.size(), clu.getName(), clu.getIpAddress()));

			// upload files one by one
			for (int index = 0; index < current.size(); index++) {
				File file = current.get(index);
				final long uploadStartedAtMillis = System.currentTimeMillis();
				logger.debug(String.format("Uploading file %d/%d: %s (%d bytes) to CLU %s (%s).", index + 1, current.size(), file.getName(), file.length(), clu.getName(), clu.getIpAddress()));

				// A TFTP client is fetched from CluAppContext for each file by the CLU's IP and
				// serial number. Uploads run one after another in the order buildFiles returned,
				// so with three files the log shows 1/3, 2/3, then 3/3.
				CluAppContext.getInstance()
						.getTftpClient(clu.getIpAddress(), clu.getSerialNumber())
						.uploadFile(file);

				logger.debug(String.format("Uploaded file %d/%d: %s in %d ms to CLU %s (%s).", index + 1, current.size(), file.getName(), System.currentTimeMillis() - uploadStartedAtMillis, clu.getName(), clu.getIpAddress()));

			}

			// mark periphery CLUs as existing on CLU
			for (PeripheryCLU pCLU : clu.getPeripheryList(true)) {
				// Reached only after every file uploaded, so periphery units are flagged as
				// present on the CLU only after a complete upload.
				pCLU.setExistsOnCLU(true);
			}

		// synchronize configuration with cloud
		success = CloudConfigSync.getInstance().syncWithCloud(clu);
		logger.debug(String.format("Cloud configuration for CLU %s (%s) finished with result=%s.", clu.getName(), clu.getIpAddress(), success));
		// A failed cloud sync shows an error whose title and text are the EncryptUtil.decrypt
		// results of two message keys. sendConfiguration then returns with success false, so
		// runSyncSend stops before the reset.
		if (!success) {
			MessageBox2.showError(WorkbenchHelper
					.getWindow().getShell(), EncryptUtil
					.getInstance().decrypt(Messages.message_cluConfigurationFailedTitle),
					EncryptUtil
							.getInstance()
							.decrypt(
									Messages.message_cluConfigurationFailed));
		}
			// Marks the CLU active once the upload completes, whatever the cloud sync returned.
			clu.setActive(true);
			logger.debug(String.format("Configuration send for CLU %s (%s) completed in %d ms.", clu.getName(), clu.getIpAddress(), System.currentTimeMillis() - startedAtMillis));
		} catch (FileNotFoundException e) {
			String message = String.format(Messages.message_getcluconfiguration_lblNotFoundConfigFile, clu.getName(), clu.getIpAddress());
			logger.error(String.format("On %s (%s) missing configuration file with information about the CLU and the connected Input/Output modules.", clu.getName(), clu.getIpAddress()), e);
			MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorwhilesendingconfiguration_lblTitle, message);
		} catch (IOException e) {
			String message = String.format(Messages.message_common_lblErrorDuringSendingConfigurationTo, clu.getName(), clu.getIpAddress());
			logger.error(String.format("Error while sending configuration to %s (%s)", clu.getName(), clu.getIpAddress()), e);
			MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorwhilesendingconfiguration_lblTitle, message);

		} catch (IncorrectCluCommandException e) {
			String message = String.format(Messages.message_errorsendingconfiguration_lblErrorLUADuringSendingConfiguration, clu.getName(), clu.getIpAddress(), e.getCommand());
			logger.warn(String.format("Can't send configuration to %s (%s) because you can't generate the LUA language instructions for: %s.", clu.getName(), clu.getIpAddress(), e.getCommand()), e);
			MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorwhilesendingconfiguration_lblTitle, message);
		} catch (NullPointerException e) {
			// A NullPointerException anywhere in validation, generation or upload is caught here
			// and reported as an unknown project error instead of leaving the method.
			String message = String.format(Messages.message_errorsendingconfiguration_lblTitle, clu.getName(), clu.getIpAddress());
			logger.error(String.format("Can't send configuration to %s (%s) because the project contains unknown errors.", clu.getName(), clu.getIpAddress()), e);
			MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorwhilesendingconfiguration_lblTitle, message);
		} catch (InvalidScriptException e) {
			String message = String.format(Messages.message_errorsendingconfiguration_lblErrorScript, clu.getName(), clu.getIpAddress());
			logger.warn(String.format("Can't send configuration to %s (%s) because the diagram in one of the scripts contains errors.", clu.getName(), clu.getIpAddress()), e);
			MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorwhilesendingconfiguration_lblTitle, message);
		} catch (UnsupportedNameInInterfacesBase e) {
			String message = String.format(Messages.message_errorsendingconfiguration_lblErrorInterfacesDuringSendingConfiguration, clu.getName(), clu.getIpAddress());
			logger.warn(String.format("Can't send configuration to %s (%s) because interface base is not compatible with the project.", clu.getName(), clu.getIpAddress()), e);
			MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorwhilesendingconfiguration_lblTitle, message);
		} catch (InactiveModuleException e) {
			// The exception object itself is passed as the third format argument of the message.
			String message = String.format(Messages.message_errorsendingconfiguration_lblErrorInactiveModuleInConditionStatement, clu.getName(), clu.getIpAddress(), e);
			logger.warn(String.format("Can't send configuration to %s (%s) because one of the scripts contains condition with inactive module", clu.getName(), clu.getIpAddress()), e);
			MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorwhilesendingconfiguration_lblTitle, message);
		}

	}

	/**
	 * Resets the CLU through ResetCluAction by IP address, using the same progress monitor.
	 * success becomes the reset's result and overwrites the cloud sync result. The finally block
	 * clears the sending flag even when the reset throws.
	 */
	void reloadConfiguration(IProgressMonitor progressMonitor) {
		try {
			final long startedAtMillis = System.currentTimeMillis();
			logger.debug(String.format("Starting reload configuration for CLU %s (%s).", clu.getName(), clu.getIpAddress()));
			ResetCluAction clurefresh = new ResetCluAction(clu.getIpAddress());
			clurefresh.setProgressMonitor(progressMonitor);
			clurefresh.run();
			success = clurefresh.isSuccessful();
			logger.debug(String.format("Reload configuration for CLU %s (%s) finished with result=%s in %d ms.", clu.getName(), clu.getIpAddress(), success, System.currentTimeMillis() - startedAtMillis));
		} finally {
			clu.setSendingConfiguration(false);
		}
	}

	final void refreshAsync() {
		// Queues RefreshRunnable on the display thread and returns at once, unlike the syncExec
		// refresh at the end of updateTreeObjects.
		Display.getDefault().asyncExec(new RefreshRunnable(this));
	}

	/**
	 * Update tree objects. Set all changes as saved. Refreshing tree from model.
	 */
	final void updateTreeObjects() {
		// check if updating tree objects is required
		if (rootObject == null || !updateTree) {
			// The CLU-only constructor, or setUpdateTree(false), leaves every dirty flag as it is
			// and skips the view refresh too.
			return;
		}

		// set all changes as saved
		for (TreeObject treeNodes : rootObject.getChildren()) {
			// update configuration
			for (TreeObject treeObject : treeNodes.getChildren()) {
				// Clears flags deepest first, two levels below the root: each grandchild, then its
				// parent, and finally the root. The root is cleared without a dirty test, the
				// others only when dirty.
				if (treeObject.isDirty()) { // update only when is dirty
					TreeHelper.updateDirty(treeObject, false, forceSave);
				}
			}
			if (treeNodes.isDirty()) { // update only when is dirty
				TreeHelper.updateDirty(treeNodes, false, forceSave);
			}
		}
		TreeHelper.updateDirty(rootObject, false, forceSave);

		// apply to linked objects
		for (Map.Entry<?, Set<TreeObject>> entry : TreeModel.getInstance().getTreeObjectLinkMap().entrySet()) {
			handleTreeObjectsWithLinks: for (TreeObject treeObject : entry.getValue()) {
				// check same CLU
				if (treeObject.getSpecificObject() instanceof ModuleObject) {
					ModuleObject objectModule = (ModuleObject) treeObject.getSpecificObject();
					// The comparison is by identity, so only this exact CLU instance matches.
					if (objectModule.getClu() != clu) {
						continue handleTreeObjectsWithLinks;
					}
				} else if (treeObject.getSpecificObject() instanceof PeripheryCLU) {
					PeripheryCLU pClu = (PeripheryCLU) treeObject.getSpecificObject();
					if (pClu.getClu() != clu) {
						continue handleTreeObjectsWithLinks;
					}
				}

				// update children of object with link
				for (TreeObject communicationModule : treeObject.getChildren()) {
					// update nested children
					for (TreeObject communicationProtocol : communicationModule.getChildren()) {
						// Uses the same deepest-first, two-level clearing as above for each linked
						// object's children. The linked object itself is cleared without a dirty
						// test.
						if (communicationProtocol.isDirty()) {
							TreeHelper.updateDirty(communicationProtocol, false, forceSave);
						}
					}
					if (communicationModule.isDirty()) {
						TreeHelper.updateDirty(communicationModule, false, forceSave);
					}
				}
				TreeHelper.updateDirty(treeObject, false, forceSave);
			}
		}

		// refresh tree and definition views
		if (!suppressRefresh) {
			// Views are refreshed synchronously on the display thread, then TreeRefresher runs on
			// the calling thread. setSuppressRefresh(true) skips both steps.
			Display.getDefault().syncExec(() -> WorkbenchHelper.refreshViews(true, false));
			TreeRefresher.refresh();
		}
	}

	public void setUpdateTree(boolean updateTree) {
		// false makes updateTreeObjects return at once, so changes stay marked unsaved after a
		// send.
		this.updateTree = updateTree;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	/**
	 * Clean mode, for a CLU whose configuration was just cleared: the sent objects' dirty flags are
	 * stored even where the tree would keep them (forceSave).
	 */
	public void setCleanMode(boolean cleanMode) {
		this.forceSave = cleanMode;
	}

	/**
	 * @return the checkSkipped
	 */
	public boolean isCheckSkipped() {
		// When true, run neither shows the activity dialog nor stops for an inactive CLU.
		return skipCheck;
	}

	/**
	 * @param checkSkipped
	 *        the checkSkipped to set
	 */
	public void setCheckSkipped(boolean checkSkipped) {
		this.skipCheck = checkSkipped;
	}

	/**
	 * Sets the progressMonitor.
	 * 
	 * @param progressMonitor
	 *        The IProgressMonitor to set.
	 */
	public void setProgressMonitor(IProgressMonitor progressMonitor) {
		// Used only by the synchronous path, where it is also passed to the reset action.
		this.progressMonitor = progressMonitor;
	}

	private static void saveLogs(IPath tempPath) {
		try {
			// The source ./logs is resolved against the process's working directory. A copy
			// failure is only logged, and the bundle is then built without logs.
			File file = tempPath.append("logs").toFile();
			FileUtils.copyDirectory(new File("./logs"), file);
		} catch (IOException e) {
			logger.error("Saving logs", e);
		}
	}

	/**
	 * The bundle folder is named with the pattern yyyy-MM-dd__HH-mm-ss followed by "up" when
	 * inverted is true and "down" otherwise. All work happens in that folder under
	 * getDiagnosticsPath. The folder is zipped to destinationPath and deleted at the end. An
	 * IOException is logged and leaves the folder and its contents on disk.
	 */
	public static void createDiagnostics(IProgressMonitor monitor, List<CLU> clus, String destinationPath, boolean inverted) {
		try {
			Calendar date = Calendar.getInstance();
			date.getTime();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd__HH-mm-ss");
			String currentDate = dateFormat.format(date.getTime());

			String rootName = currentDate + (inverted ? "up" : "down");
			IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
			IPath tempPath = getDiagnosticsPath();
			String projectName = TreeModel.getInstance().getProject().getName();
			// The project's files lie in its workspace folder; the projects folder holds only the .omp archives.
			IPath projectFolder = TreeModel.getInstance().getProject().getLocation();
			IPath mainPath = tempPath.append(rootName);

			FileUtils.forceMkdir(mainPath.toFile());

			// adding diagnostic file and config.txt
			for (CLU clu : clus) {
				// Each CLU gets a subfolder named by its name on the CLU, created before its
				// download is attempted.
				IPath currentCluDiagnosticsPath = mainPath.append(clu.getNameOnCLU());
				FileUtils.forceMkdir(currentCluDiagnosticsPath.toFile());
				try {
					downloadDiagnostics(clu);
				} catch (Exception e) {
					logger.error("Can't download diagnostics file from " + clu.getName(), e);
					boolean confirm = MessageBox2
							.confirm(WorkbenchHelper
									.getWindow().getShell(), Messages.message_errordownloadingfile_lblTitle, String
									.format(Messages.message_errorclu_lblConfirmErrorWhileDownloadingDiagnosticFile, clu.getName()));
					// Confirming skips this CLU, whose empty subfolder stays in the bundle, and
					// moves on to the next. Declining returns at once without zipping, leaving
					// mainPath on disk.
					if (confirm) {
						continue;
					}
					return;
				}
				// The six names match those downloadDiagnostics fetches and are read from this
				// CLU's folder under the workspace path. copyFiles logs and skips any file that
				// did not arrive.
				List<String> list = new LinkedList<String>();
				String CLUfilePath = AppPaths.getWorkspacePath()
						.toOSString();
				list.add(CLUfilePath + File.separator + clu.getNameOnCLU()
						+ File.separator + "main.lua");
				list.add(CLUfilePath + File.separator + clu.getNameOnCLU()
						+ File.separator + "user.lua");
				list.add(CLUfilePath + File.separator + clu.getNameOnCLU()
						+ File.separator + "om.lua");
				list.add(CLUfilePath + File.separator + clu.getNameOnCLU()
						+ File.separator + "config.txt");
				list.add(CLUfilePath + File.separator + clu.getNameOnCLU()
						+ File.separator + "CONFIG.JSON");
				list.add(CLUfilePath + File.separator + clu.getNameOnCLU()
						+ File.separator + "debug.bin");
				copyFiles(currentCluDiagnosticsPath, list);
			}

			List<String> list = new LinkedList<String>();

			// backuping project
			BackupAction backupAction = new BackupAction(WorkbenchHelper.getWindow());
			// The backup runs through RunnableDelegate on the display thread with the caller's
			// monitor. Its archive path is added to the list that is copied into the bundle root.
			backupAction.setSilent(true);
			backupAction.setProgressMonitor(monitor);
			Display.getDefault().syncExec(new RunnableDelegate(backupAction));
			String backupFilepath = backupAction.getBackupFilePath();
			list.add(backupFilepath);

			// zipping interfaces and project files
			ZipUtil.pack(new File(InterfaceHelper.getInterfacesFolder()), new File(
					mainPath.toOSString() + File.separator
							+ "interfaces.zip"));
			// The project archive takes the project's name, so a project Home becomes Home.zip
			// next to interfaces.zip.
			ZipUtil.pack(new File(projectFolder.toOSString()), new File(
					mainPath.toOSString() + File.separator + projectName
							+ ".zip"));
			copyFiles(mainPath, list);
			saveLogs(mainPath);
			// The workspace project named after the backup file's base name (backup x.omp gives
			// project x) is deleted if present. The backup archive is removed after its copy is in
			// the bundle.
			IProject project = myWorkspaceRoot.getProject(FilenameUtils.getBaseName(backupAction.getBackupFilePath()));
			if (project.exists()) {
				ProjectFiles.deleteProject(project);
			}
			if (new File(backupAction.getBackupFilePath()).exists()) {
				new File(backupAction.getBackupFilePath()).delete();
			}
			// The whole folder becomes the single archive at destinationPath: the CLU subfolders,
			// both zips, the backup copy and the logs.
			ZipUtil.pack(new File(mainPath.toOSString()), new File(destinationPath));

			FileUtils.deleteDirectory(new File(mainPath.toOSString()));
		} catch (IOException e) {
			logger.error("Can't create diagnostics file. ", e);
		}

	}

	private static void copyFiles(IPath path, List<String> list) {
		// Each file is copied on its own. A failure, such as a file that was never downloaded, is
		// logged and the remaining files are still copied.
		for (String filePath : list) {
			try {
				ProjectFiles.copyFileToDirectory(filePath, path.toOSString());
			} catch (Exception e) {
				logger.error("Can't copy file to diagnostics dir. ", e);
			}
		}
	}

	/**
	 * Deletes this CLU's earlier download folder, sends a command to the CLU, then fetches six
	 * files. Only the folder delete or the command can end this method early, and
	 * createDiagnostics treats that as a failed CLU. Failures on single files are logged inside
	 * downloadDiagnosticFile.
	 */
	private static void downloadDiagnostics(CLU currentClu) throws IOException {
		// usuniecie folderow z danymi z CLU, ktore powstaly podczas wczesniejszego
		// wykonywania opcji download diagnostics
	    FileUtils.deleteDirectory(new File (AppPaths.getWorkspacePath()
        .toOSString()
        + File.separator + currentClu.getNameOnCLU()));
	    // Issued before any download, with the CLU's name on the CLU as the receiver of execute.
	    CluHelper.sendCommand(
				currentClu.getNameOnCLU() + ":execute(6, \"debug\")",
				currentClu.getIpAddress());

		downloadDiagnosticFile(currentClu, "main.lua");
		downloadDiagnosticFile(currentClu, "user.lua");
		downloadDiagnosticFile(currentClu, "om.lua");
		downloadDiagnosticFile(currentClu, "config.txt");
		downloadDiagnosticFile(currentClu, "CONFIG.JSON");
		downloadDiagnosticFile(currentClu, "debug.bin");
	}

	private static void downloadDiagnosticFile(CLU clu, String path) {
		try {
			// The target file is created through ProjectFiles.createFileInSubdir under the CLU's
			// name on the CLU. The source is a:\ plus the name, so main.lua is read from
			// a:\main.lua. An IOException is logged, so one missing file does not stop the
			// sequence in downloadDiagnostics.
			File fileLUA = ProjectFiles.createFileInSubdir(clu.getNameOnCLU(), path);
			CluAppContext.getInstance()
					.getTftpClient(clu.getIpAddress(), clu.getSerialNumber())
					.downloadFile("a:\\" + path).writeTo(fileLUA);
		} catch (IOException e) {
			logger.error("Can't download diagnostics file: " + path + " from " + clu.getName(), e);
		}

	}

	private static IPath getDiagnosticsPath() {
		// Temporary diagnostics folders live under the application data path, separate from the
		// destination archive.
		return AppPaths.getDataPath().append("diagnostics");
	}

	/**
	 * Sets suppressRefresh to {@link #suppressRefresh}.
	 * 
	 * @param suppressRefresh
	 *        The boolean to set.
	 */
	public void setSuppressRefresh(boolean suppressRefresh) {
		// true skips both refresh steps at the end of updateTreeObjects, while the dirty flags are
		// still cleared.
		this.suppressRefresh = suppressRefresh;
	}
}
