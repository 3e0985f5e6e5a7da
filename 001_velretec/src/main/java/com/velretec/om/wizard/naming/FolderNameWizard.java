/*
 * Asks for a new folder name on one ParamNameWizardPage and accepts it only when the page's own
 * validation passes and the project has no folder of that name yet. The accepted name, lowercased,
 * is kept for getFolderName, which returns null until a finish succeeds.
 */
package com.velretec.om.wizard.naming;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.eventparam.ParamNameWizardPage;

import java.util.Locale;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class FolderNameWizard extends Wizard {

	private ParamNameWizardPage page;
	private String folderName;

	private final String baseName;
	private final String title;

	private final Shell shell;
	private final IProject project;

	public FolderNameWizard(Shell shell, IProject project, String baseName, String title) {
		this.baseName = baseName;
		this.title = title;
		this.shell = shell;
		this.project = project;
	}

	@Override
	public void addPages() {
		page = new ParamNameWizardPage(baseName);
		page.setTitle(title);
		page.setMessage(Messages.window_checkfolder_hdrGiveFolderName);
		page.setWizard(this);
		addPage(page);
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		// Tags the dialog area two levels above the page container with a CSS class and forces
		// inherited backgrounds before the pages are built.
		pageContainer.getParent().getParent().setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd");
		pageContainer.getParent().getParent().setBackgroundMode(SWT.INHERIT_FORCE);
		super.createPageControls(pageContainer);
	}

	@Override
	public boolean performFinish() {
		IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

		if (!page.validateName()) {
			MessageBox2.showError(activeWorkbenchWindow.getShell(), Messages.common_lblValidation,
					page.getValidationMessage());
			return false;
		}

		// Lowercasing with Locale.ROOT keeps the result independent of the user's locale, and the
		// existence check looks for the lowercased name, so entering "Docs" is rejected when a
		// folder "docs" already exists.
		String folderName = page.getParamName().toLowerCase(Locale.ROOT);
		if (project.getFolder(folderName).exists()) {
			MessageBox2.showError(shell, Messages.message_directoryexists_lblTitle,
					Messages.message_directoryexists_lblMessage);
			return false;
		}

		this.folderName = folderName;
		return true;
	}

	public String getFolderName() {
		return folderName;
	}

}
