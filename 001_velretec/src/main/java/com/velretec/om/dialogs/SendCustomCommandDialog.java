/*
 * Sends one text command to a chosen controller over the network and shows its reply. The
 * constructor takes the controller list from the model and sets up an encrypted client keyed by
 * the project's cipher key. createCustomArea builds a combo of controller names in list order, a
 * command field, a Send button and a disabled reply field. Each Send press runs sendCommand, which
 * maps the combo index back to the list, resolves the address, sends the command and waits for the
 * reply. Pressing OK stores the command text for getCommand.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.network.CluClient;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.ui.WidgetFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SendCustomCommandDialog extends CustomTitleDialog {
	
	private Combo cluCombo;
	private Text commandText;
	private Text responseText;
	
	private CLU selectedClu;
	private String command;
	
	/**
	 * Fixed at construction. The combo items follow this list's order, and sendCommand relies on
	 * that order to turn a selection index into a controller.
	 */
	private final List<CLU> clus;
	private final CluClient commandSender;
	
	public SendCustomCommandDialog(Shell parentShell) {
		super(parentShell, WindowId.SEND_CUSTOM_COMMAND);
		setTitle(Messages.window_sendCommandToCLU_lblTitle);
		clus = ObjectManagerModel.getInstance().getAllCluList(false);
		final Cipher2 cipher = new Cipher2(
				TreeModel.getInstance().getProjectProperties().getProjectCipherKey());
		commandSender = new CluClient(cipher);
		// Each wait for a reply is limited to 1500 milliseconds by the socket timeout, and a
		// timeout reaches sendCommand as an IOException.
		commandSender.setPort(1234);
		commandSender.setSoTimeout(1500);
		commandSender.setEncrypted(true);
	}

	@Override
	public void createCustomArea(final Composite parent) {
		super.createCustomArea(parent);
		final Composite container = new Composite(parent,SWT.NONE);
		container.setLayout(new GridLayout());
		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		WidgetFactory.createLabel(container, Messages.window_sendCustomCommand_lblSetCLU);
		cluCombo = WidgetFactory.createCombo(container, getCluNames(), SWT.NONE, null);
		cluCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The controller can only be chosen when there is more than one.
		cluCombo.setEnabled(clus.size() > 1);
		
		WidgetFactory.createLabel(container, Messages.common_lblCommand);
		commandText = new Text(container, SWT.NONE);
		commandText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		WidgetFactory.createPlainButton(container, Messages.common_lblSend, 
				new SendButtonListener(this));
		
		WidgetFactory.createLabel(container, Messages.common_lblResponse);
		responseText = WidgetFactory.createTextField(container, "", true);
		responseText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		responseText.setEnabled(false);
				
		final Composite bottom = new Composite(container,SWT.NONE);
		bottom.setLayout(new GridLayout());
		// An empty spacer that reserves 70 pixels of height below the reply field.
		bottom.setLayoutData(new GridData(0, 70));
		
	}
	
	final void sendCommand() {
		try {
			// When nothing is selected, the press is ignored and the reply field is left as it
			// was.
			if (cluCombo.getSelectionIndex() < 0) {
				return;
			}
			selectedClu = clus.get(cluCombo.getSelectionIndex());			
			commandSender.setAddress(InetAddress.getByName(getSelectedClu().getIpAddress()));
			commandSender.sendCommand(new CLUCommand(commandText.getText(), true));
			final String response = commandSender.receiveReplyText();
			responseText.setText(response);
		} catch(IOException e) {
			responseText.setText("Error: " + e.getMessage());
		}
		
	}
	
	
	@Override
	protected void createButtonsForButtonBar(final Composite parent) {
		// OK is the only button; the bar has no cancel button.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		((GridLayout) parent.getLayout()).marginWidth = 5;
	}
	
	
	
	private Object[] getCluNames() {
		final List<String> names = new LinkedList<>();
		for(CLU c : clus) {
			names.add(c.getName());
		}
		return names.toArray();
	}
	
	/**
	 * Set only by a Send press that has a selection, so it stays null if the user never sends.
	 */
	public CLU getSelectedClu() {
		return selectedClu;
	}
	
	public String getCommand() {
		return command;
	}
	
	@Override
	protected void okPressed() {
		// Read before the base class closes the dialog and disposes the text widget, so getCommand
		// still works afterwards.
		command = commandText.getText();
		super.okPressed();
	}
	
}
