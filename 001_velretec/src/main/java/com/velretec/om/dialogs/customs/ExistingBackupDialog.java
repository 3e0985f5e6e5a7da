package com.velretec.om.dialogs.customs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Asked when a backup of the same name already exists: the first button (return code 0) creates
 * the next numbered backup, the second (return code 1) replaces the existing one. The texts are set
 * first, then prepare() takes them over for the window about to be created.
 */
public class ExistingBackupDialog extends Dialog
{
	private static final int CREATE_NEXT_ID = 0;
	private static final int REPLACE_ID = 1;

	private String titleText = "";
	private String headerText = "";
	private String createNextButtonText = "";
	private String replaceButtonText = "";
	private String[] buttonLabels = new String[0];

	public ExistingBackupDialog(Shell parentShell)
	{
		super(parentShell);
	}

	public void setTitleText(String titleText)
	{
		this.titleText = titleText;
	}

	public void setHeaderText(String headerText)
	{
		this.headerText = headerText;
	}

	public void setCreateNextButtonText(String createNextButtonText)
	{
		this.createNextButtonText = createNextButtonText;
	}

	public void setReplaceButtonText(String replaceButtonText)
	{
		this.replaceButtonText = replaceButtonText;
	}

	/** Takes over the button texts set so far; call before create(). */
	public void prepare()
	{
		buttonLabels = new String[] { createNextButtonText, replaceButtonText };
	}

	@Override
	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		newShell.setText(titleText);
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		Composite area = (Composite) super.createDialogArea(parent);
		Label header = new Label(area, SWT.WRAP);
		header.setText(headerText);
		GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		data.widthHint = 400;
		header.setLayoutData(data);
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		for (int i = 0; i < buttonLabels.length; i++)
		{
			Button button = createButton(parent, i == 0 ? CREATE_NEXT_ID : REPLACE_ID, buttonLabels[i], i == 0);
			button.setData(Integer.valueOf(i));
		}
	}

	@Override
	protected void buttonPressed(int buttonId)
	{
		setReturnCode(buttonId);
		close();
	}
}
