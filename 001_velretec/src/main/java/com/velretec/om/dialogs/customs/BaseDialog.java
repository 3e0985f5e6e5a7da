package com.velretec.om.dialogs.customs;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Common base of the banner dialogs: a CustomTitleDialog whose content is built by
 * createDialogContent, with a width/height taken from the subclass (0 keeps the banner size) and
 * an OK button the subclass and its listeners can enable or disable.
 */
public abstract class BaseDialog extends CustomTitleDialog
{
	/** Height requested by the subclass; 0 keeps the banner's height. */
	protected int dialogHeight = 0;

	public BaseDialog(Shell parentShell, WindowId dialogType)
	{
		super(parentShell, dialogType);
	}

	@Override
	protected void createCustomArea(Composite parent)
	{
		createDialogContent(parent);
	}

	/** Content hook; subclasses add their widgets to the dialog area. */
	protected void createDialogContent(Composite parent)
	{}

	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		super.createButtonsForButtonBar(parent);
		setOkEnabled(isOkEnabled());
	}

	/** Whether OK is enabled when the buttons are created. */
	protected boolean isOkEnabled()
	{
		return true;
	}

	public void setOkEnabled(boolean enabled)
	{
		Button ok = getButton(IDialogConstants.OK_ID);
		if (ok != null && !ok.isDisposed())
			ok.setEnabled(enabled);
	}

	@Override
	public Button getButton(int id)
	{
		return super.getButton(id);
	}

	public void setDialogWidth(int width)
	{
		setPreferredWidth(width);
	}

	public void setDialogHeight(int height)
	{
		dialogHeight = height;
	}

	@Override
	protected void initializeBounds()
	{
		if (dialogHeight > 0)
			preferredHeight = dialogHeight;
		super.initializeBounds();
	}
}
