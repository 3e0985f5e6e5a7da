/*
 * Copies configuration from a CLU into the local model. It connects to and checks the CLU unless
 * that is skipped, builds one transfer action per requested configuration type, downloads over
 * TFTP every file those actions name, and then lets each action apply its files in turn. Every
 * download finishes before any action applies, and a file name asked for by several actions is
 * fetched once and shared. A failure in either pass is logged and stored on the CLU, and it is
 * shown in a dialog unless silent mode is on. Around the transfer, run() closes script editors
 * opened on diagram inputs, retranslates Lua to OML for every CLU, and then hands the closed
 * objects back on the display thread.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.Messages;
import com.velretec.om.commands.ProgressAnimation;
import com.velretec.om.commands.BaseAction;
import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.editors.inputs.DiagramEditorInput;
import com.velretec.om.exceptions.ApplicationFileException;
import com.velretec.om.exceptions.BasicConfigurationException;
import com.velretec.om.exceptions.CLUConfigurationException;
import com.velretec.om.exceptions.ScriptFileProcessingException;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.network.CommandEncoder;
import com.velretec.om.connection.CluConnector;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.CLUConfigurationType;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.om.utils.files.WorkbenchHelper;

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
 * Configure the job with the setters before calling run(), because run() and downloadConfiguration
 * read the flags, shell and monitor as they stand at that point.
 */
public class ConfigurationTransferJob extends BaseAction {

	/*
	 * The TreeObject the configuration is transferred for. When it is given,
	 * the tree is refreshed after a successful transfer.
	 * */
	TreeObject treeObject = null;

	/**
	 * Looked up from the tree object in the constructor. Every transfer action and TFTP download
	 * uses it, and the catch blocks record failures on it.
	 */
	private CLU clu = null;

	/**
	 * Parent shell for the warning and error dialogs. It is also handed to the input/output
	 * action.
	 */
	private Shell shell;

	/**
	 * When false, run() calls downloadConfiguration without a monitor. When true, progress goes
	 * through the progress monitor or, if there is none, through a ProgressDialog.
	 */
	private final boolean downloadRequested;

	/**
	 * Configuration types to transfer. If the set contains ALL, every type is selected (see
	 * isTypeRequested).
	 */
	private final Set<CLUConfigurationType> configurationTypes;

	//List of modules the CLU is connected to.
	private List<ModuleObject> modules = new LinkedList<ModuleObject>();

	/**
	 * When true, failures are only logged and stored on the CLU, with no dialog. The flag is also
	 * passed to every transfer action when it is built.
	 */
	private boolean silentMode;

	//skip connecting and checking the CLU before the transfer.
	private boolean skipDownload = false;

	/**
	 * Optional. When set, run() passes it to CluConnector and reports download progress through it
	 * instead of opening a ProgressDialog.
	 */
	private IProgressMonitor progressMonitor;

	/**
	 * The logger for the current class.
	 */
	private static Logger LOGGER = Logger.getLogger(ConfigurationTransferJob.class);

	/**
	 * The purpose of the class is to copy the configuration between the CLU and the Tree.
	 */
	public ConfigurationTransferJob(final TreeObject treeObject, boolean downloadRequest, Set<CLUConfigurationType> configurationTypes) {
		// The CLU is resolved from the tree object once, here. Each transfer action later receives
		// both the tree object and this CLU.
		downloadRequested = downloadRequest;
		this.configurationTypes = configurationTypes;
		this.treeObject = treeObject;
		clu = TreeObjectAccessors.getClu(treeObject);
	}

	/**
	 * Runs the action.
	 * 
	 */
	@Override
	public void run() {
		// Connect the CLU by given TreeObject.
		if (!skipDownload) {
			// If the CLU is still inactive after connecting, the run ends with a warning before
			// any editor is closed or any file is downloaded.
			CluConnector.connect(clu, progressMonitor);

			if (!clu.isActive()) {
				MessageBox2.showWarning(shell, Messages.message_downloadingconfigurationclu_lblTitle, Messages.message_downloadingconfigurationclu_lblMessage);
				return;
			}
		}

		if (!downloadRequested) {
			downloadConfiguration(null);
		} else {
			// The message is formatted with the CLU name and IP address. It labels both the
			// monitor subtask and the progress dialog.
			String message = String.format(Messages.message_downloadingconfigurationclu_lblDownloadingConfigurationFrom, clu.getName(), clu.getIpAddress());
			if (progressMonitor != null) {
				progressMonitor.subTask(message);
				downloadConfiguration(progressMonitor);
			} else {
				// This local variable hides the shell field. The dialog runs the download through
				// DownloadProgressRunnable, which receives this job and the message.
				Shell shell = WorkbenchHelper.getWindow().getShell();
				new ProgressDialog(shell, message).runInBackground(false, new DownloadProgressRunnable(this, message));
			}
		}

		// Script editors are closed after the transfer and before the Lua-to-OML translation, and
		// their tree objects are kept for the reopen step below.
		List<TreeObject> tree = getOpenScriptObjects();

		// Translate the LUA configuration to OML on every CLU.
		ObjectManagerModel.getInstance().translateLUAToOMLOnEveryCLU();

		// syncExec blocks this thread until ReopenViewsRunnable has run on the display thread with
		// the objects of the closed editors.
		Display.getDefault().syncExec(new ReopenViewsRunnable(this, tree));

	}

	/**
	 * Returns true when the set holds the given type or ALL. For example, {SCRIPTS, EVENTS}
	 * selects only those two actions, while {ALL} selects all eight types tested in
	 * downloadConfiguration.
	 */
	private boolean isTypeRequested(CLUConfigurationType configurationType) {
		if (!configurationTypes.contains(configurationType) &&
			!configurationTypes.contains(CLUConfigurationType.ALL)) {
			return false;
		}
		return true;
	}

	/**
	 * Downloads the needed configuration to the computer.
	 * 
	 */
	private void downloadConfiguration(final IProgressMonitor monitor) {
		// Actions are added in this fixed order whatever the iteration order of the set, and both
		// passes below follow that order.
		List<TransferConfigAction> downloadObjects = new ArrayList<TransferConfigAction>();

		if (isTypeRequested(CLUConfigurationType.MAIN)) {
			downloadObjects.add(new MainConfigurationTransfer(treeObject, clu, silentMode));
		}
		if (isTypeRequested(CLUConfigurationType.DEFINED_FEATURES)) {
			downloadObjects.add(new DefinedFeaturesTransfer(treeObject, clu, silentMode));
		}
		if (isTypeRequested(CLUConfigurationType.EMBEDDED_FEATURES)) {
			downloadObjects.add(new EmbeddedFeaturesTransfer(treeObject, clu, silentMode));
		}
		if (isTypeRequested(CLUConfigurationType.INPUT_OUTPUTS)) {
			// The input/output action gets the monitor and the shell. The modules field takes its
			// list here, before any file is downloaded or applied.
			final GrabCLUInputsOutputsAction loadModules = new GrabCLUInputsOutputsAction(treeObject, clu, silentMode);
			// Pass the Progress monitor.
			loadModules.setProgressMonitor(monitor);
			modules = loadModules.getModules();
			// Set the parent window shell.
			loadModules.setShell(shell);
			downloadObjects.add(loadModules);
		}
		if (isTypeRequested(CLUConfigurationType.PERIPHERIES)) {
			downloadObjects.add(new PeripheralsTransfer(treeObject, clu, silentMode));
		}
		if (isTypeRequested(CLUConfigurationType.SCRIPTS)) {
			downloadObjects.add(new ScriptsTransfer(treeObject, clu, silentMode));
		}
		if (isTypeRequested(CLUConfigurationType.EVENTS)) {
			downloadObjects.add(new EventsTransfer(treeObject, clu, silentMode));
		}
		if (isTypeRequested(CLUConfigurationType.APPLICATIONS)) {
			downloadObjects.add(new ApplicationsTransfer(treeObject, clu, silentMode));
		}

		try {
			// Counts actions from 1 so that the progress split below can compute cumulative
			// shares.
			int workedTasks = 1;
			//Download the configuration
			Map<String, File> filesCache = new HashMap<String, File>();
			for (TransferConfigAction obj : downloadObjects) {
				// files which should be downloaded from a CLU
				for (String name : obj.getFileNames()) {
					// Files are cached by name for the whole transfer. If DEFINED_FEATURES and
					// PERIPHERIES are both requested, both name "om.lua", so that file is
					// downloaded once and the same File is added to both actions.
					File file = filesCache.get(name);
					if (file == null) {
						file = ProjectFiles.createTempFile(name);

						// A TFTP client is obtained per IP address and serial number. The remote
						// path is "a:\" plus the temp file's own name, so it depends on the name
						// that createTempFile produces. Any exception in this loop skips the whole
						// apply pass.
						CluAppContext.getInstance().getTftpClient(clu.getIpAddress(), clu.getSerialNumber())
							.downloadFile("a:\\" + file.getName()).writeTo(file);
						filesCache.put(name, file);
					}

					obj.addFile(file);
				}

			}

			//Apply the information from the downloaded files to the configuration.
			for (TransferConfigAction obj : downloadObjects) {

				// The input/output action has its progress animation cleared before it applies.
				// The monitor it was given while the list was built stays set.
				if (obj instanceof GrabCLUInputsOutputsAction) {
					((GrabCLUInputsOutputsAction) obj).setProgressAnimation((ProgressAnimation) null);
				}

				// If one action throws, the remaining actions are not applied and the CLU is not
				// marked active.
				obj.applyConfiguration();
				//Update only if the user hasn't pressed cancel.
				if (monitor != null && !monitor.isCanceled()) {
					// worked() adds to the total, so each action reports its share of TOTAL_WORK
					// and the reports sum to TOTAL_WORK. Cancelling only stops the reports; the
					// remaining actions still run.
					monitor.worked(workedTasks * CommandEncoder.TOTAL_WORK / downloadObjects.size()
						- (workedTasks - 1) * CommandEncoder.TOTAL_WORK / downloadObjects.size());
					// For example, with TOTAL_WORK 100 and three actions, the reports above are
					// 33, then 66-33=33, then 100-66=34, which sum to 100. Integer division pushes
					// any remainder into the later steps.
					workedTasks++;
				}
			}

			// Reached only when every download and every apply has completed without an exception.
			clu.setActive(true);

			if (treeObject != null) {
				// The refresh is queued asynchronously on the display thread, so this job does not
				// wait for it. It is skipped when no tree object was given.
				Display.getDefault().asyncExec(new TreeRefreshRunnable(this));
			}

		}
		catch (TimeoutException e) {
			// Each catch block logs the failure, stores the exception on the CLU, and shows a
			// dialog only when silentMode is false. A timeout is logged at warn level and the
			// other failures at error level.
			String message = String.format(Messages.message_getcluconfiguration_lblFailedConnect, clu.getName(), clu.getIpAddress());
			String logMessage = String.format("Timeout while establish connection with %s (%s)", clu.getName(), clu.getIpAddress());
			LOGGER.warn(logMessage, e);
			clu.setConfigurationDownloadException(e);
			if (!silentMode) {
				MessageBox2.showError(shell, Messages.message_getcluconfiguration_lblTitle, message);
			}
		}
		catch (FileNotFoundException e) {
			// This catch must come before the IOException catch, because FileNotFoundException is
			// a subclass of IOException and Java rejects an unreachable later catch.
			String message = String.format(Messages.message_getcluconfiguration_lblNotFoundConfigFile, clu.getName(), clu.getIpAddress());
			String logMessage = String.format("On %s (%s) missing configuration file with information " +
				"about the CLU and the connected Input/Output modules.", clu.getName(), clu.getIpAddress());
			LOGGER.error(logMessage, e);
			clu.setConfigurationDownloadException(e);
			if (!silentMode) {
				MessageBox2.showError(shell, Messages.message_getcluconfiguration_lblTitle, message);
			}
		}
		catch (IOException e) {
			String message = String.format(Messages.message_errorloadingorsaveingconfiguration_lblMessage, clu.getName(), clu.getIpAddress());
			String logMessage = String.format("An error occurred while downloading or saving configuration from %s (%s)", clu.getName(), clu.getIpAddress());
			LOGGER.error(logMessage, e);
			clu.setConfigurationDownloadException(e);
			if (!silentMode) {
				MessageBox2.showError(shell, Messages.message_getcluconfiguration_lblTitle, message);
			}
		}
		catch (ScriptFileProcessingException e) {
			String message = String.format(Messages.message_errorprocessingfile_lblMessage, clu.getName(), clu.getIpAddress());
			String logMessage = String.format("Error while processing file with scripts from %s (%s)" +
				"\nOn CLU is incorrect file with the scripts", clu.getName(), clu.getIpAddress());
			LOGGER.error(logMessage, e);
			clu.setConfigurationDownloadException(e);
			if (!silentMode) {
				MessageBox2.showError(shell, Messages.message_errorprocessingfile_lblTitle, message);
			}
		}
		catch (CoreException e) {
			String message = String.format(Messages.message_errorcreatingfiles_lblMessage, clu.getName(), clu.getIpAddress());
			String logMessage = String.format("Error while creating the local files on disk for scripts related with %s (%s)", clu.getName(), clu.getIpAddress());
			LOGGER.error(logMessage, e);
			clu.setConfigurationDownloadException(e);
			if (!silentMode) {
				MessageBox2.showError(shell, Messages.common_lblCreateFileError, message);
			}
		}
		catch (CLUConfigurationException e) {
			String message = String.format(Messages.message_errorconfigfile_lblErrorProcessingConfigFile, clu.getName(), clu.getIpAddress());
			String logMessage = String.format("Processing error of the configuration file on %s (%s)" +
				"\nOn CLU is wrong configuration file", clu.getName(), clu.getIpAddress());
			LOGGER.error(logMessage, e);
			clu.setConfigurationDownloadException(e);
			if (!silentMode) {
				MessageBox2.showError(shell, Messages.message_errorconfigfile_lblTitle, message);
			}

		}
		catch (BasicConfigurationException e) {
			String message = String.format(Messages.message_errorconfigfile_lblErrorProcessingBasicConfigFile, clu.getName(), clu.getIpAddress());
			String logMessage = String.format("Processing error of the basic configuration file \"config.txt\" on %s (%s)" +
				"\nOn CLU is wrong configuration file \"config.txt\"", clu.getName(), clu.getIpAddress());
			LOGGER.error(logMessage, e);
			clu.setConfigurationDownloadException(e);
			if (!silentMode) {
				MessageBox2.showError(shell, Messages.message_errorconfigfile_lblTitle, message);
			}
		}
		catch (ApplicationFileException e) {
			String message = String.format(Messages.message_errorfilewithapplication_lblMessage, clu.getName(), clu.getIpAddress(), e.getApplicationName());
			String logMessage = String.format("On %s (%s) An error occurred while processing the file with the installed application: %s", clu
				.getName(), clu.getIpAddress(), e.getApplicationName());
			LOGGER.error(logMessage, e);
			clu.setConfigurationDownloadException(e);
			if (!silentMode) {
				MessageBox2.showError(shell, Messages.message_errorfilewithapplication_lblTitle, message);
			}
		}
		catch (UnsupportedCLUException e) {
			// The message adds the firmware and hardware type and version carried by the
			// exception. The same text is logged and shown.
			String message = Messages.message_notsupportedclu_lblMessage + "\n" +
				"FirmwareType: " + e.getFirmwareType() + "\n" +
				"FirmwareVersion: " + e.getFirmwareVersion() + "\n" +
				"HardwareType: " + e.getHardwareType() + "\n" +
				"HardwareVersion: " + e.getHardwareVersion();

			LOGGER.warn(message, e);
			clu.setConfigurationDownloadException(e);
			if (!silentMode) {
				MessageBox2.showError(shell, Messages.message_notsupportedclu_lblTitle, message);
			}
		}
		catch (UnsupportedNameInInterfacesBase e) {
			String message = String.format(Messages.message_errorprocessingconfigfile_lblIncompatibleConfiguration, clu.getName(), clu.getIpAddress());
			String logMessage = String.format("On %s (%s) configuration is incompatible with the loaded database interfaces.", clu.getName(), clu.getIpAddress());
			LOGGER.error(logMessage, e);
			clu.setConfigurationDownloadException(e);
			if (!silentMode) {
				MessageBox2.showError(shell, Messages.message_errorprocessingconfigfile_lblTitle, message);
			}
		}
	}

	/*
	 * Return the discovered modules.
	 */
	public List<ModuleObject> getModules() {
		// Holds the list taken from the input/output action when INPUT_OUTPUTS was requested,
		// otherwise the empty list the field starts with.
		return modules;
	}

	/*
	 * Close the script editors that are open and return their tree objects.
	 */
	private List<TreeObject> getOpenScriptObjects() {
		List<TreeObject> treeObjects = new LinkedList<TreeObject>();

		// With no active workbench window, nothing is closed and an empty list is returned.
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

		//Return, if a window is not active.
		if (window == null) {
			return treeObjects;
		}

		//Close all open script editors without saving.
		IEditorReference[] editorReferences = window.getActivePage().getEditorReferences();

		for (IEditorReference editorReference : editorReferences) {
			// getPart(false) does not restore editors that were never created, so those references
			// yield null and fail the instanceof check.
			IWorkbenchPart p = editorReference.getPart((false));
			if (p instanceof LuaScriptEditor) {
				LuaScriptEditor le = (LuaScriptEditor) p;

				if (le.getEditorInput() instanceof DiagramEditorInput) {
					// Closing with save set to false discards any unsaved edits in those editors.
					// The object is recorded only after its editor is closed.
					window.getActivePage().closeEditor(editorReference.getEditor(false), false);
					treeObjects.add(((DiagramEditorInput) le.getEditorInput()).getTreeObject());
				}
			}
		}

		return treeObjects;
	}

	/**
	 * Opens each object in the project of the navigation view, inside the active workbench window.
	 */
	private void openObjectViews(List<TreeObject> treeObjects) {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IProject activeProject = WorkbenchHelper.getNavigationView().getProject();
		//Open a view for each tree object.
		for (TreeObject t : treeObjects) {
			OpenViewCommand.openObject(t, activeProject, window);
		}
	}

	/**
	 * display or not messages in case of failure
	 * 
	 * @param silentMode
	 */
	public void setSilentMode(boolean silentMode) {
		// Read when the transfer actions are built and in every catch block, so it must be set
		// before run().
		this.silentMode = silentMode;
	}

	/**
	 * Set skip download flag. This tells if we should skip connecting and
	 * checking the CLU before the transfer.
	 * 
	 * @param skip
	 */
	public void setSkipDownload(boolean skip) {
		// When true, run() neither connects nor checks isActive, and it transfers from the CLU in
		// whatever state it is in.
		this.skipDownload = skip;
	}

	/**
	 * Assign progress monitor which we want to track.
	 * 
	 * @param monitor
	 */
	public void setProgressMonitor(IProgressMonitor monitor) {
		// Must be set before run(). If it is null, a download request falls back to a
		// ProgressDialog.
		this.progressMonitor = monitor;
	}
}
