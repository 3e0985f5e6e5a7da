/*
 * Shows a titled dialog with a message line, a read-only scrolling text body and a hint line,
 * followed by a single OK button. All four strings are fixed at construction and placed when the
 * base class builds the dialog area and the button bar.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.velretec.om.utils.ui.WidgetFactory;

public class TextViewerDialog extends TitleAreaDialog {
	
	private static final int DIALOG_HEIGHT = 350;
		
	private final String title;
	private final String message;
	private final String hint;
	private final String text;
	
	public TextViewerDialog(final Shell shell, final String title, final String message, 
			final String hint, final String text) {
		super(shell);
		this.title = title;
		this.message = message;
		this.hint = hint;
		this.text = text;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		super.createDialogArea(parent);
		// Replaces the layout the base class set up, so the label and the text sit directly in the
		// parent with 5-pixel margins on each side.
		parent.setLayout(GridLayoutFactory.fillDefaults().
			extendedMargins(5,5,5,5).create());
		
		setTitle(title);
		final Label label = new Label(parent,SWT.NONE);
		label.setText(message);
		final GridData gdata=new GridData(GridData.FILL_BOTH);
		gdata.heightHint = DIALOG_HEIGHT;
		final Text t = new Text(parent,SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.READ_ONLY);
		t.setLayoutData(gdata);	
		t.setText(text);
		// Returns the parent instead of the area the base class created, because the widgets were
		// added to the parent directly.
		return parent;
	}
	
	@Override
	protected Control createButtonBar(Composite parent) {
		// The hint label goes into the same one-column parent just before the button bar, which
		// places it between the text and the buttons.
		WidgetFactory.createLabel(parent, hint);
		return super.createButtonBar(parent);
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		final GridLayout layout = (GridLayout) parent.getLayout();
		layout.marginWidth = 5;
		// The only button, using the shared localized OK label.
		createButton(parent, IDialogConstants.OK_ID, Messages.common_lblOK, true);
	}

}
