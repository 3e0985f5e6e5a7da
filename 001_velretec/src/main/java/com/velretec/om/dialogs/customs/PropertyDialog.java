/*
 * Plain JFace dialog that shows a title and a message label in a two-column grid, with optional
 * replacement texts for its OK and Cancel buttons. Callers set the texts through the setters
 * before open, since createDialogArea and open read them only once while the dialog is built.
 * disableClose makes the window ignore its close request, so the dialog ends only through a
 * button.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.om.utils.widgets.WidgetFactory;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PropertyDialog extends Dialog {

	private String title;
	private String message;
	private String okLabel;
	private String cancelLabel;
	private boolean closable = true;

	public PropertyDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// Tags the parent with the e4 CSS class objectPropertyWnd so style sheets can target this
		// window.
		parent.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd");
		final Composite dialogArea = (Composite) super.createDialogArea(parent);
		dialogArea.getShell().setText(title);
		dialogArea.setLayout(new GridLayout(2, false));

		WidgetFactory.createLabel(dialogArea, message);
		return dialogArea;
	}

	@Override
	protected Button createButton(Composite parent, int id, String label,
			boolean defaultButton) {
		final Button button = super.createButton(parent, id, label, defaultButton);

		final GridData gd = new GridData(2048);
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		parent.setLayoutData(gd);
		button.setLayoutData(gd);

		return button;
	}

	@Override
	public int open() {
		// getButton finds buttons only after the contents exist, so the dialog is created here
		// if that has not happened yet.
		if (getShell() == null) {
			create();
		}
		// Null labels keep the default button texts. These lookups rely on create having made the
		// buttons just above.
		if (okLabel != null) {
			getButton(IDialogConstants.OK_ID).setText(okLabel);
		}
		if (cancelLabel != null) {
			getButton(IDialogConstants.CANCEL_ID).setText(cancelLabel);
		}
		return super.open();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOkLabel(String okLabel) {
		this.okLabel = okLabel;
	}

	public void setCancelLabel(String cancelLabel) {
		this.cancelLabel = cancelLabel;
	}

	@Override
	protected boolean canHandleShellCloseEvent() {
		return closable;
	}

	public void disableClose() {
		closable = false;
	}
}
