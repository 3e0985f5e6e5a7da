/*
 * Static entry points for OK, Yes/No and OK/Cancel message dialogs. Every one of them ends in
 * openDialog, which decides whether to open on the calling thread or hand the dialog to the SWT
 * display. The class records the thread that loaded it and treats that thread as the UI thread;
 * initialize() exists only to trigger that loading. From any other thread, or when async is
 * forced, information, warning and error dialogs are queued and return true at once, while
 * questions and confirmations wait for the answer through a BooleanResult.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.om.commands.BooleanResult;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.save.AppContext;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class MessageBox2 extends MessageDialog
{
	private static Logger LOG = Logger.getLogger(MessageBox2.class);
	
	private final static Image infoImage = ImageLoader.getImageByPath("icons/messageInfo48.png");
	private final static Image warningImage = ImageLoader.getImageByPath("icons/messageWarning48.png");
	private final static Image errorImage = ImageLoader.getImageByPath("icons/messageError48.png");
	private final static Image questionImage = ImageLoader.getImageByPath("icons/messageQuestion48.png");
	
	/**
	 * Captured once, when the class is initialized. Calls from any other thread take the display
	 * route.
	 */
	private final static long threadId = Thread.currentThread().getId();
	
	private MessageBox2(Shell parentShell, String dialogTitle, String dialogMessageArg, int kind, String[] defaultKindLabels)
	{
		// Passes no title image and makes the first button the default.
		super(parentShell, dialogTitle, null, dialogMessageArg, kind, defaultKindLabels, 0);
	}
	
	/**
	 * Left empty: calling it forces class initialization, which loads the icons and fixes threadId
	 * to the calling thread.
	 */
	public static void initialize() {}
	
	public static boolean confirm(Shell parent, String title, String message)
	{
		return openDialog(MessageDialog.CONFIRM, parent, title, message, false);
	}
	
	public static void showInfo(Shell parent, String title, String message, boolean async)
	{
		openDialog(MessageDialog.INFORMATION, parent, title, message, async);
	}
	
	public static void showError(Shell parent, String title, String message)
	{
		openDialog(MessageDialog.ERROR, parent, title, message, false);
		// Logged after the dialog closes when called on the owning thread, and right after
		// queueing otherwise.
		LOG.error(message);
	}
	
	public static void showError(String title, String message)
	{
		showErrorMessage(title, message);
	}
	
	public static void showErrorMessage(String title, String message)
	{
		// Uses the main application window as the parent.
		Shell parent = AppContext.getWindow().getShell();
		showError(parent, title, message);
	}
	
	public static void showInfo(Shell parent, String title, String message)
	{
		openDialog(MessageDialog.INFORMATION, parent, title, message, false);
	}
	
	public static boolean askYesNo(Shell parent, String title, String message)
	{
		return openDialog(MessageDialog.QUESTION, parent, title, message, false);
	}
	
	public static void showWarning(Shell parent, String title, String message)
	{
		openDialog(MessageDialog.WARNING, parent, title, message, false);
	}
	
	public static void openError(Shell parent, String title, String message)
	{
		showError(parent, title, message);
	}
	
	public static void showMessage(Shell parent, String title, String message)
	{
		showInfo(parent, title, message);
	}
	
	public static void showMessage(String title, String message)
	{
		showMessage(AppContext.getWindow().getShell(), title, message);
	}
	
	public static void showMessageOnShell(Shell parent, String title, String message)
	{
		showInfo(parent, title, message);
	}
	
	public static void showInformation(Shell parent, String title, String message)
	{
		showInfo(parent, title, message);
	}
	
	public static void showInformation(Shell parent, String title, String message, boolean async)
	{
		showInfo(parent, title, message, async);
	}
	
	/** An information that does not wait for the user: shown asynchronously. */
	public static void showNotification(Shell parent, String title, String message)
	{
		showInfo(parent, title, message, true);
	}
	
	private static boolean openDialog(int kind, Shell parentShell, String title, String message, boolean forceAsync)
	{
		// On the owning thread, unless async is forced, the dialog opens directly and blocks the
		// caller.
		if (Thread.currentThread().getId() == threadId && !forceAsync)
		{
			return openDialogBlocking(kind, parentShell, title, message);
		}
		else
		{
			// dialogs without an answer are shown asynchronously; the others wait for the result
			if (kind == MessageDialog.WARNING || kind == MessageDialog.INFORMATION || kind == MessageDialog.ERROR)
			{
				// The caller gets true without waiting, so here the return value carries no
				// answer.
				Display.getDefault().asyncExec(new AsyncDialogRunnable(parentShell, kind, title, message));
				return true;
			}
			else
			{
				BooleanResult result = new BooleanResult();
				// syncExec blocks this thread until the runnable has stored the answer.
				Display.getDefault().syncExec(new SyncDialogRunnable(parentShell, kind, title, message, result));
				return result.getValue();
			}
		}
	}
	
	static boolean openDialogBlocking(int kind, Shell parentShell, String title, String message)
	{
		MessageBox2 dialog = new MessageBox2(parentShell, title, message, kind, getButtonLabels(kind));
		dialog.setShellStyle(dialog.getShellStyle());
		// Window.OK is 0, the index of the first button, so true means OK or Yes. No, Cancel and
		// closing the window all give false.
		if (dialog.open() == Window.OK)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	private static String[] getButtonLabels(int kind)
	{
		String[] dialogButtonLabels;
		switch (kind)
		{
			case ERROR:
			case INFORMATION:
			case WARNING:
				dialogButtonLabels = new String[] { IDialogConstants.OK_LABEL };
				break;
			case QUESTION:
				dialogButtonLabels = new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL };
				break;
			case CONFIRM:
				dialogButtonLabels = new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL };
				break;
			case QUESTION_WITH_CANCEL:
				dialogButtonLabels = new String[] {
						IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL, IDialogConstants.CANCEL_LABEL
				};
				break;
			default:
				// Reached for any kind not listed above, such as MessageDialog.NONE.
				throw new IllegalArgumentException("Illegal value for kind in CustomCustomCustomMessageDialog.open()"); //$NON-NLS-1$
		}
		return dialogButtonLabels;
	}
	
	/**
	 * The MessageDialog constructor picks its icon through these getters according to the kind, so
	 * these overrides put the 48-pixel icons in place of the platform ones.
	 */
	public Image getErrorImage()
	{
		return errorImage;
	}
	
	public Image getWarningImage()
	{
		return warningImage;
	}
	
	public Image getInfoImage()
	{
		return infoImage;
	}
	
	public Image getQuestionImage()
	{
		return questionImage;
	}
	
}
