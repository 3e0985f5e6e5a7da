/*
 * Builds the wizard page where the user picks a local network interface and reviews the netmask,
 * gateway and scan range addresses for discovery. Choosing an interface in the combo runs
 * onInterfaceSelected, which fills the four IpAddressField fields either from the saved project
 * properties, when they still fit the interface, or from defaults derived from its subnet. The
 * package-private fields and networkInterface are read by the three validators, which decide
 * setPageComplete. Once the page is built, the getters expose the field texts and the chosen
 * interface.
 */
package com.velretec.om.wizard.discovery;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.utils.ui.IpAddressField;
import com.velretec.om.validation.NullValueValidator;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.net.util.SubnetUtils;
import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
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

public class NetworkDiscoveryPage extends WizardPage {

	/**
	 * Created read-only, so its text only comes from setFields.
	 */
	private IpAddressField netmaskField;
	/**
	 * Package-private so GatewayValidator and RangeValidator can read them; they stay null until
	 * buildFields runs, which the validators check for.
	 */
	IpAddressField gatewayField;
	IpAddressField rangeStartField;
	IpAddressField rangeEndField;

	/**
	 * Interface currently chosen in the combo, or null when nothing is selected; the validators
	 * test subnet membership against it.
	 */
	NetworkInterface networkInterface;

	/**
	 * When true, restoreValues prefers the values saved in the project properties; the refresh
	 * link clears it for the duration of one refresh.
	 */
	private boolean useSavedValues;
	/**
	 * Keeps the configuration-changed notice to once per page instance.
	 */
	private boolean infoShown = false;

	private static final Logger log = Logger.getLogger(NetworkDiscoveryPage.class);

	static final String LINK_LOCAL_MASK = "255.255.0.0";
	static final String LINK_LOCAL_NET = "169.254.0.0";
	static final String DEFAULT_NETMASK = "255.255.255.0";

	public NetworkDiscoveryPage(String pageName, boolean useSavedValues) {
		super(pageName);
		this.useSavedValues = useSavedValues;
	}

	@Override
	public void createControl(final Composite parent) {

		var composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());

		buildFields(composite);

		// WarningAboutDHCP
		var grpWarning = new Composite(composite, SWT.BORDER);
		grpWarning.setLayout(new GridLayout(2, false));
		grpWarning.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true));

		var label = new Label(grpWarning, SWT.NONE);
		label.setImage(ImageLoader.getImageByPath("icons/warning48.png"));

		var lblWarning = new Label(grpWarning, SWT.WRAP);
		lblWarning.setText(Messages.window_newproject_hdrWarningAboutDHCP);
		lblWarning.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		setControl(composite);
	}

	/**
	 * The fields are created before refreshInterfaces because selecting an interface fires the
	 * combo's listener, which writes into all four fields; each range field gets its own
	 * RangeValidator.
	 */
	private void buildFields(Composite parent) {
		final Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		new Label(composite, SWT.NONE).setText(Messages.networkInterface);
		var interfacesViewer = createInterfaceCombo(composite);

		new Label(composite, SWT.NONE).setText(Messages.common_lblNetMask);
		netmaskField = createField(composite, "", false, new NetmaskValidator(this));

		new Label(composite, SWT.NONE).setText(Messages.common_lblGate);
		gatewayField = createField(composite, "", true, new GatewayValidator(this));

		new Label(composite, SWT.NONE).setText(Messages.window_discovery_hdrBeginRangeIP);
		rangeStartField = createField(composite, "", true, new RangeValidator(this));

		new Label(composite, SWT.NONE).setText(Messages.window_discovery_hdrEndRangeIP);
		rangeEndField = createField(composite, "", true, new RangeValidator(this));

		refreshInterfaces(interfacesViewer);
	}

	private ComboViewer createInterfaceCombo(Composite parent) {

		Composite comboComposite = new Composite(parent, SWT.NONE);
		comboComposite.setLayout(new GridLayout(2, false));
		comboComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		var comboViewer = new ComboViewer(comboComposite, SWT.READ_ONLY);
		comboViewer.setContentProvider(ArrayContentProvider.getInstance());
		comboViewer.setLabelProvider(new InterfaceLabelProvider(this));
		// An empty selection yields a null first element, which onInterfaceSelected turns into
		// cleared fields.
		comboViewer.addSelectionChangedListener(event -> {
			var selected = (NetworkInterface) ((IStructuredSelection) event.getSelection()).getFirstElement();
			onInterfaceSelected(selected);
		});

		var refreshLbl = new ImageHyperlink(comboComposite, SWT.NONE);
		refreshLbl.setImage(ImageLoader.getImageByPath("icons/om/refresh16.png"));
		// Saved values are switched off only while this refresh runs, so the reselected interface
		// gets fresh defaults; the previous flag is then put back for later selections.
		refreshLbl.addListener(SWT.MouseDown, event -> {
			var previousUseSaved = useSavedValues;
			useSavedValues = false;
			refreshInterfaces(comboViewer);
			useSavedValues = previousUseSaved;
		});

		return comboViewer;
	}

	/**
	 * Selects the interface from NetworkUtils.getCurrentInterface when there is one, else the
	 * first in the list; with no interfaces the combo gets a 150 pixel width hint and an empty
	 * selection, which clears the fields.
	 */
	public void refreshInterfaces(ComboViewer comboViewer) {
		List<NetworkInterface> interfaces = loadInterfaces();
		comboViewer.setInput(interfaces);
		if (interfaces.size() > 0) {
			var preferred = NetworkUtils.getCurrentInterface();
			if (preferred != null) {
				comboViewer.setSelection(new StructuredSelection(preferred), true);
			} else {
				comboViewer.setSelection(new StructuredSelection(comboViewer.getElementAt(0)), true);
			}
		} else {

			Combo combo = comboViewer.getCombo();
			GridData gridData = new GridData();
			gridData.widthHint = 150;
			combo.setLayoutData(gridData);

			comboViewer.setSelection(new StructuredSelection(new Object[] {}), true);
		}
	}

	/**
	 * Any failure while listing interfaces is logged and yields an empty list, so the page still
	 * opens with an empty combo.
	 */
	private List<NetworkInterface> loadInterfaces() {
		List<NetworkInterface> interfaces = new ArrayList<NetworkInterface>();
		try {
			interfaces = NetworkUtils.getSortedInterfaces(null);
		} catch (Exception e) {
			log.warn("Error while getting interfaces. ", e);
		}

		return interfaces;
	}

	/**
	 * The enabled flag only decides whether the Text is editable; the validator is attached
	 * through the IpAddressField wrapper.
	 */
	private IpAddressField createField(Composite parent, String val, boolean enabled, NullValueValidator validator) {
		var field = new Text(parent, SWT.NONE);
		field.setEditable(enabled);

		var ipField = new IpAddressField(field, validator, false, val);

		var data = new GridData(SWT.FILL, SWT.FILL, true, false);
		ipField.getControl().setLayoutData(data);

		return ipField;
	}

	private void fillDefaults() {
		var mask = NetworkUtils.getNetmask(networkInterface);
		var gateWay = findGateway(networkInterface);
		var rangeStart = findRangeStart(networkInterface, gateWay);
		var rangeEnd = findRangeEnd(networkInterface, gateWay);

		setFields(gateWay, rangeStart, rangeEnd, mask);
	}

	/**
	 * Saved values are used only when the gateway and both range ends fall in the interface's
	 * subnet and the saved netmask equals the interface's; otherwise the user is told once and
	 * defaults replace them.
	 */
	private void restoreValues() {

		if (useSavedValues) {
			ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
			var savedGateway = projectProperties.getGateway();
			var savedNetmask = projectProperties.getNetmask();
			var savedIpRangeStart = projectProperties.getIpRangeStart();
			var savedIpRangeEnd = projectProperties.getIpRangeEnd();

			log.info(String.format("savedGateway: %s", savedGateway));
			log.info(String.format("savedIpRangeStart: %s", savedIpRangeStart));
			log.info(String.format("savedIpRangeEnd: %s", savedIpRangeEnd));
			log.info(String.format("savedNetmask: %s", savedNetmask));
			log.info(String.format("currentNetworkInterface: %s", networkInterface));

			boolean areSavedValuesValid = NetworkUtils.isIpInSubnet(savedGateway, networkInterface)
					&& NetworkUtils.isIpInSubnet(savedIpRangeStart, networkInterface)
					&& NetworkUtils.isIpInSubnet(savedIpRangeEnd, networkInterface)
					&& Objects.equals(savedNetmask, NetworkUtils.getNetmask(networkInterface));

			log.info(String.format("areSavedValuesValid: %s", areSavedValuesValid));

			if (areSavedValuesValid) {
				setFields(savedGateway, savedIpRangeStart, savedIpRangeEnd, savedNetmask);
			} else {
				showChangedNotice();
				fillDefaults();
			}
		} else {
			fillDefaults();
		}
	}

	private void showChangedNotice() {
		if (!infoShown) {
			MessageBox2.showInfo(getShell(), Messages.common_lblInformation,
					Messages.network_configuration_changed, true);
			infoShown = true;
		}
	}

	private void setFields(String gateWay, String rangeStart, String rangeEnd, String mask) {
		gatewayField.setText(gateWay);
		rangeStartField.setText(rangeStart);
		rangeEndField.setText(rangeEnd);
		netmaskField.setText(mask);
	}

	/**
	 * A null interface clears all four fields and skips restoreValues, since there is no subnet to
	 * derive values from.
	 */
	private void onInterfaceSelected(NetworkInterface selectedInterface) {
		if (selectedInterface != null) {
			this.networkInterface = selectedInterface;
		} else {
			this.networkInterface = null;
			setFields("", "", "", "");
			return;
		}
		restoreValues();
	}

	private String findGateway(NetworkInterface networkInterface) {
		String gate = null;
		try {
			gate = NetworkUtils.getGatewayAddress(networkInterface);
		} catch (IOException e) {
			gate = null;
		}
		if (gate == null || LINK_LOCAL_NET.equals(NetworkUtils.getNetworkAddress(networkInterface))) {
			gate = findRangeStart(networkInterface, null);
		}

		return gate;
	}

	private String findRangeStart(NetworkInterface networkInterface, String gateway) {
		var sNet = NetworkUtils.getSubnetUtils(networkInterface);
		if (sNet == null) {
			return "";
		}
		var info = sNet.getInfo();

		try {
			int mask = info.asInteger(info.getNetmask());

			if (mask < -256) { // netmask shorter than 255.255.255.0 ( /24 )

				log.warn("Netmask not 24b, replacing.");
				sNet = new SubnetUtils(NetworkUtils.getIpv4Text(networkInterface), DEFAULT_NETMASK);
				info = sNet.getInfo();
			}
		} catch (IllegalArgumentException e) {
			log.error(e);
		}

		// Returns the lowest address that is neither the interface's network or broadcast address
		// nor the gateway, or an empty string when none qualifies.
		for (String address : info.getAllAddresses()) {
			if (!NetworkUtils.isNetworkOrBroadcast(address, networkInterface) && !address.equals(gateway)) {
				return address;
			}
		}

		return "";
	}

	/**
	 * Like findRangeStart, but scans from the top.
	 */
	private String findRangeEnd(NetworkInterface networkInterface, String gateway) {

		var sNet = NetworkUtils.getSubnetUtils(networkInterface);
		if (sNet == null)
			return "";

		var info = sNet.getInfo();

		try {
			int mask = info.asInteger(info.getNetmask());

			if (mask < -256) { // netmask shorter than 255.255.255.0 ( /24 )

				log.warn("Netmask not 24b, replacing.");
				sNet = new SubnetUtils(NetworkUtils.getIpv4Text(networkInterface), DEFAULT_NETMASK);
				info = sNet.getInfo();
			}
		} catch (IllegalArgumentException e) {
			log.error(e);
		}

		String[] addresses = info.getAllAddresses();

		// Scans the same list from its last entry down, so it returns the highest qualifying
		// address.
		for (int i = addresses.length - 1; i >= 0; i--) {
			if (!NetworkUtils.isNetworkOrBroadcast(addresses[i], networkInterface) && !addresses[i].equals(gateway)) {
				return addresses[i];
			}
		}
		return "";
	}

	public NetworkInterface getInterface() {
		return networkInterface;
	}

	public String getInterfaceName() {
		String name = "";

		if (networkInterface != null) {
			name = networkInterface.getName();

		}

		return name;
	}

	/**
	 * These read the live field texts, so they only work after createControl has built the fields.
	 */
	public String getRangeStart() {
		return rangeStartField.getText();
	}

	public String getRangeEnd() {
		return rangeEndField.getText();
	}

	public String getNetmask() {
		return netmaskField.getText();
	}

	public String getGateway() {
		return gatewayField.getText();
	}

}
