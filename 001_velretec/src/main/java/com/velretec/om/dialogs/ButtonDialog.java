package com.velretec.om.dialogs;

import java.util.stream.Stream;

import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.dialogs.customs.WindowId;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Custom dialog that has a specified title, message, and set of custom buttons.
 * 
 */
public class ButtonDialog extends BaseDialog {
	private String message;
	private int result;
	private DialogButton[] buttons;
	/**
	 * Compared with each button's id. Only a matching button becomes the default, and none does if
	 * no id matches.
	 */
	private int defaultId;
	private int cancelResult;
	private int width;
	private int height;

	/**
	 * Constructor.
	 * 
	 * @param parentShell
	 *            parent shell
	 * @param title
	 *            title
	 * @param message
	 *            message to show
	 * @param width
	 *            width
	 * @param height
	 *            height
	 * @param defaultId
	 *            id of button to be default (can be {@code IDialogConstants.CANCEL_ID}
	 *            , {@code IDialogConstants.OK_ID})
	 * @param cancelResult
	 *            id of button triggered by dialog close
	 * @param buttons
	 *            array of buttons
	 */
	public ButtonDialog(Shell parentShell, String title, String message, int width, int height, int defaultId,
			int cancelResult, DialogButton... buttons) {
		super(parentShell, WindowId.CUSTOM_BUTTONS_MODAL);
		setTitle(title);
		this.message = message;
		this.buttons = buttons;
		this.defaultId = defaultId;
		this.cancelResult = cancelResult;
		this.width = width;
		this.height = height;
	}

	/**
	 * Returns result that is a closing button's id, or button's id being a source
	 * when closed from ESC. Can used in switch instruction.
	 * 
	 * @return result
	 */
	public int getResult() {
		return result;
	}

	@Override
	protected void initializeBounds() {
		super.initializeBounds();
		// The minimum equals the size, so the shell cannot be shrunk below the requested width and
		// height.
		getShell().setSize(width, height);
		getShell().setMinimumSize(width, height);
		// Centering uses the width and height fields, which match the shell because setSize ran
		// first.
		centerOnParent();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		((GridLayout) parent.getLayout()).marginWidth = 5;
		Stream.of(buttons).forEach(e -> {
			boolean isDefaut = (e.getId() == defaultId);
			this.createButton(parent, e.getId(), e.getLabel(), isDefaut);
		});
	}

	@Override
	public void createDialogContent(Composite parent) {
		super.createDialogContent(parent);

		Composite container = new Composite(parent, SWT.NONE);

		container.setLayout(new GridLayout());
		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		WidgetFactory.createLabel(container, message);
	}

	@Override
	protected void cancelPressed() {
		super.cancelPressed();
		// Set after super.cancelPressed, so the cancel path reports cancelResult.
		result = cancelResult;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		super.buttonPressed(buttonId);
		// Set after super.buttonPressed, so the pressed id replaces anything stored during the
		// base handling.
		result = buttonId;
		// Every button closes the dialog, whatever its id.
		close();
	}

	/**
	 * Places the shell in the middle of its parent shell. Does nothing if either shell is missing.
	 */
	private void centerOnParent() {
		Shell dialog = getShell();
		if (dialog != null) {
			Composite parentContainer = dialog.getParent();
			if (parentContainer != null) {
				Shell parent = parentContainer.getShell();
				if (parent != null) {
					Rectangle parentBounds = parent.getBounds();
					// offset values
					int x = parentBounds.x + computeOffset(this.width, parentBounds.width);
					int y = parentBounds.y + computeOffset(this.height, parentBounds.height);
					// set location relative to parent
					getShell().setLocation(x, y);
				}
			}
		}
	}
}
