/*
 * Builds a toolbar of three icon links that open the send-to-phone, share and settings dialogs for
 * the data facade passed in. All three links share the same style id, stay out of focus traversal
 * and show a translated tooltip, and each click creates a fresh dialog. The send and share dialogs
 * are parented to the window of the clicked link, while the settings dialog is built from the data
 * facade and a new local application context.
 */
package com.velretec.om.mobile.gui.panel;

import com.velretec.om.app.LocalAppContext;
import com.velretec.om.mobile.gui.GuiUtil;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.interfacesettings.InterfaceSettings;
import com.velretec.om.mobile.gui.sendtophone.SendToPhoneInterface;
import com.velretec.om.mobile.gui.share.ShareInterface;
import com.velretec.om.mobile.service.IDataFacade;

import javafx.scene.control.Hyperlink;
import javafx.scene.control.ToolBar;
import javafx.scene.control.Tooltip;
import javafx.stage.Window;

import org.kordamp.ikonli.javafx.FontIcon;
import org.kordamp.ikonli.material.Material;

public class InterfaceToolBar extends ToolBar {

	public InterfaceToolBar(IDataFacade p_dataContainer) {
		
		initGui(p_dataContainer);
	}
	
	private void initGui(IDataFacade dataFacade) {
		
		Hyperlink sendToPhoneButton = new Hyperlink();
		sendToPhoneButton.setId("toolbar-button");
		// Keeping the link out of focus traversal means Tab moves past it.
		sendToPhoneButton.setFocusTraversable(false);
		sendToPhoneButton.setTooltip(new Tooltip(Messages.getString("send_to_phone")));
        FontIcon icon = FontIcon.of(Material.SEND); 
        sendToPhoneButton.setGraphic(icon);
        sendToPhoneButton.setOnAction(event -> {
        	// The owning window is looked up from the event so the dialog opens over the window
        	// that was clicked.
        	Window parentWindow = GuiUtil.getParent(event);
            SendToPhoneInterface sendToPhoneInterface = new SendToPhoneInterface(parentWindow, dataFacade);
            sendToPhoneInterface.showDialog();
        });
        getItems().add(sendToPhoneButton);
        
        Hyperlink shareButton = new Hyperlink();
        shareButton.setId("toolbar-button");
        shareButton.setFocusTraversable(false);
        shareButton.setTooltip(new Tooltip(Messages.getString("share")));
        icon = FontIcon.of(Material.SHARE);
        shareButton.setGraphic(icon);
        shareButton.setOnAction(event -> {
        	Window parentWindow = GuiUtil.getParent(event);
            ShareInterface shareInterface = new ShareInterface(parentWindow, dataFacade);
            shareInterface.showDialog();
        });
        getItems().add(shareButton);

		Hyperlink settingsButton = new Hyperlink();
		settingsButton.setId("toolbar-button");
		settingsButton.setFocusTraversable(false);
		settingsButton.setTooltip(new Tooltip(Messages.getString("settings")));
        icon = FontIcon.of(Material.SETTINGS); 
        settingsButton.setGraphic(icon);
        settingsButton.setOnAction(event -> {
        	// A new LocalAppContext is created each time the settings dialog is opened.
        	InterfaceSettings interfaceSettings = new InterfaceSettings(dataFacade, new LocalAppContext());
        	interfaceSettings.showDialog();
        });
        getItems().add(settingsButton);
	}
}
