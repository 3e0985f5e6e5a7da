/*
 * Lets the user pick a local network interface from a read-only combo. On OK, the interface's
 * first address becomes the application's local network address and the network status is updated.
 * refreshInterfaces fills the combo when the content is built and whenever the refresh link is
 * clicked. It preselects the interface NetworkUtils reports as current, or else the first one. A
 * selection listener keeps selectedInterface in step with the combo, and okPressed will not close
 * while it is null.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.NetworkStatusUpdater;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.NetworkUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

public class NetworkInterfaceDialog extends BaseDialog {

	private static final org.apache.log4j.Logger log = org.apache.log4j.Logger
			.getLogger(NetworkInterfaceDialog.class);

	/**
	 * Set only by the combo's selection listener. It is null when nothing is selected, including
	 * after a refresh finds no interfaces.
	 */
	private NetworkInterface selectedInterface;

	private final String message;

	public NetworkInterfaceDialog(Shell shell, String message) {
		super(shell, WindowId.CUSTOM_BUTTONS_MODAL);
		setTitle(Messages.network_interface_selection);
		this.message = message;
		setDialogWidth(550);
	}

	@Override
	public void createDialogContent(Composite parent) {
		super.createDialogContent(parent);

		// The message label and the interface row sit in separate composites under parent, so the
		// row appears below the message text.
		Composite mainComposite = new Composite(parent, SWT.NONE);
		mainComposite.setLayout(new GridLayout(1, false));
		mainComposite.setLayoutData(new GridData(SWT.FILL,
				SWT.FILL, false, false));

		Composite labelComposite = new Composite(parent, SWT.NONE);
		labelComposite.setLayout(new GridLayout(2, false));

		labelComposite.setLayoutData(new GridData(SWT.FILL,
				SWT.FILL, true, false));

		Label textLabel = new Label(mainComposite, SWT.NONE);
		textLabel.setText(message);

		Label interfaceLabel = new Label(labelComposite, SWT.NONE);
		interfaceLabel.setText(Messages.networkInterface);

		ComboViewer interfCombo = createInterfaceCombo(labelComposite);
		refreshInterfaces(interfCombo);
	}

	private ComboViewer createInterfaceCombo(Composite parent) {

		// A two-column group holds the combo and the refresh link side by side.
		Composite groupComposite = new Composite(parent, SWT.NONE);
		groupComposite.setLayout(new GridLayout(2, false));

		groupComposite.setLayoutData(new GridData(SWT.FILL,
				SWT.FILL, true, false));

		ComboViewer combo = new ComboViewer(groupComposite, SWT.READ_ONLY);
		combo.setContentProvider(ArrayContentProvider.getInstance());

		combo.setLabelProvider(new InterfaceLabelProvider(this));
		// JFace setSelection calls in refreshInterfaces also fire this listener, so the field
		// follows both user and programmatic changes.
		combo.addSelectionChangedListener((event) -> {
			selectedInterface =
					(NetworkInterface) ((IStructuredSelection) event
							.getSelection())
									.getFirstElement();
		});

		ImageHyperlink refreshHyperLink = new ImageHyperlink(groupComposite,
				SWT.NONE);

		refreshHyperLink.setImage(ImageLoader
				.getImage("icons/om/refresh16.png"));

		// Reloading is triggered by a mouse-down on the link.
		refreshHyperLink.addListener(SWT.MouseDown,
				(event) -> {
					refreshInterfaces(combo);
				});

		return combo;
	}

	/**
	 * The local selectedInterface here shadows the field. The field changes only through the
	 * selection listener when setSelection fires. Passing true to setSelection also reveals the
	 * chosen element.
	 */
	public void refreshInterfaces(ComboViewer combo) {

		List<NetworkInterface> availableInterfaces =
				loadInterfaces();
		combo.setInput(availableInterfaces);
		if (!availableInterfaces.isEmpty()) {
			NetworkInterface selectedInterface =
					NetworkUtils.getCurrentInterface();
			if (selectedInterface != null) {
				combo.setSelection(
						new StructuredSelection(selectedInterface), true);
			} else {
				combo.setSelection(
					new StructuredSelection(
						combo.getElementAt(0)), true);
			}
		} else {
			// With no interfaces, the combo gets a 150-pixel width hint so it keeps a visible
			// width. The empty selection sets selectedInterface to null through the listener.
			Combo nativeCombo = combo.getCombo();
			GridData data = new GridData();
			data.widthHint = 150;
			nativeCombo.setLayoutData(data);
			combo.setSelection(new StructuredSelection(), true);
		}
	}

	/**
	 * Any exception from NetworkUtils is logged as a warning and an empty list is returned, which
	 * sends refreshInterfaces into its empty branch.
	 */
	private List<NetworkInterface> loadInterfaces() {
		List<NetworkInterface> interfaces = new ArrayList<>();
		try {
			interfaces =
					NetworkUtils.getSortedInterfaces(null);
		} catch (Exception e) {
			log.warn("Error while getting interfaces. ", e);
		}
		return interfaces;
	}

	/**
	 * Shows an error box with no parent shell and keeps the dialog open when nothing is selected.
	 */
	private boolean validateSelection() {
		if (selectedInterface == null) {
			MessageBox2.showError(null,
					Messages.common_lblParameter,
					Messages.message_errorSetFeatureManualy_errorMessage);
			return false;
		}
		return true;
	}

	@Override
	protected void okPressed() {
		if (validateSelection()) {
			// Only the first address NetworkUtils gives for the interface is used. The status
			// update comes after the address is set, so it reflects the new choice.
			InetAddress ia =
					NetworkUtils.getFirstAddress(
							selectedInterface);
			CluAppContext.getInstance()
					.getNetwork()
					.setLocalAddress(ia);
			NetworkStatusUpdater.updateNetworkStatus();
			super.okPressed();
		}
	}

	public NetworkInterface getSelectedInterface() {
		return selectedInterface;
	}
}
