/*
 * A JFace progress dialog that runs one named, cancelable operation, logs its start and turns
 * failures into a false result. A failure inside the runnable is logged, kept for getError and
 * reported in an error box on the main window. An interruption is only logged and kept.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.Messages;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.save.AppContext;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class ProgressDialog extends ProgressMonitorDialog
{
	private final static Image infoImage = ImageLoader.getImageByPath("icons/messageInfo48.png");
	
	private final String operationName;
	private Exception error;
	
	private static Logger LOG = Logger.getLogger(ProgressDialog.class);

	public ProgressDialog(Shell parent, String operationName)
	{
		super(parent);
		this.operationName = operationName;
	}
	
	@Override
	protected Button createButton(Composite parent, int id, String label, boolean defaultButton)
	{
		// Only the Cancel label is replaced, by the localized one.
		label = id == IDialogConstants.CANCEL_ID ? Messages.common_lblCancel : label;
		return super.createButton(parent, id, label, defaultButton);
	}
	
	public boolean runInBackground(boolean fork, IRunnableWithProgress runnable)
	{
		LOG.info("Begin operation \"" + operationName + "\" in background.");

		try
		{
			// The second argument makes the operation cancelable; fork decides whether the
			// runnable runs on a separate thread.
			run(fork, true, runnable);
			return true;
		}
		catch (InvocationTargetException e)
		{
			LOG.error("Unexpected error while proccessing \"" + operationName + "\" in background.", e);
			error = e;
			// The operation name fills placeholder {0} of the localized message.
			String message = MessageFormat.format(Messages.message_unexpectederrorwhileoperation_lblMessage, operationName);
			MessageBox2.showError(AppContext.getWindow().getShell(), Messages.common_lblError, message);
		}
		catch (InterruptedException e)
		{
			LOG.error("Thread was unexpected interrupted while operation: " + operationName, e);
			error = e;
		}
		
		return false;
	}
	
	/**
	 * Null until a run fails; a later successful run leaves the earlier failure in place.
	 */
	public Exception getError()
	{
		return error;
	}
	
	@Override
	protected Image getImage()
	{
		return infoImage;
	}

}
