/*
 * Sends configuration to every CLU that has unsaved changes, and possibly to the CLU selected in
 * the navigation view when the feature flag is on. If nothing is queued, it asks whether to send
 * to every CLU instead. Before anything is sent, it checks each CLU for a missing WiFi SSID and
 * stops if any needs one. The CLUs are then sent one by one through a non-interactive
 * ConfigurationSender, and the result message depends on how many sends succeeded.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.FeatureFlags;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.MacOsReloadUtils;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.views.NavigationView;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;

public class SendChangedCluAction extends BaseImageAction {
	
	/**
	 * Supplies the shell that parents every dialog and message box this action shows.
	 */
	private final IWorkbenchWindow window;
	
	public SendChangedCluAction(final IWorkbenchWindow window) {
		super();
		setEnabled(true);
		setId("com.velretec.om.sendChangedCLUs");
		setText(Messages.toolbar_lblSendAll);
		setToolTipText(Messages.toolbar_tooltipSendAll);
		setImagePath("icons/toolbar/multiup.png");
		this.window = window;
	}
	
	@Override
	public void run() {
		int numberSent = 0;
		List<TreeObject> modifiedClus = new LinkedList<>();
		
		// getAllCluObjectList is called with the same (false, false) arguments in every loop here,
		// so each pass sees the same set of CLU tree objects.
		for (TreeObject cluObject : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
			if (cluObject.isDirty()) {
				modifiedClus.add(cluObject);
			}
		}
		
		// Add currently selected Clu
		if (FeatureFlags.isEnabled()) {
			TreeObject selectedCLUObject = AppContext.getSelectedObject(AppContext.getNavigationView());
			// The contains check keeps a selected CLU that is also dirty from being queued, and
			// sent, twice.
			if (selectedCLUObject.getType() == ObjectType.CLU && !modifiedClus.contains(selectedCLUObject)) {
				modifiedClus.add(selectedCLUObject);
			}
		}
		//Confirm that you want to send all CLUs, if there are no modified ones
		if (modifiedClus.isEmpty()) {
			MessageDialog dialog = new MessageDialog(window.getShell(), Messages.message_common_lblSending, null, Messages.message_sending_lblCorrectConfiguration, MessageDialog.QUESTION, new String[] {
				IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0); // yes
			// is
			// the
			// default
			
			int dialogResult = dialog.open();
			if (dialogResult != 0) { // 0 is yes
				return;
			}
			
			// Reached only after the user confirms; at that point every CLU is queued, dirty or
			// not.
			for (TreeObject cluObject : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
				modifiedClus.add(cluObject);
			}
		}
		ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
		
		// This scans all CLUs, not only the queued ones. A single CLU for which needsWiFiSsid
		// returns true stops the action with a warning before anything is sent.
		for (TreeObject cluObject : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
			if (TreeObjectRules.needsWiFiSsid(cluObject, projectProperties) == true) {
				MessageBox2.showWarning(window.getShell(), Messages.message_common_lblSending, Messages.message_errorNoConfigurarion_errorMessage);
				return;
			}
		}
		
		// numberSent counts both successful sends and CLUs skipped for needing a WiFi SSID, so a
		// skipped CLU does not count as a failure.
		for (TreeObject cluContainerObject : modifiedClus) {
			if (TreeObjectRules.needsWiFiSsid(cluContainerObject, projectProperties) == true) {
				numberSent++;
				continue;
			}
			ConfigurationSender cluConfigSender = new ConfigurationSender(cluContainerObject, false);
			cluConfigSender.setInteractive(false);
			cluConfigSender.run();
			
			if (cluConfigSender.isSuccessful()) {
				numberSent++;
			}
		}
		
		//all CLU configs succesfuly sent
		if (modifiedClus.size() == numberSent) {
			// syncExec runs the dirty reset and view refresh on the UI thread and waits for them
			// before the message box opens.
			Display.getDefault().syncExec(() -> {
				NavigationView navigationView = AppContext.getNavigationView();
				navigationView.setDirty(false);
				WorkbenchHelper.refreshViews(true, false);
				MacOsReloadUtils.reloadViewsOnMacOs();
			});
			MessageBox2.showWarning(window.getShell(), Messages.message_sendcompleted_lblTitle, Messages.message_sendcompleted_lblSuccessSending);
		} else if (numberSent > 0) { //not all of CLU configs succesfuly send
			MessageBox2.showNotification(window.getShell(), Messages.message_sendcompleted_lblTitle, Messages.message_sendcompleted_lblMessage);
		} else if (modifiedClus.size() > 0 && numberSent == 0) {
			boolean isAnyClonedCLU = false;
			// Scans the queued CLUs for one that has a valid configuration on the device. The
			// failure notice shows only when such a CLU exists; otherwise the failed send passes
			// silently.
			for (TreeObject cluCont : modifiedClus)
				// if not CLU was ever configured, config now is not valid and we should not notify user about failed send
				if (((CLU) cluCont.getSpecificObject()).isValidConfigurationOnCLU()) {
					isAnyClonedCLU = true;
					break;
				}
			if (isAnyClonedCLU)
				MessageBox2.showNotification(window.getShell(), Messages.message_failedsend_lblTitle, Messages.message_failedsend_lblMessage);
		}
		
	}
	
}
