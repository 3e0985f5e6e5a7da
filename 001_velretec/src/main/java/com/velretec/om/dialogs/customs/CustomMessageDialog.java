/*
 * Shows modal JFace message dialogs of five kinds through static helpers, using the class's own
 * 48-pixel icons instead of the platform ones. Every helper goes through show, which compares the
 * calling thread with the thread that loaded the class. On that thread the dialog opens at once.
 * On any other thread the work goes to the default Display, asynchronously for one-button messages
 * and synchronously for questions so that the answer can be returned. openDialog is the one place
 * that builds the dialog and turns the pressed button into a boolean.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.om.commands.CommandState;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.save.AppContext;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class CustomMessageDialog extends MessageDialog {

	private static Logger logger = Logger
			.getLogger(CustomMessageDialog.class);

	private static final Image infoImage;
	private static final Image warningImage;
	private static final Image errorImage;
	private static final Image questionImage;
	/**
	 * Id of the thread that ran the static initializer. show treats it as the UI thread, so the
	 * class must first be loaded on that thread, and init exists for that.
	 */
	private static final long uiThreadId;

	static {
		infoImage = ImageLoader.getImage("icons/messageInfo48.png");
		warningImage = ImageLoader.getImage("icons/messageWarning48.png");
		errorImage = ImageLoader.getImage("icons/messageError48.png");
		questionImage = ImageLoader.getImage("icons/messageQuestion48.png");
		uiThreadId = Thread.currentThread().getId();
	}

	private CustomMessageDialog(Shell parentShell, String dialogTitle,
			String message, int dialogImageType, String[] buttonLabels) {
		super(parentShell, dialogTitle, null, message, dialogImageType,
				buttonLabels, 0);
	}

	public static void init() {
		// Calling this runs the static initializer, which records the calling thread as the UI thread
	}

	public static boolean confirm(Shell parentShellParam, String title,
			String message) {
		return show(CONFIRM, parentShellParam, title, message);
	}

	public static void showError(Shell parentShellParam, String title,
			String message) {
		show(ERROR, parentShellParam, title, message);
		// The message is logged after show returns. On the UI thread that happens once the dialog
		// has closed; from other threads it happens right after the task is queued.
		logger.error(message);
	}

	public static void showMessageOnActiveShell(String title, String message) {
		showError(AppContext.getMainWindow().getShell(), title, message);
	}

	public static void showInfo(Shell parentShellParam, String title,
			String message) {
		show(INFORMATION, parentShellParam, title, message);
	}

	public static boolean askYesNo(Shell parentShellParam, String title,
			String message) {
		return show(QUESTION, parentShellParam, title, message);
	}

	public static void showWarning(Shell parentShellParam, String title,
			String message) {
		show(WARNING, parentShellParam, title, message);
	}

	private static boolean show(int dialogImageType,
			Shell parentShellParam, String title, String message) {

		if (Thread.currentThread().getId() != uiThreadId) {
			// One-button kinds have no answer to wait for, so they are queued with asyncExec and
			// report true at once.
			if (dialogImageType == INFORMATION || dialogImageType == WARNING || dialogImageType == ERROR) {
				Display.getDefault().asyncExec(
						new ShowMessageTask(dialogImageType, parentShellParam, title, message));
				return true;
			} else {
				CommandState result = new CommandState();
				// syncExec blocks this thread until the dialog closes on the UI thread, so result
				// is filled by the next line. It stays unmarked, and false is returned, unless the
				// first button was pressed.
				Display.getDefault().syncExec(
						new SyncMessageTask(dialogImageType, parentShellParam, title, message, result));
				return result.isExecuted();
			}
		} else {
			return openDialog(dialogImageType, parentShellParam, title, message);
		}
	}

	static boolean openDialog(int dialogImageType,
			Shell parentShellParam, String title, String message) {

		CustomMessageDialog dialog = new CustomMessageDialog(parentShellParam,
				title, message, dialogImageType, buttonLabels(dialogImageType));
		dialog.setShellStyle(dialog.getShellStyle());
		int result = dialog.open();
		// MessageDialog.open returns the index of the pressed button, and OK_ID is 0. So the first
		// label (OK or Yes) gives true, and any other button or closing the window gives false.
		if (result == IDialogConstants.OK_ID) {
			return true;
		} else {
			return false;
		}

	}

	private static String[] buttonLabels(final int dialogImageType) {
		String[] buttonLabels;
		// Kinds not listed here throw IllegalArgumentException before any dialog is built.
		switch (dialogImageType) {
		case ERROR:
		case WARNING:
		case INFORMATION:
			buttonLabels = new String[] { IDialogConstants.OK_LABEL };
			break;
		case QUESTION:
			buttonLabels = new String[] { IDialogConstants.YES_LABEL,
					IDialogConstants.NO_LABEL };
			break;
		case CONFIRM:
			buttonLabels = new String[] { IDialogConstants.OK_LABEL,
					IDialogConstants.CANCEL_LABEL };
			break;
		case QUESTION_WITH_CANCEL:
			buttonLabels = new String[] { IDialogConstants.YES_LABEL,
					IDialogConstants.NO_LABEL, IDialogConstants.CANCEL_LABEL };
			break;
		default:
			throw new IllegalArgumentException(
					"Illegal value for kind in CustomCustomCustomMessageDialog.open()");
		}
		return buttonLabels;
	}

	/**
	 * These four getters replace MessageDialog's images, so the dialog shows the icons loaded once
	 * in the static initializer.
	 */
	@Override
	public Image getErrorImage() {
		return errorImage;
	}

	@Override
	public Image getWarningImage() {
		return warningImage;
	}

	@Override
	public Image getInfoImage() {
		return infoImage;
	}

	@Override
	public Image getQuestionImage() {
		return questionImage;
	}

}
