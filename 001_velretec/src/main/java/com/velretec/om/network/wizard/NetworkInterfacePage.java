/*
 * Wizard page where the user picks a local network interface and sets the netmask, the gateway and
 * the controller IP range for it. Choosing an interface in the combo calls onInterfaceSelected.
 * That either restores the saved project values, when asked to and still consistent with the
 * interface, or fills the fields from the interface itself: its netmask, a detected or derived
 * gateway, and the first and last free addresses of its subnet. The validators read this page's
 * package-visible fields and each other's fields, and they set page completion. The getters hand
 * the entered values to the wizard.
 */
package com.velretec.om.network.wizard;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.utils.widgets.ValidatedText;
import com.velretec.om.validation.InputValidator;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.net.util.SubnetUtils;
import org.apache.commons.net.util.SubnetUtils.SubnetInfo;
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

public class NetworkInterfacePage extends WizardPage {

    private static final Logger logger = Logger.getLogger(NetworkInterfacePage.class);
    private static final String NETMASK_CLASS_B = "255.255.0.0";
    private static final String LINK_LOCAL_NETWORK = "169.254.0.0";

    /**
     * Netmask of the /24 subnet that replaces any wider interface subnet when free addresses are
     * searched.
     */
    private static final String NETMASK_24 = "255.255.255.0";

    /**
     * Interface the fields refer to, or null when the combo has no selection. The validators read
     * it directly.
     */
    NetworkInterface selectedInterface;

    private ValidatedText netmask;
    /**
     * Package-visible so validators in this package can read and revalidate each other's fields.
     * These stay null until buildFormFields creates them.
     */
    ValidatedText gateway;
    ValidatedText ipRangeStart;
    ValidatedText ipRangeEnd;
    /**
     * When true, selecting an interface first tries the project's saved values. The refresh link
     * clears it for its own call only.
     */
    private boolean restoreSavedValues;

    /**
     * Limits the network-changed notice to a single showing per page instance.
     */
    private boolean warningShown = false;

    public NetworkInterfacePage(String pageName, boolean restoreSavedValues) {
        super(pageName);
        this.restoreSavedValues = restoreSavedValues;
    }

    /**
     * Builds the form first, which already selects an interface and fills the fields. It then adds
     * the DHCP warning box and registers the page control.
     */
    @Override
    public void createControl(Composite parent) {
        Composite main = new Composite(parent, SWT.NONE);
        main.setLayout(new GridLayout());

        buildFormFields(main);

        Composite warningComposite = new Composite(main, SWT.BORDER);
        warningComposite.setLayout(new GridLayout(2, false));
        warningComposite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true));
        new Label(warningComposite, SWT.NONE).setImage(ImageLoader.getImage("icons/warning48.png"));
        Label warningLabel = new Label(warningComposite, SWT.WRAP);
        warningLabel.setText(Messages.window_newproject_hdrWarningAboutDHCP);
        warningLabel.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

        setControl(main);
    }

    private void buildFormFields(Composite parent) {
        Composite main = new Composite(parent, SWT.NONE);
        main.setLayout(new GridLayout(2, false));
        main.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        new Label(main, SWT.NONE).setText(Messages.networkInterface);
        ComboViewer networkInterfaceCombo = createInterfaceCombo(main);

        new Label(main, SWT.NONE).setText(Messages.common_lblNetMask);
        // The netmask field is read-only, so its value comes only from the interface or from the
        // saved settings.
        netmask = createValidatedText(main, "", false, new NetmaskValidator(this));

        new Label(main, SWT.NONE).setText(Messages.common_lblGate);
        gateway = createValidatedText(main, "", true, new GatewayValidator(this));

        new Label(main, SWT.NONE).setText(Messages.window_discovery_hdrBeginRangeIP);
        // Start and end each get their own IpRangeValidator, and either one revalidates both.
        ipRangeStart = createValidatedText(main, "", true, new IpRangeValidator(this));

        new Label(main, SWT.NONE).setText(Messages.window_discovery_hdrEndRangeIP);
        ipRangeEnd = createValidatedText(main, "", true, new IpRangeValidator(this));

        // This has to run last: selecting an interface fires the combo listener, which writes all
        // four fields and would fail on any that is still null.
        refreshInterfaces(networkInterfaceCombo);
    }

    /**
     * The combo and its refresh link share a two-column composite. The viewer is returned so
     * buildFormFields can load it once every field exists.
     */
    private ComboViewer createInterfaceCombo(Composite parent) {
        Composite main = new Composite(parent, SWT.NONE);
        main.setLayout(new GridLayout(2, false));
        main.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        final ComboViewer networkInterfaceCombo = new ComboViewer(main, SWT.READ_ONLY);
        networkInterfaceCombo.setContentProvider(ArrayContentProvider.getInstance());
        networkInterfaceCombo.setLabelProvider(new InterfaceLabelProvider(this));
        // An empty selection yields null as the first element, which clears the fields.
        networkInterfaceCombo.addSelectionChangedListener(event -> {
            IStructuredSelection sel = (IStructuredSelection) event.getSelection();
            onInterfaceSelected((NetworkInterface) sel.getFirstElement());
        });

        ImageHyperlink refreshImage = new ImageHyperlink(main, SWT.NONE);
        refreshImage.setImage(ImageLoader.getImage("icons/om/refresh16.png"));
        refreshImage.addListener(SWT.MouseDown, e -> {
            // a manual refresh always fills the fields from the interface, not from saved settings
            boolean temp = restoreSavedValues;
            restoreSavedValues = false;
            refreshInterfaces(networkInterfaceCombo);
            // The flag is restored afterwards, so later combo selections still honour the saved
            // values.
            restoreSavedValues = temp;
        });
        return networkInterfaceCombo;
    }

    public void refreshInterfaces(ComboViewer networkInterfaceCombo) {
        List<NetworkInterface> interfaces = loadInterfaces();
        networkInterfaceCombo.setInput(interfaces);

        // Prefers the interface NetworkUtils reports as current, else the first in the sorted
        // list. The selection listener then fills the fields.
        if (interfaces.size() > 0) {
            NetworkInterface current = NetworkUtils.getCurrentInterface();
            if (current != null) {
                networkInterfaceCombo.setSelection(new StructuredSelection(current), true);
            } else
                networkInterfaceCombo.setSelection(new StructuredSelection(networkInterfaceCombo.getElementAt(0)), true);
        } else {
            // With no interfaces, the combo gets a fixed width hint of 150. The empty selection
            // then clears selectedInterface and all four fields.
            Combo combo = networkInterfaceCombo.getCombo();
            GridData gridData = new GridData();
            gridData.widthHint = 150;
            combo.setLayoutData(gridData);

            networkInterfaceCombo.setSelection(new StructuredSelection(new Object[0]), true);
        }
    }

    private List<NetworkInterface> loadInterfaces() {
        List<NetworkInterface> list = new ArrayList<>();
        try {
            // Any failure leaves the empty list in place, so the page shows no interfaces instead
            // of failing.
            list = NetworkUtils.getSortedInterfaces((String) null);
        } catch (Exception e) {
            logger.warn("Error while getting interfaces. ", e);
        }
        return list;
    }

    private ValidatedText createValidatedText(Composite parent, String text, boolean editable, InputValidator validator) {
        Text gateway = new Text(parent, SWT.NONE);
        gateway.setEditable(editable);
        final ValidatedText gatewayValidated = new ValidatedText(gateway, validator, false, text);
        final GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        gatewayValidated.getControl().setLayoutData(gd);
        return gatewayValidated;
    }

    private void autofillFields() {
        String netmask = NetworkUtils.getNetmask(selectedInterface);
        String gateway = detectGateway(selectedInterface);
        String firstFreeAddress = findFirstFreeAddress(selectedInterface, gateway);
        String lastFreeAddress = findLastFreeAddress(selectedInterface, gateway);
        setFieldValues(gateway, firstFreeAddress, lastFreeAddress, netmask);
    }

    private void updateFromSettings() {

        if (restoreSavedValues) {
            ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
            String savedGateway = projectProperties.getGateway();
            String savedNetmask = projectProperties.getNetmask();
            String savedIpRangeStart = projectProperties.getIpRangeStart();
            String savedIpRangeEnd = projectProperties.getIpRangeEnd();

            logger.info(String.format("savedGateway: %s", savedGateway));
            logger.info(String.format("savedIpRangeStart: %s", savedIpRangeStart));
            logger.info(String.format("savedIpRangeEnd: %s", savedIpRangeEnd));
            logger.info(String.format("savedNetmask: %s", savedNetmask));
            logger.info(String.format("currentNetworkInterface: %s", selectedInterface));


            // Saved values are reused only if the gateway and both range ends fall in the selected
            // interface's subnet and the saved netmask equals the interface's. Objects.equals
            // counts two nulls as equal.
            boolean areSavedValuesValid = NetworkUtils.isIpInSubnet(savedGateway, selectedInterface)
                    && NetworkUtils.isIpInSubnet(savedIpRangeStart, selectedInterface)
                    && NetworkUtils.isIpInSubnet(savedIpRangeEnd, selectedInterface)
                    && Objects.equals(savedNetmask, NetworkUtils.getNetmask(selectedInterface));

            logger.info(String.format("areSavedValuesValid: %s", areSavedValuesValid));

            if (areSavedValuesValid) {
                setFieldValues(savedGateway, savedIpRangeStart, savedIpRangeEnd, savedNetmask);
            } else {
                // The notice appears at most once, and the fields are then filled from the
                // interface instead of from the saved values.
                showNetworkChangedWarning();
                autofillFields();
            }
        } else {
            autofillFields();
        }
    }

    private void showNetworkChangedWarning() {
        if (!warningShown) {
            MessageBox2.showInformation(getShell(), Messages.common_lblInformation,
                    Messages.network_configuration_changed, true);
            warningShown = true;
        }
    }

    /**
     * Parameters come in the order gateway, start, end, netmask, which differs from the order of
     * the form rows.
     */
    private void setFieldValues(String gateway, String ipRangeStart, String ipRangeEnd, String netmask) {
        this.gateway.setValue(gateway);
        this.ipRangeStart.setValue(ipRangeStart);
        this.ipRangeEnd.setValue(ipRangeEnd);
        this.netmask.setValue(netmask);
    }

    private void onInterfaceSelected(NetworkInterface iface) {
        if (iface != null) {
            selectedInterface = iface;
            updateFromSettings();
        } else {
            selectedInterface = null;
            // Clearing to empty text keeps the getters from returning values left over from the
            // previous interface.
            setFieldValues("", "", "", "");
        }
    }

    private String detectGateway(NetworkInterface selectedInterface) {
        String gateway = null;
        try {
            // A failed lookup is handled the same way as finding no gateway.
            gateway = NetworkUtils.getGatewayAddress(selectedInterface);
        } catch (IOException ignored) {
            // ignored
        }
        // On the link-local network any detected gateway is ignored. The replacement is the first
        // usable address of the subnet, searched with nothing excluded.
        if (gateway == null || LINK_LOCAL_NETWORK.equals(NetworkUtils.getNetworkAddress(selectedInterface))) {
            gateway = findFirstFreeAddress(selectedInterface, null);
        }
        return gateway;
    }

    private String findFirstFreeAddress(NetworkInterface networkInterface, String gateway) {
        // Empty text is returned when the interface yields no subnet.
        SubnetUtils subnetInfo = NetworkUtils.getSubnetUtils(networkInterface);
        if (subnetInfo == null) {
            return ""; //$NON-NLS-1$
        }

        SubnetInfo subnetUtils = subnetInfo.getInfo();
        try {
            // asInteger gives the mask as a signed int: /24 is 0xFFFFFF00, which is -256, and /16
            // is 0xFFFF0000, which is -65536. Only masks with fewer than 24 bits fall below -256,
            // so a /25 at -128 keeps its own subnet.
            int netmaskInt = subnetUtils.asInteger(subnetUtils.getNetmask());
            // netmask wider than /24: use a /24 subnet around the interface address instead
            if (netmaskInt < -256) {
                logger.warn("Netmask not 24b, replacing.");
                subnetUtils = new SubnetUtils(NetworkUtils.getIpv4Text(networkInterface), NETMASK_24).getInfo();
            }
        } catch (IllegalArgumentException e) {
            logger.error(e);
        }

        // Returns the lowest address that is neither a network or broadcast address of the
        // interface nor the gateway. Empty text is returned if no address qualifies.
        for (String address : subnetUtils.getAllAddresses()) {
            if (!NetworkUtils.isNetworkOrBroadcast(address, networkInterface) && !address.equals(gateway)) {
                return address;
            }
        }

        return ""; //$NON-NLS-1$
    }

    /**
     * Works like findFirstFreeAddress, with the same /24 narrowing, but scans from the highest
     * address down.
     */
    private String findLastFreeAddress(NetworkInterface networkInterface, String gateway) {
        SubnetUtils subnetInfo = NetworkUtils.getSubnetUtils(networkInterface);
        if (subnetInfo == null) {
            return ""; //$NON-NLS-1$
        }

        SubnetInfo subnetUtils = subnetInfo.getInfo();
        try {
            int netmaskInt = subnetUtils.asInteger(subnetUtils.getNetmask());
            // netmask wider than /24: use a /24 subnet around the interface address instead
            if (netmaskInt < -256) {
                logger.warn("Netmask not 24b, replacing.");
                subnetUtils = new SubnetUtils(NetworkUtils.getIpv4Text(networkInterface), NETMASK_24).getInfo();
            }
        } catch (IllegalArgumentException e) {
            logger.error(e);
        }

        String[] ips = subnetUtils.getAllAddresses();
        // Scans down to index 0, so the lowest address can also be returned.
        for (int i = ips.length - 1; i >= 0; i--) {
            String ip = ips[i];
            if (!NetworkUtils.isNetworkOrBroadcast(ip, networkInterface) && !ip.equals(gateway)) {
                return ip;
            }
        }

        return ""; //$NON-NLS-1$
    }


    /**
     * The getters read the widgets directly, so they need createControl to have run; before that
     * the fields are null.
     */
    public String getIpRangeStart() {
        return ipRangeStart.getValue();
    }

    public String getIpRangeEnd() {
        return ipRangeEnd.getValue();
    }

    public String getNetmask() {
        return netmask.getValue();
    }

    public String getGateway() {
        return gateway.getValue();
    }

    /**
     * Returns empty text when no interface is selected, never null.
     */
    public String getInterfaceName() {
        if (selectedInterface != null) {
            return selectedInterface.getName();
        } else {
            return "";
        }
    }

    /**
     * Returns null when the combo has no selection.
     */
    public NetworkInterface getNetworkInterface() {
        return selectedInterface;
    }
}
