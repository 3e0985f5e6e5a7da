/*
 * Runs a modal dialog for copying an object to a chosen CLU under a new name. The first
 * constructor suggests a free name by querying the tree model. The combo and text field are built
 * in createCustomArea, and the OK button is enabled only while the name is non-empty. On OK, the
 * chosen CLU and name are stored and the CLU is moved to the front of the caller's list. The
 * optional validator then checks the result, and the dialog reopens with its error message as the
 * label if the check fails.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.commands.rename.NameValidator;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.CLU;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CopyObjectDialog extends CustomTitleDialog {

	/**
	 * Held by reference, not copied, so the reordering in moveSelectedToFront is seen by the
	 * caller.
	 */
	private final List<CLU> clus;
	private Combo cluCombo;
	/**
	 * Stays null until OK is pressed.
	 */
	private CLU selectedClu;
	private String name;
	/**
	 * Text shown above the name field; executeCommand replaces it with the validator's error
	 * message before reopening.
	 */
	private String label;
	private Text nameText;
	private final NameValidator command;

	private static final String COPY_SUFFIX = "_copy";

	public CopyObjectDialog(Shell parentShell, List<CLU> clus, String label, String dialogTitle, String originalName, WindowId windowId, NameValidator command) {
		super(parentShell, windowId);
		this.clus = clus;
		this.label = label;
		// Until OK is pressed, getName returns this suggested name even if the dialog is
		// cancelled.
		this.name = generateCopyName(originalName);
		setTitle(dialogTitle);
		this.command = command;
	}

	public CopyObjectDialog(Shell parentShell, List<CLU> clus, String label, String title, WindowId windowId, NameValidator dupe) {
		super(parentShell, windowId);
		this.clus = clus;
		this.label = label;
		this.name = "";
		setTitle(title);
		this.command = dupe;
	}

	@Override
	public void createCustomArea(final Composite parentComposite) {
		super.createCustomArea(parentComposite);
		Composite dialogAreaComposite = new Composite(parentComposite, SWT.NONE);
		dialogAreaComposite.setLayout(new GridLayout());
		dialogAreaComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		WidgetFactory.createLabel(dialogAreaComposite, Messages.window_addobject_select_CLU_label);

		cluCombo = WidgetFactory.createCombo(dialogAreaComposite, clus.stream().map(CLU::getName).toArray(String[]::new), SWT.NONE, null);
		cluCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// With a single CLU there is nothing to choose, so the combo is shown but disabled.
		cluCombo.setEnabled(clus.size() > 1);

		Label l = new Label(dialogAreaComposite, SWT.WRAP);
		l.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		l.setText(label);

		nameText = new Text(dialogAreaComposite, SWT.NONE);
		nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		nameText.setText(name);
		nameText.addModifyListener(e -> updateOkButton());
		// Selecting the suggested name lets the user's first keystroke replace it.
		nameText.selectAll();
		nameText.setFocus();

		Composite fillerComposite = new Composite(dialogAreaComposite, SWT.NONE);
		fillerComposite.setLayout(new GridLayout());
		fillerComposite.setLayoutData(new GridData(0, 70));
		setPreferredWidth(450);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		getButton(IDialogConstants.OK_ID).setEnabled(false);
		// The OK state is computed from the field only when it already exists, so a prefilled
		// suggestion enables OK at once.
		if (nameText != null) {
			updateOkButton();
		}
	}

	public CLU getSelectedClu() {
		return selectedClu;
	}

	public String getName() {
		return name;
	}

	@Override
	protected void okPressed() {
		// The widgets are read before super.okPressed closes the dialog, since they are gone
		// afterwards.
		selectedClu = clus.get(cluCombo.getSelectionIndex());
		name = nameText.getText();
		moveSelectedToFront();
		super.okPressed();
		if (command != null) {
			executeCommand();
		}
	}

	private void moveSelectedToFront() {
		// Remove followed by insert at index 0, so the caller's list must be mutable; e.g. [A, B,
		// C] with B chosen becomes [B, A, C].
		if (clus.size() > 0 && clus.get(0) != selectedClu) {
			clus.remove(selectedClu);
			clus.add(0, selectedClu);
		}
	}

	public void updateOkButton() {
		// Only an empty name disables OK; a name of spaces still passes this check.
		getButton(IDialogConstants.OK_ID).setEnabled(!nameText.getText().isEmpty());
	}

	/**
	 * Generates a unique copy name based on the original name.
	 *
	 * @param originalName the name of the object/script being copied
	 * @return the unique copy name
	 */
	private String generateCopyName(String originalName) {
		int copyNumber = 0;
		String actualName;
		do {
			// The first try has no number, then numbers start at 1; e.g. if "Lamp_copy" exists but
			// "Lamp_copy1" does not, the result is "Lamp_copy1".
			String suffix = (copyNumber == 0) ? COPY_SUFFIX : COPY_SUFFIX + copyNumber;
			actualName = originalName + suffix;
			copyNumber++;
		} while (TreeModel.getInstance().getObjectByName(actualName) != null);
		return actualName;
	}

	/**
	 * Validates the entered name; if it is not valid, shows the error message and reopens the dialog.
	 */
	public void executeCommand() {
		if (!this.command.validate(selectedClu, name)) {
			label = this.command.getErrorMessage();
			// open rebuilds the contents, so the label now shows the error message and the name
			// field again shows the stored name.
			this.open();
		}
	}

}
