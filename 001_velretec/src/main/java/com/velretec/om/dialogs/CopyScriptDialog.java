/*
 * Asks for a target CLU and a name for a copied script. The combo lists CLU names in the same
 * order as clus, so its selection index maps straight back into that list when OK is pressed.
 * Callers then read the results through getSelectedClu and getScriptName. OK stays disabled while
 * the name field is empty, and a modify listener on the field keeps that state current.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.CLU;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CopyScriptDialog extends BaseDialog {

	private final List<CLU> clus;
	private Combo cluCombo;
	private Text nameText;
	private CLU selectedClu;
	private String scriptName;
	private String initialName;
	private final String labelText;

	public CopyScriptDialog(Shell parentShell, List<CLU> clus, String labelText) {
		// The shorter constructor starts the name field empty, so OK starts disabled.
		this(parentShell, clus, labelText, "");
	}

	public CopyScriptDialog(Shell parentShell, List<CLU> clus, String labelText, String initialName) {
		super(parentShell, WindowId.NEW_SCRIPT);
		this.clus = clus;
		this.labelText = labelText;
		this.initialName = initialName;
		setTitle(Messages.common_lblCopiedScriptName);
	}

	@Override
	public void createDialogContent(Composite parent) {
		super.createDialogContent(parent);

		Composite level1Composite = new Composite(parent, SWT.NONE);
		level1Composite.setLayout(new GridLayout());
		level1Composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// label
		WidgetFactory.createLabel(level1Composite, Messages.window_addobject_select_CLU_label);
		cluCombo = WidgetFactory.createCombo(level1Composite, getCluNames(), SWT.NONE, null);
		cluCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// enable combobox only if more than 1 CLU is available
		cluCombo.setEnabled(clus.size() > 1);

		WidgetFactory.createLabel(level1Composite, labelText);
		nameText = new Text(level1Composite, SWT.NONE);
		nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		nameText.setText(initialName);
		nameText.addModifyListener(event -> updateOkButton());
		// select all text
		nameText.selectAll();
		nameText.setFocus();

		// padding
		Composite uselessComposite = new Composite(level1Composite, SWT.NONE);
		uselessComposite.setLayout(new GridLayout());
		// This GridData constructor sets a width hint of 0 and a height hint of 70, which reserves
		// vertical space below the name field.
		uselessComposite.setLayoutData(new GridData(SWT.NONE, 70));
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		getButton(OK).setEnabled(false);

		// OK is disabled first. If the name field already exists, the initial name then decides,
		// so an initial name "Copy1" enables OK.
		if (nameText != null) {
			updateOkButton();
		}

	}

	private Object[] getCluNames() {
		List<String> cluNames = new LinkedList<String>();
		for (CLU clu : clus) {
			cluNames.add(clu.getName());
		}
		return cluNames.toArray();
	}

	public CLU getSelectedClu() {
		return selectedClu;
	}

	public String getScriptName() {
		return scriptName;
	}

	@Override
	protected void okPressed() {

		// get selected CLU
		selectedClu = clus.get(cluCombo.getSelectionIndex());
		// get script name
		scriptName = nameText.getText();

		super.okPressed();
	}

	public void updateOkButton() {
		// Only emptiness is checked, so a name of spaces still enables OK.
		boolean isOK = !nameText.getText().isEmpty();
		getButton(OK).setEnabled(isOK);
	}
}
