/*
 * Two-page install wizard: SelectApplicationPage, then CluSelectionPage. getNextPage stops the
 * user from leaving the first page without a selection, and otherwise fills the CLU page from the
 * chosen application. performFinish checks the name, requires both selections and rejects a name
 * already on the chosen CLU. It installs nothing; callers read getApplicationInfo, getCLU and
 * getApplicationName after a successful finish.
 */
package com.velretec.om.ui.params;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.param.descriptor.ApplicationDescriptor;
import com.velretec.om.wizard.naming.StyledWizard;
import com.velretec.om.utils.save.AppContext;

import org.eclipse.jface.wizard.IWizardPage;

public class InstallApplicationWizard extends StyledWizard {

	private SelectApplicationPage applicationPage;
	private CluSelectionPage cluPage;
	/**
	 * Set only by a successful performFinish; null before that.
	 */
	private String applicationName;

	public InstallApplicationWizard() {
	}

	public void addPages() {
		applicationPage = new SelectApplicationPage();
		applicationPage.setTitle(Messages.window_installapplication_lblChoiceApplication);
		applicationPage.setWizard(this);
		cluPage = new CluSelectionPage("CLU");
		cluPage.setTitle(Messages.window_installapplication_lblChoiceCLU);
		cluPage.setWizard(this);
		addPage(applicationPage);
		addPage(cluPage);
	}
	
	public IWizardPage getNextPage(IWizardPage currentPage){
		
		if(currentPage instanceof SelectApplicationPage){
			if(applicationPage.getSelectedApplication() == null){
				MessageBox2.showError(AppContext.getMainWindow().getShell(),Messages.common_lblError, Messages.message_selectcorrectapplication_lblMessage);
				return currentPage;
			}
			// Runs on every call from the first page, reloading the compatible CLUs and resetting
			// the CLU page to incomplete.
			cluPage.populate(applicationPage.getSelectedApplication());
			return super.getNextPage(currentPage);
		} else
		return super.getNextPage(currentPage);
	}

	@Override
	public boolean performFinish() {

		// validateName trims the text and writes it back first, so the name read below is the
		// checked one.
		if(!cluPage.validateName()){
			MessageBox2.showError(AppContext.getMainWindow().getShell(),Messages.common_lblError, Messages.message_wrongapplicationname_lblMessage);
			return false;
		}
		
		if(applicationPage.getSelectedApplication() == null ||
			cluPage.getSelectedCLU() == null){
			return false;
		}
		

		
		applicationName = cluPage.getApplicationName();
		if (cluPage.getSelectedCLU().getApplicationByName(applicationName) != null) {
								
			MessageBox2
					.showError(
							AppContext.getMainWindow().getShell(),
							Messages.common_lblError,
							Messages.message_applicationnameexists_lblMessage);
			return false;
				}		
		
		return true;
	}

	/**
	 * Passes through to the selection page, which may ask the server and return null on an IO
	 * error.
	 */
	public ApplicationDescriptor getApplicationInfo() {
		return applicationPage.getApplicationInfo();
	}
	
	public CLU getCLU(){
		return cluPage.getSelectedCLU();
	}
	
	public String getApplicationName(){
		return applicationName;
	}

}
