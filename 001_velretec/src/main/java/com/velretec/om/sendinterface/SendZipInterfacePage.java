package com.velretec.om.sendinterface;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.commands.interfaces.CreateZipInterfaceCommand;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.CLUCommand.CommandHeader;
import com.velretec.om.model.DeviceModel;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.network.CluCommandClient;
import com.velretec.om.net.protocol.DeviceManager;
import com.velretec.om.net.protocol.InterfaceListener;
import com.velretec.om.net.protocol.ProtocolConstants;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.FileLocator;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.net.util.SubnetUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * A page with table containing list of accessible devices. This window sends interface file to particular devices.
 */
public class SendZipInterfacePage extends WizardPage implements InterfaceListener {

	/** The Constant READY_FILE_COMMAND. */
	private static final CommandHeader READY_FILE_COMMAND = new CommandHeader("req:readyfile");

	/** The panel. */
	private Composite panel;

	/** The device table. */
	Table deviceTable;

	/** The send button. */
	Button sendButton;

	/** The devices. */
	List<DeviceModel> devices;

	/** The column headers. */
	private final String[] columnHeaders = { Messages.window_sendzipinterface_hdrOrder, Messages.window_sendzipinterface_hdrIpAddress,
			Messages.window_sendzipinterface_hdrAppVersion, Messages.window_sendzipinterface_hdrResolution, Messages.window_sendzipinterface_hdrDeviceLabel };

	/** The diagram name. */
	private final String diagramName;

	/** The Constant DEFAULT_SIZE. */
	private static final Dimension DEFAULT_SIZE = new Dimension(600, 500);

	/** The Constant COLUMN_BASE. */
	private static final Integer COLUMN_BASE = 20;

	/** The Constant LOG. */
	private static Logger LOG = Logger.getLogger(SendZipInterfacePage.class);

	/**
	 * Creates a page for receiving information from devices and sending it.
	 * 
	 * @param pageName
	 *            name of the page
	 * @param diagramName
	 *            name of the diagram for which the zip will be send.
	 */
	protected SendZipInterfacePage(String pageName, String diagramName) {
		// The diagram name is later used to find the diagram container and to name a missing zip
		// file.
		super(pageName);
		this.diagramName = diagramName;

	}

	@Override
	public void createControl(Composite parent) {

		panel = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout(1, false);
		gl.marginWidth = 0;
		panel.setLayout(gl);

		// The header text has the address range of the chosen network inserted into it with
		// String.format.
		String ipRange = String.format(Messages.window_sendzipinterface_hdrRunHMOnMobileDevice, getIpRange());
		Label hdrRunHM = new Label(panel, SWT.WRAP);
		hdrRunHM.setText(ipRange);
		hdrRunHM.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label hdrFIND = new Label(panel, SWT.NONE);
		hdrFIND.setText(Messages.window_sendzipinterface_hdrFoundDevicesLabel + ":");

		// Multiple selection is allowed, but sendToSelectedDevice reads only the first selected
		// row.
		deviceTable = new Table(panel, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
		deviceTable.setLinesVisible(true);
		deviceTable.setHeaderVisible(true);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = 100;
		deviceTable.setLayoutData(gd);

		for (int i = 0; i < columnHeaders.length; i++) {
			TableColumn column = new TableColumn(deviceTable, SWT.NONE);
			column.setText(columnHeaders[i]);
		}

		// Columns are packed once they all exist, so each starts as wide as its header text;
		// updateDevices packs them again to fit the rows.
		for (int i = 0; i < columnHeaders.length; i++) {
			deviceTable.getColumn(i).pack();
		}

		// These listeners are attached before the send button exists; ButtonEnableListener checks
		// for that null.
		deviceTable.addSelectionListener(new ButtonEnableListener(this));
		deviceTable.addMouseListener(new TableMouseListener(this));

		sendButton = new Button(panel, SWT.PUSH);
		sendButton.setText(Messages.window_sendzipinterface_btnLblSendFile);
		// Disabled until a row is selected; see ButtonEnableListener.
		sendButton.setEnabled(false);
		sendButton.addSelectionListener(new SendButtonListener(this));

		// The page only works inside SendZipWizard; any other wizard fails this cast.
		SendZipWizard wizard = (SendZipWizard) getWizard();
		// Sends a first discovery request as soon as the page is built, without waiting for the
		// poll job.
		DeviceManager.getInstance().sendInterface(wizard);

		parent.getShell().setSize(DEFAULT_SIZE.width, DEFAULT_SIZE.height);

		panel.layout();
		setControl(panel);
		// Finish stays disabled; this page never marks itself complete.
		setPageComplete(false);
		// The size is applied again after setControl so the shell ends at 600 x 500.
		parent.getShell().setSize(DEFAULT_SIZE.width, DEFAULT_SIZE.height);
	}

	/**
	 * This method cleans / refills table with devices. Devices with a repeated IP address are dropped and the rest
	 * are sorted.
	 * 
	 * @param models
	 *            list of devices to refill with
	 */
	public void updateDevices(List<DeviceModel> models) {
		// This runs before the equality shortcut, so an empty update disables sending even when
		// the list is unchanged.
		if (sendButton != null && sendButton.isEnabled() && models.isEmpty()) {
			sendButton.setEnabled(false);
		}

		// An equal list returns early and skips deduplication, sorting and the table rebuild.
		if ((devices != null) && devices.equals(models)) {
			return;
		}

		// The passed list is changed in place and later kept as devices, so the caller's list is
		// altered.
		removeDuplicateDevices(models);

		Collections.sort(models, new DeviceModelComparator(this));

		// Before createControl there is no table, and devices stays unset, so a later call is not
		// skipped as equal.
		if (deviceTable == null) {
			return;
		}
		this.deviceTable.clearAll();
		this.deviceTable.removeAll();

		if (models == null) {
			return;
		}
		// Rows are numbered from 1 and shown as "1.", "2." and so on.
		Integer rowNumber = 1;

		for (DeviceModel model : models) {
			TableItem item = new TableItem(this.deviceTable, SWT.NONE);
			item.setText(0, rowNumber.toString() + ".");
			item.setText(1, model.getIpAddress());
			item.setText(2, model.getAppVersion());
			item.setText(3, model.getResolution());
			item.setText(4, model.getDeviceName());
			// The model is stored on the row; getSelectedDevices and sendToSelectedDevice read it
			// back from here.
			item.setData(model);
			rowNumber++;
		}

		int spaceLeft = 0;

		// base is 20 / 4 = 5.
		int base = COLUMN_BASE / 4;

		for (int i = 0; i < columnHeaders.length; i++) {
			this.deviceTable.getColumn(i).pack();
			spaceLeft += this.deviceTable.getColumn(i).getWidth();
		}

		// The width is 0 before the table is laid out; the fallback is then 600 - 2 * (20 - 5) + 1
		// = 571.
		int actualWidth = this.deviceTable.getBounds().width;
		if (actualWidth <= 0) {
			actualWidth = DEFAULT_SIZE.width - 2 * (COLUMN_BASE - base) + 1;
		}
		// the last column takes the remaining width of the table
		int freeWidth = (actualWidth - spaceLeft);
		// Example: a table 571 wide with packed columns totalling 400 gives 171 - 5 + 1 = 167,
		// which is added to the last column. When the packed columns are wider than the table this
		// is negative and the last column shrinks.
		freeWidth = freeWidth - base + 1;
		int lastColumnWidth = deviceTable.getColumn(columnHeaders.length - 1).getWidth();
		lastColumnWidth += freeWidth;
		deviceTable.getColumn(columnHeaders.length - 1).setWidth(lastColumnWidth);
		// Stored only after the table is rebuilt, for the next equality check.
		this.devices = models;
	}

	/**
	 * Gets the table with devices.
	 * 
	 * @return Table with available devices.
	 */
	public Table getDeviceTable() {
		return this.deviceTable;
	}

	/**
	 * Gets the list of devices to which we send interface file.
	 * 
	 * @return list of devices
	 */
	public List<DeviceModel> getDevices() {
		return this.devices;
	}

	/**
	 * This method sends zip file through provided network interface to all accessible devices. If the zip file does
	 * not exist yet, it is created first.
	 * 
	 * @param devices
	 *            list of devices to be send the zip file
	 */
	final void sendZipFile(List<DeviceModel> devices) {
		if (this.getWizard() instanceof SendZipWizard) {
			SendZipWizard wizard = (SendZipWizard) this.getWizard();

			// The path comes from the diagram container on every call, so a zip created below is
			// seen on the next pass.
			String zipFilePath = wizard.getZipFilePath();
			if (zipFilePath == null || !new File(zipFilePath).exists()) {
				IFile ife = null;
				try {
					// A new zip goes to the project file named after the diagram plus ".zip".
					String path = FileLocator.locate(this.diagramName + ".zip").getPath();
					ife = TreeModel.getInstance().getProject().getFile(path);
				} catch (IOException ex) {
					CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(), Messages.message_errorcreatefile_lblTitle,
							Messages.message_errorcreatefile_lblErrorFileInterface);
					return;
				}
				// The user is told the zip will be created before the command runs.
				String message = MessageFormat.format("{0} *{1}. {2}.", Messages.common_lblMissingFile, ".zip",
						Messages.message_sendzipinterface_lblZipInterfaceWillBeCreated);
				CustomMessageDialog.showInfo(getShell(), Messages.common_lblInformation, message);
				IWorkbenchWindow window = AppContext.getWorkbenchWindow();
				String zipPath = ife.getRawLocation().toOSString();
				CreateZipInterfaceCommand ez = new CreateZipInterfaceCommand(window, this.diagramName, zipPath);
				ez.run();
				// Re-enters to repeat the existence check, then sends the new zip.
				sendZipFile(devices);
			} else {
				// With a list only those devices get the file; with null, DeviceManager chooses
				// the targets itself.
				if (devices != null) {
					DeviceManager.getInstance().sendInterfaceToDevices(wizard, devices);
				} else {
					DeviceManager.getInstance().sendToInterfaceDevices(wizard);
				}

			}
		}
	}

	/**
	 * Tells the selected device that the zip file is ready, giving its name and size.
	 */
	final void sendToSelectedDevice() {
		// Nothing is sent when no row is selected.
		if (this.deviceTable.getSelection() == null || this.deviceTable.getSelection().length == 0) {
			return;
		}
		DeviceModel model = (DeviceModel) this.deviceTable.getSelection()[0].getData();
		try {
			CipherKey key = DeviceManager.getCipherKey();
			CipherWrapper cipher = new CipherWrapper(key);
			InetAddress ip = InetAddress.getByName(model.getIpAddress());
			CluCommandClient c = new CluCommandClient(cipher);
			c.setAddress(ip);
			c.setPort(ProtocolConstants.PORT_MAIN);
			DiagramContainer findObjectByName = (DiagramContainer) TreeModel.getInstance()
					.getObjectByName(diagramName, ObjectType.DIAGRAM_CONTAINER).getSpecificObject();
			File file = new File(findObjectByName.getZipFilePath());
			// The payload is "name,size,0", e.g. "home.zip,20480,0" for a 20480-byte file.
			// File.length() gives 0 when the file does not exist.
			c.sendCommand(new CLUCommand(READY_FILE_COMMAND, String.format("%s,%d,%d", findObjectByName.getZipFileName(), file.length(), 0)));
		} catch (IOException e) {
			LOG.error("Error while accessing to generated file for device mobile.", e);
			CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(), Messages.common_lblNoFile, Messages.message_nointerfacefileondisk_lblMessage);
		} catch (Exception e) {
			LOG.error("Error while sending information about generated file for device mobile.", e);
		}
	}

	/**
	 * This method removes from list all device models with duplicate ip address.
	 * 
	 * @param models
	 *            list of device models
	 */
	private void removeDuplicateDevices(List<DeviceModel> models) {
		// Keeps the first device for each IP in the original order, then writes the result back
		// into the same list.
		List<DeviceModel> uniqueDevices = new ArrayList<DeviceModel>();
		for (DeviceModel device : models) {
			boolean containsIpAddress = containsIpAddress(uniqueDevices, device.getIpAddress());
			if (!containsIpAddress) {
				uniqueDevices.add(device);
			}
		}
		models.clear();
		models.addAll(uniqueDevices);
	}

	/**
	 * This methods checks if list of device models contains one with given IP.
	 *
	 * @param devices
	 *            list of devices
	 * @param deviceIp
	 *            IP of a device that we want to find.
	 * @return true if contains device with given ip, otherwise returns false
	 */
	private boolean containsIpAddress(List<DeviceModel> devices, String deviceIp) {
		// A null list or IP never matches, so devices with a null IP are never dropped as
		// duplicates.
		if (devices == null || deviceIp == null) {
			return false;
		}
		for (DeviceModel device : devices) {
			if (deviceIp.equals(device.getIpAddress())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDeviceUpdated(DeviceModel device) {
		// Devices already listed, by equals, cause no UI work.
		if (devices != null && devices.contains(device)) {
			return;
		}
		// SWT widgets may only be touched on the display thread, so the addition is queued there.
		getShell().getDisplay().asyncExec(new AddDeviceRunnable(this, device));
	}

	/**
	 * The addresses of the network of the chosen interface ("first - last"), where the phones must be.
	 */
	private static String getIpRange() {
		SubnetUtils subnet = NetworkUtils.getSubnetUtils(NetworkUtils.getCurrentInterface());
		return subnet != null ? subnet.getInfo().getLowAddress() + " - " + subnet.getInfo().getHighAddress()
				: NetworkUtils.getLocalIpAddress();
	}
}
