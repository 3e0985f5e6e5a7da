/*
 * Downloads the selected parts of a CLU's configuration over TFTP and loads them into the object
 * model. run first checks that the CLU answers, unless told to skip that check. It then downloads
 * directly, under a caller-supplied monitor, or inside a progress dialog. downloadConfiguration
 * builds one transfer part per selected configuration type, fetches every file those parts name,
 * and then lets each part process its files in a fixed order. Any failure is logged, stored on the
 * CLU and, unless silent, shown to the user. Afterwards open Lua script editors are closed,
 * scripts on every CLU are translated, and the editors are reopened.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.exceptions.ApplicationFileException;
import com.velretec.om.exceptions.CLUConfigurationException;
import com.velretec.om.exceptions.ConfigException;
import com.velretec.om.exceptions.ScriptProcessingException;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.CLUConfigurationType;
import com.velretec.om.network.CluActivityChecker;
import com.velretec.om.network.CluClient;
import com.velretec.om.utils.CluUtils;
import com.velretec.om.utils.save.PathResolver;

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
 * Command for grab configuration from CLU
 */
public class TransferConfigCommand extends BaseImageAction{

	/**
	 * May be null; downloadConfiguration then skips posting the loaded notification.
	 */
	TreeObject treeObject = null;
	/** Selected CLU in tree view */
	private CLU clu = null;

	/** Parent shell for dialogs */
	private Shell shell;

	/** Whether the download runs with a progress dialog or monitor */
	private final boolean withDialog;
	/**
	 * Collection of configuration types for transfer
	 *
	 * @see CLUConfigurationType
	 */
	private final Set<CLUConfigurationType> configurationTypes;

	/** Input/output modules collection */
	private List<ModuleObject> modules = new LinkedList<ModuleObject>();

	/** Caller does not want error dialogs */
	private boolean silent;

	/** Do not check whether the CLU is active */
	private boolean skipConnect = false;

	/** Progress monitor */
	private IProgressMonitor fMonitor;

	private static Logger logger = Logger.getLogger(TransferConfigCommand.class);

	/**
	 * Constructor command for grab configuration.
	 *
	 * @param treeObject
	 *          selected object in tree view
	 * @param withDialog
	 *          whether the download runs with a progress dialog or monitor
	 * @param configurationTypes
	 *          collection of configuration types for transfer
	 */
	public TransferConfigCommand(TreeObject treeObject, boolean withDialog, Set<CLUConfigurationType> configurationTypes) {
		// The CLU is resolved once here from the tree object, so every later step talks to that
		// same CLU.
		this.withDialog = withDialog;
		this.configurationTypes = configurationTypes;
		this.treeObject = treeObject;
		this.clu = CluUtils.findClu(treeObject);
	}

	@Override
	public void run() {
		// make sure the CLU is reachable before downloading
		if (!skipConnect) {
			// Only the active flag left by this check decides whether to go on. An inactive CLU
			// gets a warning and nothing else runs, including the script translation further down.
			CluActivityChecker.checkActive(clu, fMonitor);
			if (!clu.isActive()) {
				MessageBox2.showWarning(shell, Messages.message_downloadingconfigurationclu_lblTitle,
						Messages.message_downloadingconfigurationclu_lblMessage);
				return;
			}
		}

		// Without a dialog, the download runs on the calling thread with no progress reporting.
		if (!withDialog) {
			downloadConfiguration(null);
		} else {
			String message = String.format(Messages.message_downloadingconfigurationclu_lblDownloadingConfigurationFrom,
					clu.getName(), clu.getIpAddress());
			// A monitor set through setProgressMonitor takes precedence over opening a dialog; it
			// is also the monitor given to the activity check above.
			if (fMonitor != null) {
				fMonitor.subTask(message);
				downloadConfiguration(fMonitor);
			} else {
				Shell shell = AppContext.getWorkbenchWindow().getShell();
				new ProgressDialog(shell, message).runInBackground(false, new ProgressRunnable(this, message));
			}
		}
		// Close open script editors and reopen them after the scripts are translated
		List<TreeObject> openScriptsInputs = collectOpenScriptInputs();
		ObjectManagerModel.getInstance().translateLUAToOMLOnEveryCLU();
		// syncExec blocks until the runnable has finished on the UI thread, so run returns only
		// after that.
		Display.getDefault().syncExec(new OpenEditorsRunnable(this, openScriptsInputs));

	}

	/**
	 * ALL in the set selects every type. For example, {SCRIPTS} yields true only for SCRIPTS,
	 * while {ALL} yields true for MAIN, EVENTS and every other type.
	 */
	boolean isTypeSelected(CLUConfigurationType type) {
		return configurationTypes.contains(type) || configurationTypes.contains(CLUConfigurationType.ALL);
	}

	/**
	 * Parts are queued in the order of the checks below, not the order of the set, and are
	 * processed in that same order, so the main configuration goes first whenever it is selected.
	 * monitor may be null.
	 */
	void downloadConfiguration(IProgressMonitor monitor) {
		List<ConfigTransfer> configParts = new ArrayList<ConfigTransfer>();
		if (isTypeSelected(CLUConfigurationType.MAIN)) {
			configParts.add(new MainConfigTransfer(treeObject, clu, silent));
		}
		if (isTypeSelected(CLUConfigurationType.DEFINED_FEATURES)) {
			configParts.add(new DefinedFeaturesTransfer(treeObject, clu, silent));
		}
		if (isTypeSelected(CLUConfigurationType.EMBEDDED_FEATURES)) {
			configParts.add(new EmbeddedFeaturesTransfer(treeObject, clu, silent));
		}
		if (isTypeSelected(CLUConfigurationType.INPUT_OUTPUTS)) {
			// Among the parts built here, only the IO action gets the monitor and the shell. Its
			// module list is stored as this command's modules before any part processes.
			GrabCLUInputsOutputsAction ioAction = new GrabCLUInputsOutputsAction(treeObject, clu, silent);
			ioAction.setProgressMonitor(monitor);
			modules = ioAction.getModules();
			ioAction.setShell(shell);
			configParts.add(ioAction);
		}
		if (isTypeSelected(CLUConfigurationType.PERIPHERIES)) {
			configParts.add(new PeripheralsTransfer(treeObject, clu, silent));
		}
		if (isTypeSelected(CLUConfigurationType.SCRIPTS)) {
			configParts.add(new ScriptsTransfer(treeObject, clu, silent));
		}
		if (isTypeSelected(CLUConfigurationType.EVENTS)) {
			configParts.add(new EventsTransfer(treeObject, clu, silent));
		}
		if (isTypeSelected(CLUConfigurationType.APPLICATIONS)) {
			configParts.add(new ApplicationsTransfer(treeObject, clu, silent));
		}
		try {
			// Every download finishes before any part processes, so a failed download stops the
			// run before any part changes the model.
			Map<String, File> filesMap = new HashMap<String, File>();
			// each file is downloaded once and shared between the parts that need it
			for (ConfigTransfer configPart : configParts) {
				for (String fileName : configPart.getFileNames()) {
					// Entries are keyed by the name a part asks for. If MAIN and PERIPHERIES are
					// both selected, om.lua is fetched for MAIN and the same local File is handed
					// to the peripheries part.
					File localFile = filesMap.get(fileName);
					if (localFile == null) {
						localFile = PathResolver.getLocalFile(fileName);
						// The remote path on drive a: is built from the local file's name, not
						// from the requested key.
						CluAppContext.getInstance().getTftpClient(clu.getIpAddress(), clu.getSerialNumber()).downloadFile("a:\\" + localFile.getName())
						.writeTo(localFile);
						filesMap.put(fileName, localFile);
					}
					// Each part receives one setFile call per name it listed, in the order
					// getFileNames returns them.
					configPart.setFile(localFile);
				}
			}
			for (ConfigTransfer configPart : configParts) {
				// The IO action's progress animation is cleared just before it processes.
				if (configPart instanceof GrabCLUInputsOutputsAction) {
					((GrabCLUInputsOutputsAction) configPart).setProgressAnimation(null);
				}
				// A part that throws ends the loop, so later parts are not processed and the CLU
				// is not marked active.
				configPart.process();
				// Progress is reported only while the user has not cancelled; cancelling does not
				// stop the remaining parts.
				if (monitor != null && !monitor.isCanceled()) {
					// Each part reports an equal share. With 4 parts and integer division, each
					// report is SOCKET_TIMEOUT_MS / 4.
					monitor.worked(CluClient.SOCKET_TIMEOUT_MS / configParts.size());
				}
			}
			// Reached only when every selected part processed without an exception.
			clu.setActive(true);
			if (treeObject != null) {
				// Posted asynchronously, so this method does not wait for the UI thread.
				Display.getDefault().asyncExec(new ConfigLoadedNotifier(this));
			}
		} catch (TimeoutException e) {
			String msg = String.format(Messages.message_getcluconfiguration_lblFailedConnect, clu.getName(), clu.getIpAddress());
			logger.warn(String.format("Timeout while establish connection with %s (%s)", clu.getName(),
					clu.getIpAddress()), e);
			clu.setConfigurationDownloadException(e);
			if (!silent) {
				MessageBox2.showError(shell, Messages.message_getcluconfiguration_lblTitle, msg);
			}
		} catch (FileNotFoundException e) {
			String msg = String.format(Messages.message_getcluconfiguration_lblNotFoundConfigFile, clu.getName(),
					clu.getIpAddress());
			logger.error(String.format(
					"On %s (%s) missing configuration file with information about the CLU and the connected Input/Output modules.",
					clu.getName(), clu.getIpAddress()), e);
			clu.setConfigurationDownloadException(e);
			if (!silent) {
				MessageBox2.showError(shell, Messages.message_getcluconfiguration_lblTitle, msg);
			}
		} catch (IOException e) {
			String msg = String.format(Messages.message_errorloadingorsaveingconfiguration_lblMessage, clu.getName(),
					clu.getIpAddress());
			logger.error(String.format("An error occurred while downloading or saving configuration from %s (%s)",
					clu.getName(), clu.getIpAddress()), e);
			clu.setConfigurationDownloadException(e);
			if (!silent) {
				MessageBox2.showError(shell, Messages.message_getcluconfiguration_lblTitle, msg);
			}
		} catch (ScriptProcessingException e) {
			String msg = String.format(Messages.message_errorprocessingfile_lblMessage, clu.getName(), clu.getIpAddress());
			logger.error(String
					.format("Error while processing file with scripts from %s (%s)\nOn CLU is incorrect file with the scripts",
							clu.getName(), clu.getIpAddress()), e);
			clu.setConfigurationDownloadException(e);
			if (!silent) {
				MessageBox2.showError(shell, Messages.message_errorprocessingfile_lblTitle, msg);
			}
		} catch (CoreException e) {
			String msg = String.format(Messages.message_errorcreatingfiles_lblMessage, clu.getName(), clu.getIpAddress());
			logger.error(String.format(
					"Error while creating the local files on disk for scripts related with %s (%s)", clu.getName(),
					clu.getIpAddress()), e);
			clu.setConfigurationDownloadException(e);
			if (!silent) {
				MessageBox2.showError(shell, Messages.common_lblCreateFileError, msg);
			}
		} catch (CLUConfigurationException e) {
			String msg = String.format(Messages.message_errorconfigfile_lblErrorProcessingConfigFile, clu.getName(),
					clu.getIpAddress());
			logger.error(String
					.format("Processing error of the configuration file on %s (%s)\nOn CLU is wrong configuration file",
							clu.getName(), clu.getIpAddress()), e);
			clu.setConfigurationDownloadException(e);
			if (!silent) {
				MessageBox2.showError(shell, Messages.message_errorconfigfile_lblTitle, msg);
			}
		} catch (ConfigException e) {
			String msg = String.format(Messages.message_errorconfigfile_lblErrorProcessingBasicConfigFile,
					clu.getName(), clu.getIpAddress());
			logger.error(String.format(
					"Processing error of the basic configuration file \"config.txt\" on %s (%s)\nOn CLU is wrong configuration file \"config.txt\"",
					clu.getName(), clu.getIpAddress()), e);
			clu.setConfigurationDownloadException(e);
			if (!silent) {
				MessageBox2.showError(shell, Messages.message_errorconfigfile_lblTitle, msg);
			}
		} catch (ApplicationFileException e) {
			String msg = String.format(Messages.message_errorfilewithapplication_lblMessage, clu.getName(),
					clu.getIpAddress(), e.getApplicationName());
			logger.error(String
					.format("On %s (%s) An error occurred while processing the file with the installed application: %s",
							clu.getName(), clu.getIpAddress(), e.getApplicationName()), e);
			clu.setConfigurationDownloadException(e);
			if (!silent) {
				MessageBox2.showError(shell, Messages.message_errorfilewithapplication_lblTitle, msg);
			}
		} catch (UnsupportedCLUException e) {
			// The text appends the firmware and hardware type and version carried by the
			// exception; the same text is logged as a warning and shown in the dialog.
			String msg = new StringBuilder(Messages.message_notsupportedclu_lblMessage).append("\nFirmwareType: ")
					.append(e.getFirmwareType()).append("\nFirmwareVersion: ").append(e.getFirmwareVersion()).append("\nHardwareType: ")
					.append(e.getHardwareType()).append("\nHardwareVersion: ").append(e.getHardwareVersion()).toString();
			logger.warn(msg, e);
			clu.setConfigurationDownloadException(e);
			if (!silent) {
				MessageBox2.showError(shell, Messages.message_notsupportedclu_lblTitle, msg);
			}
		} catch (UnsupportedNameInInterfacesBase e) {
			String msg = String.format(Messages.message_errorprocessingconfigfile_lblIncompatibleConfiguration, clu.getName(),
					clu.getIpAddress());
			logger.error(
					String.format("On %s (%s) configuration is incompatible with the loaded database interfaces.",
							clu.getName(), clu.getIpAddress()), e);
			clu.setConfigurationDownloadException(e);
			if (!silent) {
				MessageBox2.showError(shell, Messages.message_errorprocessingconfigfile_lblTitle, msg);
			}
		}
	}

	/**
	 * Returns the list taken from the IO action during the last download with INPUT_OUTPUTS
	 * selected, or the initial empty list if no such download ran.
	 */
	public List<ModuleObject> getModules() {
		return modules;
	}

	/**
	 * Closes each Lua script editor whose input is a tree object and returns those tree objects
	 * for reopening. Editors not yet restored are skipped, because getPart(false) does not create
	 * them. With no active window the list is empty.
	 */
	private List<TreeObject> collectOpenScriptInputs() {
		List<TreeObject> inputForReopen = new LinkedList<TreeObject>();

		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null) {
			return inputForReopen;
		}

		IEditorReference ders[] = window.getActivePage().getEditorReferences();
		for (IEditorReference der : ders) {
			IWorkbenchPart iep = der.getPart(false);
			if (iep instanceof LuaScriptEditor) {
				LuaScriptEditor lse = (LuaScriptEditor) iep;
				if (lse.getEditorInput() instanceof TreeObjectEditorInput) {
					// Passing false closes the editor without saving, so unsaved edits in it are
					// dropped.
					window.getActivePage().closeEditor(der.getEditor(false), false);
					inputForReopen.add(((TreeObjectEditorInput) lse.getEditorInput()).getTreeObject());
				}
			}
		}

		return inputForReopen;
	}

	/**
	 * Reopens each given object in the window and project active at call time; an empty list opens
	 * nothing.
	 */
	void openObjectEditors(List<TreeObject> inputForOpen) {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IProject activeProject = AppContext.getActiveProject(shell);
		for (TreeObject lseInput : inputForOpen) {
			OpenViewCommand.openObject(lseInput, activeProject, window);
		}
	}

	/**
	 * Sets to not show error dialogs
	 *
	 * @param silent
	 *            tells whether to show error dialogs
	 */
	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/**
	 * When true, run neither checks the connection nor refuses a CLU marked inactive.
	 */
	public void setSkipConnect(boolean skipConnect) {
		this.skipConnect = skipConnect;
	}

	/**
	 * The monitor is used for the activity check in run and, when a dialog is requested, takes the
	 * place of the progress dialog.
	 */
	public void setProgressMonitor(IProgressMonitor monitor) {
		fMonitor = monitor;
	}

}
