/*
 * Shows a scrollable text of interface differences and asks whether to apply them. setDiffText
 * must be called before the dialog area is created, because the label reads the text only once.
 * Every button is labelled Yes or No. buttonPressed records whether OK was pressed, and
 * getConfirmed reports that after the dialog closes.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.utils.widgets.WidgetFactory;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class InterfaceDifferenceDialog extends TitleAreaDialog {

	private static final int DIFF_HEIGHT = 350;
	/**
	 * Defaults to empty, so the label shows nothing if setDiffText was never called.
	 */
	private String diffText = "";

	private final int OK_BUTTON_ID = IDialogConstants.OK_ID;
	private boolean confirmed;

	public InterfaceDifferenceDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Label shadowLabel = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		shadowLabel.setLayoutData(new GridData(SWT.FILL, SWT.END, true, true));

		// The e4 CSS class key lets the theme style this area as objectPropertyWnd. INHERIT_FORCE
		// makes the children take on the parent's background.
		parent.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd");
		parent.setBackgroundMode(SWT.INHERIT_FORCE);
		setTitle(Messages.window_differencesininterfacesbase_lblTitle);

		WidgetFactory.createLabel(parent, "");

		WidgetFactory.createLabel(parent,
				" " + Messages.window_differencesininterfacesbase_hdrInterfacesBaseWasModified);

		final ScrolledComposite scrollWindow = new ScrolledComposite(parent,  SWT.V_SCROLL | SWT.H_SCROLL);

		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Gives the scroll area a preferred height of 350 px; longer text scrolls inside it.
		gridData.heightHint = DIFF_HEIGHT;
		scrollWindow.setLayoutData(gridData);
		Composite diffComposite = new Composite(scrollWindow, SWT.NONE);
		diffComposite.setLayout(new GridLayout(1, false));
		scrollWindow.setContent(diffComposite);

		Label diffLabel = new Label(diffComposite, SWT.WRAP);
		diffLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		diffLabel.setText(diffText);

		// The content must be sized here, because the ScrolledComposite shows its content at the
		// content's own size.
		diffComposite.pack();

		return super.createDialogArea(parent);
	}

	@Override
	protected Control createButtonBar(Composite parent) {
		WidgetFactory.createLabel(parent,
				" " + Messages.window_differencesinteracesbase_hdrDoYouWantToApplyChanges);
		return super.createButtonBar(parent);
	}


	@Override
	protected void buttonPressed(int buttonId) {
		// Any other button, Cancel included, leaves confirmed false, and so does closing without a
		// button.
		confirmed = buttonId == OK_BUTTON_ID;
		super.buttonPressed(buttonId);
	}

	@Override
	protected Button createButton(Composite parent, int id, String label, boolean defaultButton) {
		// Every id other than OK is labelled No.
		return super.createButton(parent, id, (id == OK_BUTTON_ID) ? Messages.common_lblYes : Messages.common_lblNo, defaultButton);
	}

	public void setDiffText(String diffText) {
		this.diffText = diffText;
	}

	public boolean getConfirmed() {
		return confirmed;
	}
}
