/*
 * Shows a modal titled dialog with a message label and a caller-defined row of buttons, at a fixed
 * size placed relative to the parent shell. The constructor only stores the buttons and ids. When
 * the button bar is built, each CustomButton becomes a button with its own id, and one whose id
 * equals defaultId is marked default. Pressing a button records its id as the result and closes
 * the dialog, while cancelling records cancelId; getResult then returns that value.
 */
package com.velretec.om.dialogs;

import java.util.stream.Stream;

import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.utils.ui.WidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class CustomButtonsDialog extends CustomTitleDialog {

    private String message;

    /**
     * Id of the pressed button, or cancelId after a cancel; stays 0 if neither happens.
     */
    private int result;

    private CustomButton[] buttons;

    private int defaultId;

    private int cancelId;

    private int width;

    private int height;

    public CustomButtonsDialog(Shell parent, String title, String message, int width, int height, int defaultId,
                               int cancelId, CustomButton... buttons) {
        super(parent, WindowId.CUSTOM_BUTTONS_MODAL);
        this.setTitle(title);
        this.message = message;
        this.buttons = buttons;
        this.defaultId = defaultId;
        this.cancelId = cancelId;
        this.width = width;
        this.height = height;
    }

    public int getResult() {
        return result;
    }

    @Override
    protected void initializeBounds() {
        super.initializeBounds();

        // Size and minimum size both come from the constructor, so the shell opens at width by
        // height and cannot be shrunk below it.
        getShell().setSize(width, height);
        getShell().setMinimumSize(width, height);
        positionOnParent();
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        GridLayout layout = (GridLayout) parent.getLayout();
        layout.marginWidth = 5;

        // Buttons are created in the order passed to the constructor; an empty array gives an
        // empty bar.
        Stream.of(buttons).forEach(button -> {
            boolean defaultFlag = button.getId() == defaultId;
            createButton(parent, button.getId(), button.getLabel(), defaultFlag);
        });
    }

    @Override
    public void createCustomArea(Composite parent) {
        super.createCustomArea(parent);

        Composite composite1 = new Composite(parent, SWT.NONE);
        composite1.setLayout(new GridLayout());
        composite1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        WidgetFactory.createLabel(composite1, message);
    }

    @Override
    protected void cancelPressed() {
        super.cancelPressed();
        // Set after the superclass handling so getResult reports cancelId once the dialog is
        // cancelled.
        result = cancelId;
    }

    @Override
    protected void buttonPressed(int buttonId) {
        super.buttonPressed(buttonId);
        // Stored before close() so a caller reading getResult after the dialog returns sees the
        // pressed id.
        result = buttonId;
        close();
    }

    private void positionOnParent() {
        Shell shell = getShell();
        // Any null along the shell, parent and parent shell chain skips positioning and leaves the
        // shell where the superclass placed it.
        if (shell != null) {
            Composite composite = shell.getParent();
            if (composite != null) {
                Shell parentShell = composite.getShell();
                if (parentShell != null) {
                    // compute dialog location
                    Rectangle parentShellBounds = parentShell.getBounds();
                    // Each coordinate is the parent's edge plus computeOffset applied to the
                    // stored dialog extent and the parent's extent on that axis.
                    int x = parentShellBounds.x + computeOffset(width, parentShellBounds.width);
                    int y = parentShellBounds.y + computeOffset(height, parentShellBounds.height);
                    getShell().setLocation(x, y);
                }
            }
        }
    }

}
