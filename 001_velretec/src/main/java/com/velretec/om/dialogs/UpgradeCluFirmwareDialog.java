/*
 * Lists every CLU from the model with its name, IP, MAC and current firmware version, and offers
 * upgrade actions for one CLU, for all CLUs, from a file, and a refresh. The constructor loads the
 * CLU list and starts FirmwareDownloadTask before any widget exists, because createDialogContent
 * reads firmwares and the version map. The package-private fields and methods are the state shared
 * with the table listener, the button listeners and the task. selectedClu follows the table
 * selection, and isUpToDate decides both the Update and the Update-all button states.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.commands.clu.UpgradeCluFirmwareAction;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.FirmwareModel;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.CluHelper;
import com.velretec.om.utils.clu.Version;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * 
 * This dialog will automatically check CLU communication and firmware. Plz make
 * sure you have network connection.
 *
 */
public class UpgradeCluFirmwareDialog extends BaseDialog {

	/**
	 * Three plus one gives the four columns named in COLUMN_TITLES; both column loops use
	 * DEFAULT_COLUMNS + 1.
	 */
	private static final int DEFAULT_COLUMNS = 3;

	private static final int DIALOG_HEIGHT = 530;

	/**
	 * Marks a CLU whose version could not be read or parsed; isUpToDate treats such a CLU as up to
	 * date.
	 */
	private static final String NO_VERSION = "-";

	/**
	 * Sent as the argument of get(...) in each command built by queryFirmwareVersions.
	 */
	public static final String FIRMWARE_VERSION_QUERY = "17";

	private Composite listComposite;
	private Composite buttonComposite;
	/**
	 * Package-private so that CluSelectionListener2 can enable and disable it.
	 */
	Button updateButton;
	private Button updateAllButton;
	private Button updateFromFileButton;
	private Button refreshButton;
	private Table cluTable;
	private static final String[] COLUMN_TITLES = { Messages.common_lblCLUname, Messages.common_lblIPAddress,
			Messages.common_lblMACAddress, Messages.common_lblCurrentFirmware, };

	/**
	 * Filled once in the constructor; the table, the version query and every listener iterate this
	 * same list.
	 */
	final List<CLU> clus;

	/**
	 * Set by CluSelectionListener2, and null while no row is selected.
	 */
	CLU selectedClu;

	/**
	 * Written by FirmwareDownloadTask, and stays null if the first download throws; entry 0 is
	 * shown as the latest available firmware.
	 */
	List<FirmwareModel> firmwares;

	/**
	 * Keyed by the CLU objects of clus and refilled by each queryFirmwareVersions call; column 3
	 * and isUpToDate both read it.
	 */
	private final Map<CLU, String> firmwareVersions = new HashMap<>();

	/**
	 * Constructor.
	 * 
	 * @param parentShell parent shell
	 */
	public UpgradeCluFirmwareDialog(Shell parentShell) throws IOException {
		super(parentShell, WindowId.UPGRADE_CLU_FIRMWARE);
		setTitle(Messages.menu_tools_lblUpgradeCLUFirmware);
		setDialogHeight(DIALOG_HEIGHT);
		clus = ObjectManagerModel.getInstance().getAllCluList(false);
		// Started here, in the constructor, ahead of createDialogContent, which builds its label
		// and rows from what this task writes.
		new ProgressDialog(parentShell, Messages.message_downloadLatestFirmware_lblMessage)
				.runInBackground(false, new FirmwareDownloadTask(this));
	}

	@Override
	protected void createDialogContent(Composite parent) {
		listComposite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 5;
		gridLayout.marginBottom = 5;
		gridLayout.marginTop = 5;
		listComposite.setLayout(gridLayout);
		listComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Label labelMessage = new Label(listComposite, SWT.WRAP);
		// A null or empty list shows the server-connection error text; otherwise the version of
		// entry 0 is shown.
		if (firmwares == null || firmwares.isEmpty()) {
			labelMessage.setText(Messages.window_ServerConnError_lblTitle);
		} else {
			labelMessage.setText(
					Messages.window_lastAvalibleFirmware_lblTitle + " " + firmwares.get(0).getFirmwareVersion());
		}

		cluTable = new Table(listComposite, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		cluTable.setLinesVisible(true);
		cluTable.setHeaderVisible(true);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.heightHint = 100;
		cluTable.setLayoutData(gridData);

		for (int i = 0; i < DEFAULT_COLUMNS + 1; i++) {
			TableColumn column = new TableColumn(cluTable, SWT.NONE);
			column.setText(COLUMN_TITLES[i]);
		}

		for (CLU clu : clus) {
			CLU currentClu = clu;
			TableItem items = new TableItem(cluTable, SWT.NONE);

			items.setText(0, currentClu.getName());
			items.setText(1, currentClu.getIpAddress());
			items.setText(2, currentClu.getMacAddress());
			items.setText(3, getFirmwareVersion2(clu));
			// The row keeps its CLU as data, which the selection listener and updateRowFirmware
			// read back.
			items.setData(currentClu);
		}
		// Packing after the rows are added sizes each column to its widest text.
		for (int i = 0; i < DEFAULT_COLUMNS + 1; i++) {
			cluTable.getColumn(i).pack();
		}

		cluTable.addSelectionListener(new CluSelectionListener2(this));

		this.buttonComposite = new Composite(this.listComposite, SWT.NONE);
		GridLayout buttonCompositeLayout = new GridLayout(4, false);
		buttonCompositeLayout.marginWidth = 5;
		buttonCompositeLayout.marginHeight = 5;
		buttonCompositeLayout.marginBottom = 5;
		buttonCompositeLayout.marginTop = 5;

		buttonComposite.setLayout(buttonCompositeLayout);
		this.updateFromFileButton = new Button(buttonComposite, SWT.PUSH);
		this.updateFromFileButton.setText(Messages.common_lblUpdateFromFile);
		this.updateFromFileButton.addSelectionListener(new UpdateFromFileListener(this));

		this.updateButton = new Button(buttonComposite, SWT.PUSH);
		this.updateButton.setText(Messages.common_lblUpdate);
		// Disabled until a row holding an out-of-date CLU is selected.
		this.updateButton.setEnabled(false);
		this.updateButton.addSelectionListener(new UpdateSelectedListener(this));

		this.updateAllButton = new Button(buttonComposite, SWT.PUSH);
		this.updateAllButton.setText(Messages.window_upgradeCLUFirmware_lblButtonUpdateAllCLU);
		this.updateAllButton.addSelectionListener(new UpdateAllListener(this));

		this.refreshButton = new Button(buttonComposite, SWT.PUSH);
		this.refreshButton.setText(Messages.window_upgradeCLUFirmware_lblButtonRefresh);
		this.refreshButton.addSelectionListener(new RefreshListener(this));
		// Called last because it writes updateAllButton, which has to exist by this point.
		updateUpgradeAllState();
	}

	/**
	 * Rows are matched by CLU name, not by instance, so every row with that name gets the new
	 * version text.
	 */
	void updateRowFirmware(CLU toUpdate) {
		for (TableItem item : Arrays.asList(this.cluTable.getItems())) {
			CLU data = (CLU) item.getData();
			if (toUpdate.getName().equals(data.getName())) {
				item.setText(3, getFirmwareVersion2(toUpdate));
			}
		}
	}

	private String getFirmwareVersion2(CLU clu) {
		return this.firmwareVersions.get(clu);
	}

	/**
	 * Sends one command per CLU, in the form "<nameOnCLU>:get(17)", to that CLU's IP address and
	 * records the parsed version or "-". Clearing the map first removes the results of an earlier
	 * run.
	 */
	final void queryFirmwareVersions() {

		this.firmwareVersions.clear();
		for (CLU c : this.clus) {
			String command = c.getNameOnCLU() + ":get(" + FIRMWARE_VERSION_QUERY + ")";
			String value = CluHelper.sendCommandOrNull(command, c.getIpAddress());
			if (value == null || "".equals(value)) {
				this.firmwareVersions.put(c, NO_VERSION);
				continue;
			}
			// the reply has four colon-separated parts, the last one holds the version
			String[] output = value.split(":");
			// Example: the reply "a:b:c:1.2.3" splits into four parts and records "1.2.3" if
			// Version accepts it. Any other part count, or an invalid last part, records "-".
			if (4 == output.length) {
				if (Version.isValidVersion(output[3])) {
					this.firmwareVersions.put(c, output[3]);
				} else {
					this.firmwareVersions.put(c, NO_VERSION);
				}
			} else {
				this.firmwareVersions.put(c, NO_VERSION);
			}
		}
	}

	final void updateUpgradeAllState() {
		// Set to true by any CLU that is behind; the loop checks every CLU and does not stop
		// early.
		boolean enableUpgradeAll = false;
		for (CLU clu : clus) {
			if (!isUpToDate(clu)) {
				enableUpgradeAll = true;
			}
		}
		this.updateAllButton.setEnabled(enableUpgradeAll);
	}

	boolean isUpToDate(CLU c) {
		// Without a firmware list, a compatible firmware or a readable version the CLU counts as
		// up to date, so it is never offered for upgrade.
		if (firmwares == null || this.firmwareVersions.get(c) == null
				|| this.firmwareVersions.get(c).equals(NO_VERSION)) {
			// This also holds when firmwares is null, so findCompatibleFirmware below is reached
			// only with a list.
			return true;
		}
		FirmwareModel compatible = findCompatibleFirmware(c);
		if (compatible == null) {
			return true;
		}
		// Up to date when Version.compareStrings(available, installed) returns zero or less.
		return Version.compareStrings(compatible.getFirmwareVersion(), this.firmwareVersions.get(c)) <= 0;
	}

	/**
	 * Returns the first firmware, in list order, whose isCompatible accepts the CLU, or null if none does.
	 */
	final FirmwareModel findCompatibleFirmware(final CLU clu) {
		// Linear scan: with 3 entries of which only index 2 accepts the CLU, entry 2 is returned;
		// if none accepts, counter reaches 3 and null is returned. Expects firmwares to be
		// non-null.
		int counter = 0;
		while (firmwares.size() > counter && !firmwares.get(counter).isCompatible(clu)) {
			counter++;
		}
		if (counter >= firmwares.size()) {
			return null;
		}
		FirmwareModel firmwareToUpload = firmwares.get(counter);
		return firmwareToUpload;
	}

	/**
	 * Runs an UpgradeCluFirmwareAction against the CLU's IP address with the given firmware URL,
	 * which the from-file listener passes as null.
	 */
	void upgradeClu(CLU toUpgrade, String firmwareUrl) {
		final UpgradeCluFirmwareAction update = new UpgradeCluFirmwareAction(AppContext.getWindow());
		update.setFirmwareUrl(firmwareUrl);
		update.setCluAddress(toUpgrade.getIpAddress());
		update.run();
	}
}
