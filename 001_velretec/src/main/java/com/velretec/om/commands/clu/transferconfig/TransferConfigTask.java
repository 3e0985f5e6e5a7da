/*
 * Downloads selected parts of a CLU's configuration and loads them into the model, then restores
 * the affected editors and views. Unless setSkipDownload was called, run first checks that the CLU
 * is active. It then runs downloadConfiguration directly, on a supplied monitor, or through a
 * progress dialog. downloadConfiguration builds one TransferAction per requested type, downloads
 * each needed file once, gives the files to the actions and calls load on each in turn. Afterwards
 * run closes open Lua script editors, retranslates Lua to OML on every CLU and reopens those
 * editors on the UI thread.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.AnimationProgressRunnable;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.exceptions.CLUConfigurationException;
import com.velretec.om.exceptions.ErrorDetailException;
import com.velretec.om.exceptions.GeneralException;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.exceptions.WrappedException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.CLUConfigurationType;
import com.velretec.om.network.CluActivityChecker;
import com.velretec.om.network.CluFileTransfer;
import com.velretec.om.network.CluCommandClient;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.FileLocator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Transfers the configuration from a CLU.
 * 
 * 
 */
public class TransferConfigTask extends ImageAction {

	// Current object
	TreeObject treeObject = null;

	// Current CLU
	private CLU clu = null;

	/**
	 * Parent shell for the warning and error dialogs, also passed to the inputs/outputs action.
	 */
	private Shell shell;
	private final boolean withProgressDialog;
	/**
	 * Types to download; a set containing ALL selects every action, see isTypeRequested.
	 */
	private final Set<CLUConfigurationType> configurationTypes;
	/**
	 * Replaced by the inputs/outputs action's module list when that type is requested; otherwise
	 * it stays empty.
	 */
	private List<ModuleObject> modules = new LinkedList<ModuleObject>();
	/**
	 * When true, no error dialogs are shown, and a file missing on the CLU is logged instead of
	 * ending the download.
	 */
	private boolean silent;
	/**
	 * When true, run skips the activity check and goes straight to the download.
	 */
	private boolean skipDownload = false;
	/**
	 * Optional caller monitor. When set and a progress dialog is wanted, it is used instead of
	 * opening a ProgressDialog.
	 */
	private IProgressMonitor progressMonitor;

	private static Logger log = Logger.getLogger(TransferConfigTask.class);

	/**
	 * Creates a task for the given object and its CLU.
	 */
	public TransferConfigTask(TreeObject treeObject,
			boolean withProgressDialog,
			Set<CLUConfigurationType> configurationTypes) {

		this.withProgressDialog = withProgressDialog;
		this.configurationTypes = configurationTypes;
		this.treeObject = treeObject;
		// The CLU is resolved once here, and every action is constructed with this instance.
		this.clu = TreeObjectAccessors.getClu(treeObject);
	}

	@Override
	public void run() {
		if (!skipDownload) {
			// Updates the CLU's active state before it is read on the next line. An inactive CLU
			// only gets a warning, and the task ends without downloading or touching editors.
			CluActivityChecker.checkActive(clu, progressMonitor);
			if (clu.isActive()) {
			} else {
				CustomMessageDialog
						.showWarning(
								shell,
								Messages.message_downloadingconfigurationclu_lblTitle,
								Messages.message_downloadingconfigurationclu_lblMessage);
				return;
			}
		}
		if (!this.withProgressDialog) {
			downloadConfiguration(null);
		} else {
			String message = String
					.format(Messages.message_downloadingconfigurationclu_lblDownloadingConfigurationFrom,
							new Object[] { clu.getName(), clu.getIpAddress() });
			
			// A caller's monitor just gets the message as a sub-task and drives the download on
			// the current thread.
			if (progressMonitor != null) {
				progressMonitor.subTask(message);
				downloadConfiguration(progressMonitor);
			} else {
				// Without one, a ProgressDialog runs TransferProgressRunnable, which wraps the
				// download in a TransferConfigJob.
				Shell shell = AppContext.getActiveWindow().getShell();
				ProgressDialog pd = new ProgressDialog(shell, message);
				pd.run(false, new TransferProgressRunnable(this, message));
			}
		}

		// Reached even when downloadConfiguration failed, since it reports errors itself. Open Lua
		// script editors are closed and their tree objects kept, then Lua is translated to OML on
		// every CLU, not just this one.
		List openedLuaScripts = getOpenedLuaScripts();
		ObjectManagerModel.getInstance().translateLUAToOMLOnEveryCLU();
		// syncExec blocks until the editors are reopened and the views refreshed on the UI thread.
		Display.getDefault().syncExec(new TransferCompletionRunnable(this, openedLuaScripts));
	}

	/**
	 * True when the type was asked for directly or ALL was asked for. For example, a set holding
	 * only ALL makes MAIN, SCRIPTS and every other type count as requested.
	 */
	boolean isTypeRequested(CLUConfigurationType configurationType) {
		return configurationTypes.contains(configurationType)
				|| this.configurationTypes.contains(CLUConfigurationType.ALL);
	}

	void downloadConfiguration(IProgressMonitor monitor) {
		// Actions are added in a fixed order: main, defined features, inputs/outputs, peripheries,
		// scripts, events, applications. Both the download loop and the load loop follow that
		// order.
		List<TransferAction> syncActions = new ArrayList<TransferAction>();

		// Synchronization tasks for each action
		if (isTypeRequested(CLUConfigurationType.MAIN))
			syncActions.add(new GrabMainConfigAction(treeObject, clu, this.silent));
		if (isTypeRequested(CLUConfigurationType.DEFINED_FEATURES))
			syncActions.add(new GrabDefinedFeaturesAction(treeObject, clu, this.silent));
		if (isTypeRequested(CLUConfigurationType.INPUT_OUTPUTS)) {
			// The inputs/outputs action gets the monitor and shell. Its module list is taken now
			// so getModules can return it after loading.
			GrabCLUInputsOutputsAction act = new GrabCLUInputsOutputsAction(
					treeObject, clu, this.silent);
			act.setProgressMonitor(monitor);
			modules = act.getModules();
			act.setShell(shell);
			syncActions.add(act);
		}
		if (isTypeRequested(CLUConfigurationType.PERIPHERIES))
			syncActions
					.add(new GrabPeripheriesAction(treeObject, clu, this.silent));
		if (isTypeRequested(CLUConfigurationType.SCRIPTS))
			syncActions.add(new GrabScriptsAction(treeObject, clu, this.silent));
		if (isTypeRequested(CLUConfigurationType.EVENTS))
			syncActions
					.add(new GrabEventsAction(treeObject, clu, this.silent));

		if (isTypeRequested(CLUConfigurationType.APPLICATIONS))
			syncActions.add(new GrabApplicationsAction(treeObject, clu,
					this.silent));

		// One project cipher key is used for every file downloaded from this CLU.
		CipherKey cipherKey = TreeModel.getInstance().getProjectProperties()
				.getProjectCipherKey();
		try {
			// Caches files by name so a file shared between actions is fetched once. For example,
			// MAIN, DEFINED_FEATURES and PERIPHERIES together name config.txt, CONFIG.JSON and
			// om.lua three times, giving three downloads instead of five.
			Map<String, File> alreadyGrabbedFiles = new HashMap<String, File>();
			for (TransferAction syncAction : syncActions) {
				for (String requiredFileName : syncAction
						.getRequiredFileNames()) {
					File requiredFile = null;

					if ((requiredFile = alreadyGrabbedFiles
							.get(requiredFileName)) == null) {
						requiredFile = FileLocator.getLocalFile(requiredFileName);
						// In silent mode a file missing on the CLU is only logged, and the action
						// still gets the local file. Otherwise the FileNotFoundException ends the
						// whole download.
						if (silent) {
							try {
								CluFileTransfer.getInstance().downloadFile(cipherKey,
										requiredFile, clu);
							} catch (FileNotFoundException e) {
								log.error(
										"Can't grab file from CLU because file not exists on CLU .",
										e);
							}
						} else {

							CluFileTransfer.getInstance().downloadFile(cipherKey,
									requiredFile, clu);
						}
						// Cached even after a silent miss, so later actions do not retry the same
						// name.
						alreadyGrabbedFiles.put(requiredFileName,
								requiredFile);
					}

					syncAction.setFile(requiredFile);
				}
			}

			// Loading starts only after every file is downloaded, so a transfer failure stops the
			// task before any action changes the model.
			for (TransferAction syncAction : syncActions) {
				if (syncAction instanceof GrabCLUInputsOutputsAction) {
					((GrabCLUInputsOutputsAction) syncAction).setProgressRunnable((AnimationProgressRunnable) null);
				}
				syncAction.load();
				
				// Set progress when updating
				if (monitor != null && !monitor.isCanceled()) {
					// Each finished action reports an equal share of the DEFAULT_TIMEOUT units.
					// With three actions each adds a third, rounded down by integer division.
					// After cancellation nothing more is reported, but loading goes on.
					monitor.worked(CluCommandClient.DEFAULT_TIMEOUT / syncActions.size());
				}
			}
			// Reached only when every download and load succeeded.
			clu.setActive(true);

			// The dirty flags are cleared and the object redrawn later on the UI thread; asyncExec
			// does not wait for it.
			if (treeObject != null) // Refresh single object
				Display.getDefault().asyncExec(new RefreshObjectsRunnable(this));

		} catch (TimeoutException e) {
			// Each handler logs, records the exception on the CLU and shows a dialog unless
			// silent. They differ only in message and log level; timeouts and unsupported CLUs are
			// logged as warnings.
			String message = String.format(
					Messages.message_getcluconfiguration_lblFailedConnect,
					clu.getName(), clu.getIpAddress());

			String logMessage = String.format(
					"Timeout while establish connection with %s (%s)",
					clu.getName(), clu.getIpAddress());
			log.warn(logMessage, e);
			clu.setConfigurationDownloadException(e);

			if (!silent)
				CustomMessageDialog.showError(shell,
						Messages.message_getcluconfiguration_lblTitle, message);
		} catch (FileNotFoundException e) {
			// This handler must come before the IOException one because FileNotFoundException is
			// its subclass. Download misses in silent mode never reach it.
			String message = String.format(
					Messages.message_getcluconfiguration_lblNotFoundConfigFile,
					clu.getName(), clu.getIpAddress());

			String logMessage = String
					.format("On %s (%s) missing configuration file with information about the CLU and the connected Input/Output modules.",
							clu.getName(), clu.getIpAddress());
			log.error(logMessage, e);
			clu.setConfigurationDownloadException(e);

			if (!silent)
				CustomMessageDialog.showError(shell,
						Messages.message_getcluconfiguration_lblTitle, message);
		} catch (IOException e) {
			String message = String
					.format(Messages.message_errorloadingorsaveingconfiguration_lblMessage,
							clu.getName(), clu.getIpAddress());

			String logMessage = String
					.format("An error occurred while downloading or saving configuration from %s (%s)",
							clu.getName(), clu.getIpAddress());
			log.error(logMessage, e);
			clu.setConfigurationDownloadException(e);

			if (!silent)
				CustomMessageDialog.showError(shell,
						Messages.message_getcluconfiguration_lblTitle, message);
		} catch (GeneralException e) {
			String message = String.format(
					Messages.message_errorprocessingfile_lblMessage,
					clu.getName(), clu.getIpAddress());

			String logMessage = String
					.format("Error while processing file with scripts from %s (%s)\nOn CLU is incorrect file with the scripts",
							clu.getName(), clu.getIpAddress());
			log.error(logMessage, e);
			clu.setConfigurationDownloadException(e);

			if (!silent)
				CustomMessageDialog.showError(
						shell,
						Messages.message_errorprocessingfile_lblTitle,
						message);
		} catch (CoreException e) {
			String message = String.format(
					Messages.message_errorcreatingfiles_lblMessage,
					clu.getName(), clu.getIpAddress());

			String logMessage = String
					.format("Error while creating the local files on disk for scripts related with %s (%s)",
							clu.getName(), clu.getIpAddress());
			log.error(logMessage, e);
			clu.setConfigurationDownloadException(e);

			if (!silent)
				CustomMessageDialog.showError(shell,
						Messages.common_lblCreateFileError, message);
		} catch (CLUConfigurationException e) {
			String message = String.format(
					Messages.message_errorconfigfile_lblErrorProcessingConfigFile,
					clu.getName(), clu.getIpAddress());

			String logMessage = String.format(
					"Processing error of the configuration file on %s (%s)\nOn CLU is wrong configuration file",
					clu.getName(), clu.getIpAddress());
			log.error(logMessage, e);
			clu.setConfigurationDownloadException(e);

			if (!silent)
				CustomMessageDialog.showError(shell,
						Messages.message_errorconfigfile_lblTitle, message);
		} catch (WrappedException e) {
			String message = String.format(
					Messages.message_errorconfigfile_lblErrorProcessingBasicConfigFile,
					clu.getName(), clu.getIpAddress());

			String logMessage = String
					.format("Processing error of the basic configuration file \"config.txt\" on %s (%s)\nOn CLU is wrong configuration file \"config.txt\"",
							clu.getName(), clu.getIpAddress());
			log.error(logMessage, e);
			clu.setConfigurationDownloadException(e);

			if (!silent)
				CustomMessageDialog.showError(shell,
						Messages.message_errorconfigfile_lblTitle, message);
		} catch (ErrorDetailException e) {
			String message = String.format(
					Messages.message_errorfilewithapplication_lblMessage,
					clu.getName(), clu.getIpAddress(), e.getDetail());

			String logMessage = String
					.format("On %s (%s) An error occurred while processing the file with the installed application: %s",
							clu.getName(), clu.getIpAddress(), e.getDetail());
			log.error(logMessage, e);
			clu.setConfigurationDownloadException(e);

			if (!silent)
				CustomMessageDialog.showError(
						shell,
						Messages.message_errorfilewithapplication_lblTitle,
						message);
		} catch (UnsupportedCLUException e) {
			// The message lists the firmware and hardware type and version carried by the
			// exception, and the same text is logged.
			String message = Messages.message_notsupportedclu_lblMessage
					+ "\n" + "FirmwareType: " + e.getFirmwareType() + "\n"
					+ "FirmwareVersion: " + e.getFirmwareVersion() + "\n"
					+ "HardwareType: " + e.getHardwareType() + "\n"
					+ "HardwareVersion: " + e.getHardwareVersion();
			log.warn(message, e);
			clu.setConfigurationDownloadException(e);

			if (!silent)
				CustomMessageDialog.showError(shell,
						Messages.message_notsupportedclu_lblTitle, message);
		} catch (UnsupportedNameInInterfacesBase e) {
			String message = String
					.format(Messages.message_errorprocessingconfigfile_lblIncompatibleConfiguration,
							clu.getName(), clu.getIpAddress());

			String logMessage = String
					.format("On %s (%s) configuration is incompatible with the loaded database interfaces.",
							clu.getName(), clu.getIpAddress());
			log.error(logMessage, e);
			clu.setConfigurationDownloadException(e);

			if (!silent)
				CustomMessageDialog.showError(shell,
						Messages.message_errorprocessingconfigfile_lblTitle,
						message);
		}
	}

	/**
	 * Returns the inputs/outputs action's module list if that type was requested in the last
	 * download, otherwise the empty list set at construction.
	 */
	public List<ModuleObject> getModules() {
		return modules;
	}

	/** Closes open Lua script editors and returns their tree objects */
	private List<TreeObject> getOpenedLuaScripts() {
		// Only editors already created are examined, since getPart(false) does not restore them.
		// Editors whose input is not a TreeObjectEditorInput stay open.
		List list = new LinkedList();

		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		// With no active workbench window, for example when called off the UI thread, the list
		// stays empty and nothing is closed.
		if (workbenchWindow == null)
			return list;

		IEditorReference[] editorReferences = workbenchWindow
				.getActivePage().getEditorReferences();
		for (IEditorReference editorReference : editorReferences) {
			IWorkbenchPart part = editorReference.getPart(false);
			if (part instanceof LuaScriptEditor) {
				LuaScriptEditor scriptEditor = (LuaScriptEditor) part;
				if (scriptEditor.getEditorInput() instanceof TreeObjectEditorInput) {
					// Closed with save set to false, so unsaved edits in the script editor are
					// dropped.
					workbenchWindow.getActivePage().closeEditor(
							editorReference.getEditor(false), false);

					list.add(((TreeObjectEditorInput) scriptEditor
							.getEditorInput()).getTreeObject());
				}
			}
		}

		return list;
	}

	/**
	 * Reopens each object in the active window within the current project;
	 * TransferCompletionRunnable calls it on the UI thread.
	 */
	void openObjects(List<TreeObject> treeObjects) {
		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		IProject iproject = AppContext.getProjectContext().getProject();

		for (TreeObject treeObject : treeObjects)
			OpenViewCommand.openObject(treeObject, iproject, workbenchWindow);
	}
	
	/**
	 * setSilent, setSkipDownload and setProgressMonitor only have an effect when called before
	 * run.
	 */
	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setSkipDownload(boolean skipDownload) {
		this.skipDownload = skipDownload;
	}

	public void setProgressMonitor(IProgressMonitor progeessMonitor) {
		this.progressMonitor = progeessMonitor;
	}
}
