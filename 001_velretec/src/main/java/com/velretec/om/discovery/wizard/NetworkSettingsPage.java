/*
 * Wizard page that collects the network settings for discovery: a host interface, its netmask, a
 * gateway, and the first and last addresses of a range. Choosing an interface in the combo runs
 * applyInterface through InterfaceSelectionListener, which fills every field from that interface's
 * IPv4 address and prefix length. Each field carries an IpFieldValidator that recomputes page
 * completion from isInputValid. The refresh link reloads the interface list through
 * refreshInterfaces. The getters hand the final texts and the interface name to the wizard.
 */
package com.velretec.om.discovery.wizard;

import com.velretec.om.utils.NetworkUtils;
import com.velretec.Messages;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.widgets.IpField;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

/**
 * {@link WizardPage} with the network settings used for discovery.
 *
 */
public class NetworkSettingsPage extends WizardPage {

	/**
	 * Not editable: its text comes only from calculateNetMask, or it is cleared.
	 */
	private IpField netMaskField;
	IpField gateField;
	private IpField beginRangeField;
	private IpField endRangeField;
	/**
	 * Name of the selected interface; null when the selection is empty or before any interface has
	 * been chosen.
	 */
	private String interfaceName;
	private static final Logger LOG = Logger.getLogger(NetworkSettingsPage.class);

	/**
	 * Creates the page.
	 *
	 * @param pageName
	 *            name of wizard page
	 */
	@SuppressWarnings("null")
	public NetworkSettingsPage(String pageName) {
		super(pageName);
	}

	@SuppressWarnings({ "null", "restriction" })
	@Override
	public void createControl(Composite parent) {
		final Composite parentHolder = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		parentHolder.setLayout(gridLayout);

		addFields(parentHolder);

		// Bordered two-column box that holds a warning icon next to the wrapping DHCP note.
		Composite warningContainer = new Composite(parentHolder, SWT.BORDER);
		warningContainer.setLayout(new GridLayout(2, false));
		warningContainer.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true));
		new Label(warningContainer, SWT.NONE)
				.setImage(ImageLoader.getImage("icons/warning48.png")); //$NON-NLS-1$
		Label lblNote = new Label(warningContainer, SWT.WRAP);
		lblNote.setText(Messages.window_newproject_hdrWarningAboutDHCP);
		lblNote.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		setControl(parentHolder);
	}

	@SuppressWarnings({ "javadoc", "restriction", "serial", "unused" })
	private void addFields(@SuppressWarnings("null") final Composite parentHolder) {

		Composite parent = new Composite(parentHolder, SWT.NONE);
		parent.setLayout(new GridLayout(2, false));
		parent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));


		new Label(parent, SWT.NONE).setText(Messages.networkInterface);
		final ComboViewer interfaceViewer = createInterfaceCombo(parent);

		new Label(parent, SWT.NONE).setText(Messages.common_lblNetMask);
		netMaskField = createIpField(parent, "", false); //$NON-NLS-1$
		new Label(parent, SWT.NONE).setText(Messages.common_lblGate);
		gateField = createIpField(parent, "", true); //$NON-NLS-1$
		new Label(parent, SWT.NONE).setText(Messages.window_discovery_hdrBeginRangeIP);
		beginRangeField = createIpField(parent, "", true); //$NON-NLS-1$
		new Label(parent, SWT.NONE).setText(Messages.window_discovery_hdrEndRangeIP);
		endRangeField = createIpField(parent, "", true);
		// Runs last because selecting an interface fires applyInterface, which writes into the
		// four fields created above.
		refreshInterfaces(interfaceViewer);
	}

	@SuppressWarnings({ "restriction", "unused", "static-method" })
	private ComboViewer createInterfaceCombo(@SuppressWarnings("null") Composite parent) {
		final Composite interfaceHolder = new Composite(parent, SWT.NONE);
		interfaceHolder.setLayout(new GridLayout(2, false));
		interfaceHolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		// Read-only, so only listed interfaces can be chosen; the array content provider turns
		// each list element into one combo item.
		final ComboViewer interfaceViewer = new ComboViewer(interfaceHolder, SWT.READ_ONLY);
		interfaceViewer.setContentProvider(ArrayContentProvider.getInstance());
		interfaceViewer.setLabelProvider(new InterfaceLabelProvider(NetworkSettingsPage.this));
		interfaceViewer.addSelectionChangedListener(new InterfaceSelectionListener(NetworkSettingsPage.this));

		final ImageHyperlink refreshButton = new ImageHyperlink(interfaceHolder, SWT.NONE);

		refreshButton.setImage(ImageLoader.getImage("icons/om/refresh16.png")); //$NON-NLS-1$
		refreshButton.addListener(SWT.MouseDown, new RefreshInterfacesListener(NetworkSettingsPage.this, interfaceViewer));
		return interfaceViewer;
	}

	@SuppressWarnings("restriction")
	private String calculateNetMask(@SuppressWarnings("null") NetworkInterface nif) {
		// Only the first IPv4 address counts; an interface without one yields N/A.
		for (final InterfaceAddress addr : nif.getInterfaceAddresses()) {
			if (addr.getAddress() instanceof Inet4Address) {
				final short prefLen = addr.getNetworkPrefixLength();

				// Clears the low (32 minus prefix) bits of an all-ones word: prefix 24 gives (1 <<
				// 8) - 1 = 255, so the word ends in 0x00 and reads 255.255.255.0.
				final long netmask = 0xffffffff ^ ((1 << (32 - prefLen)) - 1);
				// Each byte is masked out separately, so the sign extension of the int into long
				// has no effect on the result.
				final long mask1st = (netmask & 0xff000000L) >> 24;

				final long mask2nd = (netmask & 0x00ff0000L) >> 16;

				final long mask3rd = (netmask & 0x0000ff00L) >> 8;

				final long mask4th = (netmask & 0x000000ffL);

				return String.format("%d.%d.%d.%d", mask1st, mask2nd, mask3rd, mask4th); //$NON-NLS-1$
			}
		}
		return "N/A"; //$NON-NLS-1$
	}

	@SuppressWarnings({ "javadoc", "restriction" })
	public void refreshInterfaces(@SuppressWarnings("null") ComboViewer interfaceViewer) {
		// On a loading error loadInterfaces returns an empty list, so the else branch below runs.
		final List<NetworkInterface> interfaces = loadInterfaces();
		interfaceViewer.setInput(interfaces);
		if (interfaces.size() > 0) {
			// Prefers the interface NetworkUtils reports as current, else the first listed one;
			// setSelection notifies the selection listener, so the fields follow.
			NetworkInterface nif = NetworkUtils.getCurrentInterface();
			if (nif != null) {
				interfaceViewer.setSelection(new StructuredSelection(nif), true);
			} else {
				interfaceViewer.setSelection(new StructuredSelection(interfaceViewer.getElementAt(0)), true);
			}
		} else {
			Combo combo = interfaceViewer.getCombo();
			GridData gridData = new GridData();
			// An empty combo gets a fixed 150-pixel width hint so it keeps a visible size.
			gridData.widthHint = 150;
			combo.setLayoutData(gridData);
			// The empty selection reaches applyInterface as null and clears every field.
			interfaceViewer.setSelection(new StructuredSelection(), true);
		}
	}

	@SuppressWarnings("restriction")
	private static List<NetworkInterface> loadInterfaces() {
		List<NetworkInterface> interfaces = new ArrayList<>();
		try {
			// The list is replaced only on success; on an exception the warning is logged and the
			// empty list is returned.
			interfaces = NetworkUtils.getSortedInterfaces(null);
		} catch (Exception ex) {
			LOG.warn("Error with getting interfaces. ", ex); //$NON-NLS-1$
		}
		return interfaces;
	}

	private IpField createIpField(Composite parentBox, String value, boolean b) {
		Text control = new Text(parentBox, SWT.NONE);
		// The flag only sets editability: the netmask field is created non-editable and the other
		// three editable.
		control.setEditable(b);
		// Each field gets its own validator, bound to its own text control.
		final IpFieldValidator ipFieldValidator = new IpFieldValidator(NetworkSettingsPage.this, control);
		IpField field = new IpField(control, ipFieldValidator, false, value);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, false);
		field.getControl().setLayoutData(data);
		return field;
	}

	/**
	 * @return <code>true</code> if fields in page are valid, otherwise <code>false</code>.
	 */
	public boolean isInputValid() {
		// The range check and each field's own validity must all hold; NetworkUtils.isValidRange
		// receives the raw begin and end texts.
		final boolean rangeOk = NetworkUtils.isValidRange(beginRangeField.getText(), endRangeField.getText());
		return netMaskField.isValid() && gateField.isValid() && beginRangeField.isValid() && endRangeField.isValid()
				&& rangeOk;
	}

	void applyInterface(NetworkInterface iface) {
		if (iface != null) {
			interfaceName = iface.getName();
			netMaskField.setTextAndValidate(this.calculateNetMask(iface));
			final String ipAddress = NetworkUtils.getIpv4Text(iface);

			String prefix = ""; //$NON-NLS-1$
			if (ipAddress != null) {
				prefix = ipAddress.substring(0, ipAddress.lastIndexOf('.') + 1);
			}
			gateField.setTextAndValidate(prefix + "1"); //$NON-NLS-1$
			beginRangeField.setTextAndValidate(prefix + "2"); //$NON-NLS-1$
			endRangeField.setTextAndValidate(prefix + "255"); //$NON-NLS-1$
		} else {
			interfaceName = null;
			netMaskField.setTextAndValidate(""); //$NON-NLS-1$
			gateField.setTextAndValidate(""); //$NON-NLS-1$
			beginRangeField.setTextAndValidate(""); //$NON-NLS-1$
			endRangeField.setTextAndValidate(""); //$NON-NLS-1$
		}
	}

	@SuppressWarnings("javadoc")
	public String getBeginRangeIp() {
		return beginRangeField.getText();
	}

	@SuppressWarnings("javadoc")
	public String getEndRangeIp() {
		return endRangeField.getText();
	}

	@SuppressWarnings("javadoc")
	public String getNetMask() {
		return netMaskField.getText();
	}

	@SuppressWarnings("javadoc")
	public String getGateway() {
		return gateField.getText();
	}

	@SuppressWarnings("javadoc")
	public String getInterfaceName() {
		return interfaceName;
	}

	@SuppressWarnings("boxing")
	public boolean canFinish() {
		// Finishing is reported as possible whatever the fields contain.
		return true;
	}
}
