/*
 * Shows a read-only, scrollable message under a fixed title, with a single visible button that
 * closes the dialog. The caller passes the message through setText before opening;
 * createDialogArea copies it into a wrapping label inside a scrolled panel, and createButtonBar
 * hides OK so that only the relabelled Cancel button remains.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;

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

public class DeletingObjectsDialog extends TitleAreaDialog {
	
	private static final int DIALOG_HEIGHT = 350;
			
	public DeletingObjectsDialog(final Shell parentShell) {
		super(parentShell);
	}
	
	/**
	 * Read once when the dialog area is built, so changing it after the dialog opens does not
	 * update the label. It starts empty, which gives a blank body.
	 */
	private String text = "";

	@Override
	protected Control createDialogArea(Composite parent) {
		Label lbl=new Label(parent,SWT.SEPARATOR | SWT.HORIZONTAL);
		lbl.setLayoutData(new GridData(SWT.FILL, SWT.END, true, true));	
		parent.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd");
		parent.setBackgroundMode(SWT.INHERIT_FORCE);		
		setTitle(Messages.message_deletingobjects_lblTitle);
		
		
		// The inner panel is packed to its preferred size, so scroll bars appear when it grows
		// larger than the 350-pixel height reserved below.
		ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		
		GridData gdata=new GridData(SWT.FILL, SWT.FILL, true, true);
		gdata.heightHint = DIALOG_HEIGHT;
		sc.setLayoutData(gdata);
		
        Composite panel = new Composite(sc, SWT.NONE);
        panel.setLayout(new GridLayout(1, false));
        sc.setContent(panel);
		
		
		final Label label = new Label(panel, SWT.WRAP);
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		label.setText(text);		
		panel.pack();
		
		// The standard dialog area is still created after the custom widgets, and it is the
		// control this method returns.
		return super.createDialogArea(parent);
	}
	
	@Override
	protected Control createButtonBar(Composite parent) {
		 Control ctrl=super.createButtonBar(parent);
		 // The visible button keeps the Cancel id, so closing the dialog with it gives the cancel
		 // return code even though it is labelled OK.
		 getButton(IDialogConstants.OK_ID).setVisible(false);
		 Button okButton=getButton(IDialogConstants.CANCEL_ID);
		 okButton.setText(IDialogConstants.OK_LABEL);
		 parent.pack();
		 return ctrl;
	}
	
	@Override
	protected Button createButton(Composite parent, int id, String label,
	        		boolean defaultButton) {
	    return super.createButton(parent, id, label, defaultButton);
	}
		
	public void setText(String text) {
		this.text = text;
	}

}
