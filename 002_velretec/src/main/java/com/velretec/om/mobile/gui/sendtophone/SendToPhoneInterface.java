package com.velretec.om.mobile.gui.sendtophone;

import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.validation.FillValidator;
import com.velretec.om.mobile.gui.validation.ValidationResult;
import com.velretec.om.mobile.service.IDataFacade;

import java.net.Inet4Address;
import java.net.UnknownHostException;

import javafx.scene.control.Alert;
import javafx.stage.Modality;
import javafx.stage.Window;

/**
 * Sends mobile interface to mobile integrator system using QR code generated from interface parameters.
 *
 * A REST service is started, that serves {@link MobileInterfaceEntity} and its states.
 */
public class SendToPhoneInterface {

    /**
     * Parent window for dialog.
     */
    private Window parentWindow;

    /**
     * Structure of interface.
     */
    private IDataFacade dataFacade;

    /**
     * IP address used by active network connection.
     */
    private String contextIp;

    /**
     * contextIp is the address the REST server binds to and the one shown in the QR code.
     */
    public SendToPhoneInterface(Window parentWindow, IDataFacade dataFacade, String contextIp) {
        this.parentWindow = parentWindow;
        this.dataFacade = dataFacade;
        this.contextIp = contextIp;
    }

    public SendToPhoneInterface(Window parentWindow, IDataFacade dataFacade) {
        this.parentWindow = parentWindow;
        this.dataFacade = dataFacade;

        try {
            // Takes whatever IPv4 address the local host name resolves to. If resolution fails,
            // the text "unavailable" is passed on as the IP.
            contextIp = Inet4Address.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            contextIp = "unavailable";
        }
    }

    public void showDialog() {
        boolean interfaceValid = isInterfaceValid();
        if (interfaceValid) {
            SendToPhoneDialog dialog = new SendToPhoneDialog(dataFacade, contextIp);
            dialog.initOwner(parentWindow);
            dialog.initModality(Modality.APPLICATION_MODAL);
            // The server is stopped once showModal returns, whether the dialog was closed by the
            // user or after a failed start.
            dataFacade.getGui().showModal(dialog);
            dialog.stopServer();
        }
    }

    /**
     * Validate mobile interface to check if it can be sent.
     *
     * @return true when interface is valid and can be shared
     */
    private boolean isInterfaceValid() {
        MobileInterfaceEntity mobileInterface = dataFacade.getMobileInterfaceEntity();
        ValidationResult validationResult = FillValidator.getInstance(dataFacade).isValid(mobileInterface);
        // A null validation result counts as valid. Otherwise an error alert is shown and no
        // dialog or server is started.
        if (validationResult == null || validationResult.isValid()) {
            return true;
        } else {
            Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.setTitle(Messages.getString("interface_validation"));
            alert.setHeaderText(null);
            alert.setContentText(Messages.getString("interface_validation_description"));
            alert.initOwner(parentWindow);
            dataFacade.getGui().showModal(alert);
            return false;
        }
    }

}
