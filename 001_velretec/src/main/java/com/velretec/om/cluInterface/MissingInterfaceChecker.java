/*
 * Finds CLUs, peripheries and module objects in the model for which the interface source has no
 * interface definition, and shows the user dialogs listing them and any errors recorded while
 * loading interface files. collectMissingInterfaces refills three lists owned by the instance.
 * hasMissingInterfaces reruns that collection every time before testing the lists, so
 * reportProblems reports the model as it is when called. Entries in the missing-interface text
 * come from one describe method per object kind. Each load-error message is chosen by the type of
 * exception recorded for that file.
 */
package com.velretec.om.cluInterface;

import com.velretec.Messages;
import com.velretec.om.dialogs.TextViewerDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class MissingInterfaceChecker {

	private static final Logger logger = Logger.getLogger(MissingInterfaceChecker.class);
	
	/**
	 * Each label starts with a newline, so every firmware and hardware value lands on its own line
	 * under the object's name.
	 */
	private static final String HW_VERSION_LABEL = "\nHardwareVersion: ";
	private static final String HW_TYPE_LABEL = "\nHardwareType: ";
	private static final String FW_API_VERSION_LABEL = "\nFirmwareAPIVersion: ";
	private static final String FW_TYPE_LABEL = "\nFirmwareType: ";
	
	/**
	 * Source of data.
	 */
	final CLUIOMInterface ioInterface;

	/**
	 * List of CLUs for which no interface can be found.
	 */
	final List<CLU> missingClus;

	/**
	 * List of modules for which no interface can be found.
	 */
	final List<ModuleObject> missingModules;

	/**
	 * List of peripheries for which no interface can be found.
	 */
	final List<PeripheryCLU> missingPeripheries;

	/**
	 * The three lists are created once and later cleared and refilled, never replaced, so a list
	 * taken from a field keeps pointing at current results.
	 */
	public MissingInterfaceChecker(final CLUIOMInterface ioInterface) {
		this.ioInterface = ioInterface;
		missingClus = new LinkedList<>();
		missingModules = new LinkedList<>();
		missingPeripheries = new LinkedList<>();
	}

	/**
	 * Collect the objects for which no interface definition could be found.
	 */
	public void collectMissingInterfaces() {
		// Prepare the lists.
		missingClus.clear();
		missingModules.clear();
		missingPeripheries.clear();

		// Check CLUs and collect missing ones in missingClus.
		final ObjectManagerModel model = ObjectManagerModel.getInstance();
		final List<CLU> allCluList = model.getAllCluList(true);
		allCluList.forEach(clu -> {
			// A null result from the interface source is what marks a CLU as missing; the same
			// test is applied to peripheries below.
			final IfInterface found = ioInterface.getInterface((IDeviceObject) clu);
			if (found == null) {
				logger.error("Missing interface for " + clu.getName());
				missingClus.add(clu);
			}
		});

		// Check PeripheryCLUs and collect missing ones in missingPeripheries.
		model.getAllPeriphery().forEach(periphery -> {
			final IfInterface found = ioInterface.getInterface((IDeviceObject) periphery);
			if (found == null) {
				logger.error("Missing interface for " + periphery.getName());
				missingPeripheries.add(periphery);
			}
		});

		// Check ModuleObjects and collect missing ones in missingModules.
		model.getAllModuleObjects().forEach(moduleObject -> {
			final IfInterface found = ioInterface.getInterface((IDeviceObject) moduleObject);
			// Module objects count as missing in two cases: no interface is found, or the one
			// found is an IfModuleObject whose name is exactly "???".
			if (found == null || (found instanceof IfModuleObject && "???".equals(((IfModuleObject) found).getName()))) {
				logger.error("Missing interface for " + moduleObject.getName());
				missingModules.add(moduleObject);
			}
		});
	}

	/**
	 * Show the warning dialog for missing interfaces and interface loading errors if any.
	 */
	public void reportProblems() {
		// Load errors get their own dialog, opened before the missing-interface dialog, so the
		// user can see both in turn.
		if (!ioInterface.getLoadErrors().isEmpty()) {
			showInterfaceFileErrors();
		}

		// hasMissingInterfaces collects again first, so this works even if
		// collectMissingInterfaces was never called.
		if (hasMissingInterfaces()) {
			showMissingInterfaces();
		}
	}

	/**
	 * Inform the user about the problems with missing interfaces in the current tree.
	 */
	private void showMissingInterfaces() {
		final StringBuilder builder = new StringBuilder();
		missingClus.forEach(clu -> builder.append(describeClu(clu)));
		// A blank line separates groups only when the group above it is non-empty, so empty groups
		// leave no gap; the shown order is CLUs, modules, then peripheries.
		if (!missingClus.isEmpty()) {
			builder.append("\n");
		}
		missingModules.forEach(module -> builder.append(describeModule(module)));
		if (!missingModules.isEmpty()) {
			builder.append("\n");
		}
		missingPeripheries.forEach(periphery -> builder.append(describePeriphery(periphery)));
		if (!missingPeripheries.isEmpty()) {
			builder.append("\n");
		}

		final TextViewerDialog dialog = new TextViewerDialog(WorkbenchHelper.getWindow().getShell(),
				Messages.loading_interfaces, Messages.objects_missing_interfaces, Messages.some_functions_may_not_work,
				builder.toString());
		dialog.open();
	}

	public void showInterfaceFileErrors() {
		final StringBuilder builder = new StringBuilder("===================================================================\n");

		final Map<String, Exception> loadErrors = ioInterface.getLoadErrors();
		// SAXParseException is tested before SAXException because it is a subclass; in the reverse
		// order, line and column details would never be shown. Exceptions of any other type leave
		// the message empty, so only the file name appears.
		loadErrors.keySet().forEach(file -> {
			Exception exception = loadErrors.get(file);
			String message = "";
			if (exception instanceof SAXParseException) {
				SAXParseException spe = (SAXParseException) exception;
				message = String.format(Messages.message_invalidinterfacesfiledetailed_lblMessage, spe.getMessage(),
						spe.getLineNumber(), spe.getColumnNumber());
			} else if (exception instanceof ParserConfigurationException || exception instanceof SAXException) {
				message = Messages.message_invalidinterfacesfile_lblMessage;
			} else if (exception instanceof IOException) {
				message = Messages.message_unknowninterfacefileioerror_lblMessage + exception.getMessage();
			}

			// Each entry is the file name, a blank line, the message, and a separator rule,
			// matching the rule that opens the text.
			builder.append(file).append("\n\n").append(message).append("\n").append("===================================================================\n");
		});

		TextViewerDialog dialog = new TextViewerDialog(WorkbenchHelper.getWindow().getShell(), Messages.loading_interfaces,
				Messages.error_parsing_interfaces, Messages.some_functions_may_not_work,
				builder.toString());
		dialog.open();
	}

	/**
	 * Check for missing interfaces.
	 *
	 * @return <code>true</code> if there are CLUs, modules or peripheries in the model without respective interfaces defined.
	 */
	public boolean hasMissingInterfaces() {
		// This has a side effect: it clears and refills all three lists.
		collectMissingInterfaces();
		return !(missingClus.isEmpty() && missingModules.isEmpty() && missingPeripheries.isEmpty());
	}

	private String describeClu(final CLU clu) {
		// Produces, for example, "Main\nFirmwareType: X\nFirmwareAPIVersion: Y\nHardwareType:
		// Z\nHardwareVersion: W" followed by a blank line.
		return	clu.getName()				+ FW_TYPE_LABEL +
				clu.getFwType()				+ FW_API_VERSION_LABEL +
				clu.getFwApiVersion()		+ HW_TYPE_LABEL +
				clu.getHwType()				+ HW_VERSION_LABEL +
				clu.getHwVersion()			+ "\n\n";
	}

	private String describePeriphery(final PeripheryCLU periphery) {
		return periphery.toString() + "\n";
	}

	private String describeModule(final ModuleObject module) {
		final ModuleDevice device = module.getModule();
		if (device == null) {
			// Without a module device only toString() is used, with no trailing newline, so the
			// next entry's text follows directly after it.
			return module.toString();
		} else {
			// Unlike the CLU text, this has no hardware version line.
			return  module.getName() +
					"\nFirmwareType: "			+ device.getFwType() +
					FW_API_VERSION_LABEL		+ device.getFwApiVersion() +
					HW_TYPE_LABEL				+ device.getHwType() + "\n\n";
		}
	}
}
