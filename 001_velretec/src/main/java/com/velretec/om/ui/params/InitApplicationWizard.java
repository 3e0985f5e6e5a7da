/*
 * Runs ApplicationInitPage for one tree node and applies its result on finish. performFinish
 * checks, in order: the editors' validity, a non-empty name and, when the name changed, uniqueness
 * on the CLU and the identifier pattern. Each failure shows an error and returns false, which
 * keeps the wizard open. On success it renames the model and tree node when needed, refreshes the
 * tree and lets the page apply the editor values.
 */
package com.velretec.om.ui.params;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.ApplicationInstance;
import com.velretec.om.model.TreeObject;
import com.velretec.om.wizard.naming.StyledWizard;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.TreeRefresher;

public class InitApplicationWizard extends StyledWizard {

	private ApplicationInitPage page;
	private final TreeObject treeObject;
	private final boolean readOnly;

	public InitApplicationWizard(TreeObject treeObject, boolean readOnly) {
		this.treeObject = treeObject;
		this.readOnly = readOnly;
	}

	public void addPages() {
		page = new ApplicationInitPage(treeObject, readOnly);
		page.setTitle(Messages.window_initapplication_lblTitle);
		page.setWizard(this);
		addPage(page);
	}

	public boolean performFinish() {
		if (!page.isValid()) {
			MessageBox2.showError(AppContext.getMainWindow().getShell(),
					Messages.common_lblError, page.getValidationMessage());
			return false;
		}
		// Only the empty string fails here. A name of spaces passes, but when it differs from the
		// current name the pattern check below rejects it.
		if (page.getName().isEmpty()) {
			MessageBox2.showError(AppContext.getMainWindow().getShell(),
					Messages.common_lblError,
					Messages.message_initapplication_lblNoNameApplication);
			return false;
		}

		ApplicationInstance app = (ApplicationInstance) treeObject
				.getSpecificObject();

		// When the name is unchanged both checks are skipped, so the application's own name never
		// counts as a duplicate.
		if (!page.getName().equals(app.getName())) {
			if (app.getClu().getApplicationByName(page.getName()) != null) {
				MessageBox2
						.showError(
								AppContext.getMainWindow().getShell(),
								Messages.common_lblError,
								Messages.message_initapplication_lblApplicationNameExists);
				return false;
			}

			if (!page.getName().matches("^[A-Za-z_][A-Za-z0-9_]*")) {
				MessageBox2
						.showError(
								AppContext.getMainWindow().getShell(),
								Messages.common_lblError,
								Messages.message_initapplication_lblWrongApplicationName);
				return false;
			}
		}

		// A parameter change alone also runs this block: the same name is set again and the tree
		// is refreshed.
		if (page.needsUpdate() || !page.getName().equals(app.getName())) {
			app.setName(page.getName());
			treeObject.setName(page.getName());
			TreeRefresher.refresh(treeObject, true);
		}
		// Runs whether or not anything changed; each editor saves its own values.
		page.applyChanges();

		return true;
	}
}
