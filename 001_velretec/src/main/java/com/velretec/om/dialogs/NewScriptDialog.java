/*
 * Runs a modal dialog for naming a new script and picking the CLU it belongs to. The dialog
 * listens to its own name field, enabling OK only while the text is non-empty. On OK, the chosen
 * CLU and the typed name are copied into fields, which the caller reads through the getters after
 * the dialog closes.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.CLU;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class NewScriptDialog extends CustomTitleDialog implements ModifyListener {

	private final List<CLU> clus;
	private Combo cluCombo;
	/**
	 * Stays null until OK is pressed, as does name, so a cancelled dialog yields null from both
	 * getters.
	 */
	private CLU selectedClu;
	private String name;
	/**
	 * Initial content of the name field; the first constructor uses an empty string.
	 */
	private String defaultName;
	private final String label;
	private Text nameText;

	public NewScriptDialog(Shell parentShell, List<CLU> clus, String label) {
		super(parentShell, WindowId.NEW_SCRIPT);
		this.clus = clus;
		this.label = label;
		defaultName = "";
		setTitle(Messages.common_lblNewScriptName);
	}

	public NewScriptDialog(Shell parentShell, List<CLU> clus, String label, String defaultName) {
		super(parentShell, WindowId.NEW_SCRIPT);
		this.clus = clus;
		this.label = label;
		this.defaultName = defaultName;
		setTitle(Messages.common_lblNewScriptName);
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
		// The combo can only be changed when there is more than one CLU to pick from.
		cluCombo.setEnabled(clus.size() > 1);
		WidgetFactory.createLabel(dialogAreaComposite, label);

		nameText = new Text(dialogAreaComposite, SWT.NONE);
		nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		nameText.setText(defaultName);
		// The listener is added after setText, so a nonempty defaultName does not enable OK until
		// the user edits the field.
		nameText.addModifyListener(this);

		Composite fillerComposite = new Composite(dialogAreaComposite, SWT.NONE);
		fillerComposite.setLayout(new GridLayout());
		fillerComposite.setLayoutData(new GridData(0, 70));
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// OK starts disabled whether or not a default name is present; only modifyText can enable
		// it.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	public CLU getSelectedClu() {
		return selectedClu;
	}

	public String getName() {
		return name;
	}

	@Override
	protected void okPressed() {
		// Read before super.okPressed closes the dialog and its widgets.
		selectedClu = clus.get(cluCombo.getSelectionIndex());
		name = nameText.getText();
		super.okPressed();
	}

	@Override
	public void modifyText(ModifyEvent e) {
		getButton(IDialogConstants.OK_ID).setEnabled(!nameText.getText().isEmpty());
	}
}
