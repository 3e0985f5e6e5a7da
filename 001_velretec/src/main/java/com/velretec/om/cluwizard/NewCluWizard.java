/*
 * Wizard with one details page that adds a CLU to the project from a typed name and IP address.
 * performFinish validates the page and refuses a name or address already in use. It asks before
 * going on when a configuration already exists, then reads discovery data for the address with the
 * project cipher key, adds the result to the tree and reveals it. Every failure is shown in a
 * dialog and false is returned, so the wizard stays open for another try.
 */
package com.velretec.om.cluwizard;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.commands.rename.CluRenameCommand;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.WrappedException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.CluHelper;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.ui.StyledWizard;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class NewCluWizard extends StyledWizard {

	private CluDetailsPage detailsPage;

	private static Logger log = Logger.getLogger(NewCluWizard.class);

	public NewCluWizard() {
		super();
	}

	@Override
	public void addPages() {
		detailsPage = new CluDetailsPage("CLU");
		detailsPage.setTitle(Messages.window_newclu_lblTitle);
		detailsPage.setWizard(this);
		addPage(detailsPage);
	}

	@Override
	public boolean performFinish() {
		final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

		// Validation runs first; it also trims the name in the field, so every later getName call
		// sees the trimmed value.
		if (!detailsPage.isInputValid()) {
			CustomMessageDialog.showError(window.getShell(), Messages.common_lblValidation, detailsPage.getValidationMessage());
			return false;
		}

		// Name and IP are both checked before anything else happens; if either is taken the else
		// branch reports it, and when both are taken only the name message is shown.
		boolean isClustNameUsed = !CluRenameCommand.isAvailableCluName(null, detailsPage.getName());
		CLU clu = ObjectManagerModel.getInstance().getCluByIp(detailsPage.getIpAddress());
		boolean isClustIpUsed = clu != null;

		if (!isClustNameUsed && !isClustIpUsed) {
			try {
				boolean isConfigurationExist = ObjectManagerModel.getInstance().isConfigurationExists();

				if (isConfigurationExist) {
					// Declining the confirmation returns false before the cipher key is read or
					// discovery runs.
					if (!CustomMessageDialog.confirm(getShell(), Messages.common_lblQuestion, Messages.message_cleaningconfigurationonclu_lblMessage)) {
						return false;
					}
				}

				CipherKey key = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
				// The item starts with an empty name and only the address; the calls in this block
				// can throw the checked exceptions caught below.
				final CluItem cluItem = new CluItem("", detailsPage.getIpAddress());
				cluItem.setIpAddress(detailsPage.getIpAddress());

				CluHelper.applyDiscoveryData(key, cluItem);
				// The discovery data names the CLU after its serial; the typed name replaces it.
				cluItem.getClu().setName(detailsPage.getName());
				// A null result skips the refresh and reveal, but the wizard still finishes with
				// true.
				TreeObject obj = CluHelper.addDiscoveredClu(cluItem, isConfigurationExist, this.getShell(), null);
				if (obj != null) {
					// The parent node is refreshed so that the new CLU shows before it is revealed.
					AppContext.getNavigationView().refreshObject(obj.getParent());
					AppContext.revealObject(obj, true);
				}

				return true;
			} catch (TimeoutException e) {
				// Each catch logs the cause and shows a matching error dialog; control then falls
				// to return false, leaving the wizard open.
				log.warn("Can't connect to the CLU at address:" + detailsPage.getIpAddress(), e);
				CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(), Messages.message_errorclu_lblTitle, Messages.message_errorclu_lblNoConnect + " "
						+ detailsPage.getIpAddress());
			} catch (FileNotFoundException e) {
				log.warn("On CLU missing configuration file with information about the CLU and the connected Input/Output modules.", e);
				CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(), Messages.message_errorclu_lblTitle, Messages.message_error_lblNotFoundConfigFile);
			} catch (IOException e) {
				log.warn("An unexpected error occurred while retrieving CLU configuration file with information about the connected I/O modules.", e);
				CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(), Messages.message_errorclu_lblTitle,
						Messages.message_errordownloadingfile_lblErrorConfigurationFile);
			} catch (WrappedException e) {
				log.warn("An unexpected error occurred while retrieving CLU configuration file with information about the connected I/O modules.", e);
				CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(), Messages.message_errorclu_lblTitle,
						Messages.message_errordownloadingfile_lblErrorConfigurationFile);
			} catch (UnsupportedCLUException e) {
				log.warn("CLU which isn't in a interfaces base was detected.\n", e);
				CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(), Messages.message_notsupportedclu_lblTitle,Messages.message_notsupportedclu_lblMessage);
			}
			return false;
		} else {
			if (isClustNameUsed) {
				// The clashing object is looked up among CLUs and containers so the message can
				// say which kind already holds the name.
				TreeObject projectObject = TreeModel.getInstance().getObjectByName(detailsPage.getName(), new ObjectType[] { ObjectType.CLU, ObjectType.CONTAINER });
				String errorMessage = "";
				if (projectObject.getType() == ObjectType.CLU) {
					errorMessage = Messages.message_createcluerror_lblExistingNameCLU;
				} else if (projectObject.getType() == ObjectType.CONTAINER) {
					errorMessage = Messages.message_createcluerror_lblExistingNameContainer;
				}
				
				CustomMessageDialog.showError(detailsPage.getShell(), Messages.message_createcluerror_lblTitle, errorMessage);

			} else if (isClustIpUsed) {
				// The message ends with the name of the CLU that already uses the address.
				CustomMessageDialog.showError(detailsPage.getShell(), Messages.message_createcluerror_lblTitle, Messages.message_createcluerror_lblAddressExists
						+ clu.getName());

			}

		}
		return false;
	}

}
