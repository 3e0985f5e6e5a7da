/*
 * Lets the user save a diagnostic package for a list of CLUs. The dialog shows a fixed explanatory
 * label and relabels OK as Save. Pressing it opens a save-file dialog that repeats until the user
 * cancels, picks a file that does not exist, or agrees to overwrite an existing one. With a chosen
 * path, a ProgressDialog runs DiagnosticPackRunnable, which reads the clus field, and then the
 * dialog closes.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.service.TreeModel;

import java.io.File;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class CluDiagnosticDialog extends BaseDialog {

	/**
	 * Package-private so that DiagnosticPackRunnable can pass this list to the archive builder.
	 */
	final List<CLU> clus;
	private final static int DEFAULT_WIDTH = 300;
	private Label statusLabel;
	private Composite contentComposite;

	public CluDiagnosticDialog(Shell parentShell, List<CLU> clus) {
		super(parentShell, WindowId.DIAGNOSTIC_CLU);
		this.clus = clus;
		// update title
		setTitle(Messages.common_lblDebuggingCLU);

		// Override default width
		setDialogWidth(DEFAULT_WIDTH);
	}

	@Override
	protected void createDialogContent(Composite parent) {
		contentComposite = new Composite(parent, SWT.NONE);
		GridLayout contentGridLayout = new GridLayout();
		contentComposite.setLayout(contentGridLayout);
		contentComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		statusLabel = new Label(contentComposite, SWT.WRAP);
		GridData statusLabelGridData = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
		statusLabel.setLayoutData(statusLabelGridData);

		String saveDiagnosticFilesDownloadingFromAllCLUAndLogAndProject = Messages.window_cluDiagnostic_saveDiagnosticFilesDownloadingFromAllCLUAndLogAndProject;
		statusLabel.setText(saveDiagnosticFilesDownloadingFromAllCLUAndLogAndProject);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// This runs after super because the OK button must already exist before its label can be
		// replaced.
		getButton(IDialogConstants.OK_ID).setText(Messages.common_lblSave);
	}

	@Override
	protected void okPressed() {
		String fileToSavePath = null;
		boolean overwriteConfirmed = false;
		FileDialog savePathDialog = new FileDialog(getParentShell(), SWT.SAVE);
		savePathDialog.setFilterExtensions(new String[] { "*.zip" });
		savePathDialog.setFilterNames(new String[] { "Zipfiles(*.zip)" });
		savePathDialog
				.setFileName(TreeModel.getInstance().getProject().getName() + "_diagnosticPack.zip");

		// The loop ends on cancel (a null path), on a path that does not exist, or on Yes to
		// overwrite. A No answer reopens the same file dialog with the same filter and name.
		while (!overwriteConfirmed) {

			fileToSavePath = savePathDialog.open();

			if (fileToSavePath == null) {
				overwriteConfirmed = true;
				continue;
			}

			if (new File(fileToSavePath).exists()) {
				MessageBox messageBox = new MessageBox(savePathDialog.getParent(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
				messageBox.setMessage(fileToSavePath + Messages.message_existOverwriting_messageLbl);
				int yesNo = messageBox.open();
				overwriteConfirmed = (yesNo == SWT.YES);

			} else {
				overwriteConfirmed = true;
			}

		}

		// A null path means the user cancelled. The dialog still closes through super.okPressed in
		// both cases.
		if (fileToSavePath != null) {
			ProgressDialog dialog = new ProgressDialog(getShell(),
					Messages.message_creatingDiagnosticPackage_messageLbl);
			dialog.runInBackground(false, new DiagnosticPackRunnable(this, fileToSavePath));
		}

		super.okPressed();
	}

}
