package com.velretec.om.sendinterface;

import com.velretec.Messages;
import com.velretec.om.model.DeviceModel;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.net.protocol.DeviceManager;
import com.velretec.om.net.protocol.InterfaceListener;
import com.velretec.om.ui.StyledWizard;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.TableItem;

/**
 * A wizard sending zip interface file to mobile devices.
 */
public class SendZipWizard extends StyledWizard {

	/** The Constant WIZARD_PAGE_NAME. */
	private static final String WIZARD_PAGE_NAME = "SEND_INTERFACE_PAGE";

	/** The page. */
	SendZipInterfacePage page;

	/** The name of diagram for which we send zip file. */
	private final String diagramName;

	/** The poll job. */
	private CheckMobileDevicesJob pollJob;

	/**
	 * Creates a wizard that sends zip file to mobile device.
	 * 
	 * @param zipFileName
	 *            name of the diagram whose zip file is sent
	 */
	public SendZipWizard(String zipFileName) {
		super();

		// This is a diagram name; the zip path and name are looked up from its container on each
		// call.
		this.diagramName = zipFileName;
	}

	/**
	 * Gets the zip file path.
	 * 
	 * @return the zip file path
	 */
	public String getZipFilePath() {
		// Looked up on every call, so a zip created after the wizard opened is found.
		DiagramContainer specificObject = (DiagramContainer) TreeModel.getInstance().getObjectByName(this.diagramName, ObjectType.DIAGRAM_CONTAINER)
				.getSpecificObject();
		return specificObject.getZipFilePath();
	}

	/**
	 * Gets the zip file name.
	 * 
	 * @return the zip file name
	 */
	public String getZipFileName() {
		DiagramContainer specificObject = (DiagramContainer) TreeModel.getInstance().getObjectByName(this.diagramName, ObjectType.DIAGRAM_CONTAINER)
				.getSpecificObject();
		return specificObject.getZipFileName();
	}

	@Override
	public void addPages() {
		page = new SendZipInterfacePage(WIZARD_PAGE_NAME, diagramName);
		page.setTitle(Messages.toolbar_lblSendFileInterfaceToMobileDevice);
		page.setWizard(this);
		addPage(page);

		// The page receives device updates from here on; finish and cancel both detach it again.
		DeviceManager.getInstance().setListener(page);

		startPolling();

	}

	@Override
	public boolean performFinish() {

		// Detaches the page so DeviceManager no longer calls into it.
		DeviceManager.getInstance().setListener((InterfaceListener) null);

		stopPolling();

		return true;
	}

	@Override
	public boolean performCancel() {

		DeviceManager.getInstance().setListener((InterfaceListener) null);

		// Cancel also stops the poll job, as finish does.
		stopPolling();

		return super.performCancel();
	}

	/**
	 * This method set devices to be parsed to proper lalyout.
	 * 
	 * @param devices
	 *            parsed devices.
	 */
	public void setDevices(List<DeviceModel> devices) {

		page.updateDevices(devices);
	}

	/**
	 * Gets the selected devices.
	 * 
	 * @return device that is selected
	 */
	public List<DeviceModel> getSelectedDevices() {
		List<DeviceModel> selectedModels = new ArrayList<DeviceModel>();
		// Returns an empty list, never null, when there is no page, no table or no selection.
		if (this.page == null || this.page.getDeviceTable() == null || this.page.getDeviceTable().getSelectionCount() <= 0) {
			return selectedModels;
		}
		for (TableItem item : this.page.getDeviceTable().getSelection()) {
			// Rows without a model are skipped.
			if (item.getData() != null) {
				selectedModels.add((DeviceModel) item.getData());
			}
		}
		return selectedModels;

	}

	/**
	 * Start polling.
	 */
	private void startPolling() {
		pollJob = new CheckMobileDevicesJob(this);
		// The first poll runs 2000 ms after the wizard adds its pages.
		pollJob.schedule(CheckMobileDevicesJob.POLL_INTERVAL);
	}

	/**
	 * Stop polling.
	 */
	private void stopPolling() {
		// Does nothing if polling never started.
		if (pollJob == null) {
			return;
		}
		pollJob.cancel();
	}
}
