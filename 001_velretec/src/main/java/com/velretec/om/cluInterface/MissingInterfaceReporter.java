/*
 * Finds the CLUs, periphery CLUs and module objects in the object manager model for which
 * ioInterface.getInterface returns no interface, and shows interface load errors and those objects
 * in text dialogs. checkMissingInterfaces fills three lists that the dialog text is built from.
 * hasMissingInterfaces reruns that check on each call, so the lists reflect the model at the
 * latest call. showStartupWarnings shows the parse-error dialog first and the missing-interface
 * dialog second, each only when it has something to report.
 */
package com.velretec.om.cluInterface;

import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.dialogs.TextViewerDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class MissingInterfaceReporter {
	
	private static final Logger logger = Logger.getLogger(MissingInterfaceReporter.class);

	/**
	 * Each label starts with a newline, so every value lands on its own line under the object
	 * name.
	 */
	final private static String HARDWARE_VERSION_LABEL = "\nHardwareVersion: ";
	final private static String HARDWARE_TYPE_LABEL = "\nHardwareType: ";
	final private static String FIRMWARE_API_VERSION_LABEL = "\nFirmwareAPIVersion: ";
	final private static String FIRMWARE_TYPE_LABEL = "\nFirmwareType: ";
	final CLUIOMInterface ioInterface;
	/**
	 * Filled by checkMissingInterfaces and cleared at its start; read by showMissingDialog.
	 */
	final List<CLU> missingClus;
    final List<ModuleObject> missingModules;
    final List<PeripheryCLU> missingPeripheries;

	public MissingInterfaceReporter (CLUIOMInterface ioInterface) {
		this.ioInterface = ioInterface;
        this.missingClus = new LinkedList<>();
        this.missingModules = new LinkedList<>();
        this.missingPeripheries = new LinkedList<>();
	}

    public void checkMissingInterfaces () {

        // Clearing first keeps repeated checks from listing the same object twice.
        missingClus.clear();
        missingModules.clear();
        missingPeripheries.clear();

        ObjectManagerModel objectManagerModel = ObjectManagerModel.getInstance();

        List<CLU> clus = objectManagerModel.getAllCluList(true);
        clus.forEach(clu -> {
            // A null interface means this CLU has none; it is logged and recorded.
            IfInterface iface = ioInterface.getInterface((IDeviceObject) clu);
            if (iface == null) {
                logger.error("Missing interface for " + clu.getName());
                missingClus.add(clu);
            }
        });

        List<PeripheryCLU> peripheryCLUList = objectManagerModel.getAllPeriphery();
        peripheryCLUList.forEach(clu -> {
            IfInterface iface = ioInterface.getInterface((IDeviceObject) clu);
            if (iface == null) {
                logger.error("Missing interface for " + clu.getName());
                missingPeripheries.add(clu);
            }
        });

        List<ModuleObject> modules = objectManagerModel.getAllModuleObjects();
        modules.forEach(module -> {
            IfInterface iface = ioInterface.getInterface((IDeviceObject) module);

            // an interface named "???" is a placeholder for an unknown module
            boolean isUnknown = false;
            if ((iface != null) && (iface instanceof IfModuleObject)) {
            	IfModuleObject ifModuleObject = (IfModuleObject)iface;
                // A module whose interface exists but is named "???" is reported just like one
                // with no interface.
                if ("???".equals(ifModuleObject.getName()))
                	isUnknown = true;
            }

            if ((iface == null) || isUnknown) {
                logger.error("Missing interface for " + module.getName());
                missingModules.add(module);
            }
        });

    }

    public void showStartupWarnings() {

        if (!ioInterface.getLoadErrors().isEmpty()) {
            showParseErrors();
        }

        // hasMissingInterfaces rescans the model here, so no earlier checkMissingInterfaces call
        // is needed.
        if (hasMissingInterfaces()) {
            showMissingDialog();
        }
    }

	private void showMissingDialog() {

        StringBuilder details = new StringBuilder();

        // Sections go in the order CLUs, modules, peripheries, each followed by an extra blank
        // line only when it has entries.
        missingClus.forEach( clu -> {
            details.append(describeClu(clu));
        });
        if (!missingClus.isEmpty())
            details.append("\n");
        missingModules.forEach( mod -> {
            details.append(describeModule(mod));
        });
        if (!missingModules.isEmpty())
            details.append("\n");
        missingPeripheries.forEach( clu -> {
            details.append(describePeriphery(clu));
         });
        if (!missingPeripheries.isEmpty())
            details.append("\n");

        TextViewerDialog tv = new TextViewerDialog(AppContext.getInstance().getShell(), 
                Messages.loading_interfaces, 
                Messages.objects_missing_interfaces,
                Messages.some_functions_may_not_work,
                details.toString());
        tv.open();
    }

	public void showParseErrors() {
		StringBuilder messageDetails = new StringBuilder();
		// Separator lines open the text and close each error's block.
		messageDetails.append("===================================================================\n");

		Map<String, Exception> errors = ioInterface.getLoadErrors();
		Set<String> keys = errors.keySet();
		keys.forEach(key -> {
			Exception exception = errors.get(key);
			// Stays empty for exception types other than the three handled below, so such a block
			// shows only the key.
			String errorTitle = "";
			// SAXParseException is tested before SAXException because it is a subclass; the other
			// order would lose its line and column.
			if (exception instanceof SAXParseException) {
				SAXParseException e = (SAXParseException) exception;
				// The format gets the parser message, line number and column number, in that
				// order.
				errorTitle = String.format(Messages.message_invalidinterfacesfiledetailed_lblMessage, e.getMessage(), e.getLineNumber(), e.getColumnNumber());
			} else if (exception instanceof ParserConfigurationException || exception instanceof SAXException) {
				errorTitle = Messages.message_invalidinterfacesfile_lblMessage;
			} else if (exception instanceof IOException) {
				errorTitle = Messages.message_unknowninterfacefileioerror_lblMessage + exception.getMessage();
			}

			// Each block is the key, a blank line, the title, then a separator.
			messageDetails.append(key).append("\n\n").append(errorTitle).append("\n")
					.append("===================================================================\n");
		});

		TextViewerDialog tv = new TextViewerDialog(AppContext.getInstance().getShell(), Messages.loading_interfaces, Messages.error_parsing_interfaces,
				Messages.some_functions_may_not_work,
				messageDetails.toString());
		tv.open();
	}


    /**
     * Returns true when any of the three lists is non-empty after a fresh check.
     */
    public boolean hasMissingInterfaces() {
        checkMissingInterfaces();

        if (missingClus.isEmpty() && missingModules.isEmpty() && missingPeripheries.isEmpty()) 
        	return false;
        
        return true;
    }

    private String describeClu(final CLU clu) {
        StringBuilder sb = new StringBuilder();

        // A CLU block gives name, firmware type, firmware API version, hardware type and hardware
        // version, ending with a blank line.
        sb.append(clu.getName())
                .append(FIRMWARE_TYPE_LABEL).append(clu.getFwType())
                .append(FIRMWARE_API_VERSION_LABEL).append(clu.getFwApiVersion())
                .append(HARDWARE_TYPE_LABEL).append(clu.getHwType())
                .append(HARDWARE_VERSION_LABEL).append(clu.getHwVersion())
                .append("\n\n");

        return sb.toString();
    }

    private String describePeriphery(PeripheryCLU clu) {
        // Periphery entries use toString with a single newline, so they are not separated by blank
        // lines as CLUs and modules are.
        return clu.toString()+"\n";
    }

    private String describeModule(ModuleObject module) {
        ModuleDevice dev = module.getModule();
        // Without a module device only the module's toString is appended, with no newline after
        // it.
        if (dev == null)
            return module.toString();

        StringBuilder sb = new StringBuilder();
        // Unlike CLU blocks, module blocks carry no hardware version line.
        sb.append(module.getName())
                .append(FIRMWARE_TYPE_LABEL).append(dev.getFwType())
                .append(FIRMWARE_API_VERSION_LABEL).append(dev.getFwApiVersion())
                .append(HARDWARE_TYPE_LABEL).append(dev.getHwType())
                .append("\n\n");

        return sb.toString();
    }

}
