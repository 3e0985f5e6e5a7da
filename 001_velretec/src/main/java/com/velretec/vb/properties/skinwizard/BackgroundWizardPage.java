/*
 * Wizard page that edits the BackgroundProperty held directly by a BackgroundWizard. It offers a
 * color button and a canvas, both of which open the color dialog, plus a transparency checkbox.
 * Each pick or toggle stores a new BackgroundProperty in the wizard and, when the result is a
 * color, repaints the canvas through showProperty. Every Color created for an RGB is handed to a
 * BackgroundColorDisposeListener on the page control, so each one stays allocated until that
 * control is disposed.
 */
package com.velretec.vb.properties.skinwizard;

import com.velretec.Messages;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.properties.model.BackgroundProperty;

import java.awt.Dimension;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class BackgroundWizardPage extends WizardPage {

    // GUI Property
    private static final Dimension PAGE_SIZE = new Dimension(250, 270);
    /**
     * Pixel gaps between the two columns and between the rows.
     */
    private static final int HORIZONTAL_SPACING = 20;
    private static final int VERTICAL_SPACING = 20;

    // controls
    private Composite container;
    private Button transparentButton;
    private Button colorButton;
    private Canvas colorCanvas;

    // data
    private Color currentColor = null;

    protected BackgroundWizardPage(String pageName) {
        super(pageName);
    }

    // override
    public void createControl(Composite parent) {
        // container
        container = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        // Two equal columns: the button and canvas sit on the first row, and the checkbox lies
        // alone across both columns on the second.
        layout.numColumns = 2;
        layout.horizontalSpacing = HORIZONTAL_SPACING;
        layout.verticalSpacing = VERTICAL_SPACING;
        layout.makeColumnsEqualWidth = true;
        container.setLayout(layout);

        // layoutdata
        GridData data = new GridData(GridData.FILL_BOTH);
        // FILL_BOTH keeps the grab of extra vertical space, but this aligns the container to the
        // top instead of stretching it.
        data.verticalAlignment = SWT.TOP;
        container.setLayoutData(data);

        // create controls
        createColorButton();
        createColorCanvas();
        createTransparentButton();

        // get properties
        BackgroundWizard wzrd = null;
        if (getWizard() instanceof BackgroundWizard) {
            wzrd = (BackgroundWizard) getWizard();
        }
        // Without a BackgroundWizard, the page returns before setControl and setPageComplete.
        if (wzrd == null) {
            return;
        }

        // show content
        setControl(container);
        // Must follow setControl: for an RGB value, showProperty registers a dispose listener on
        // getControl(), which is null before setControl runs.
        showProperty(wzrd.getBackgroundProperty());

        // this is OK
        setPageComplete(true);

        // set size
        parent.getShell().setSize(PAGE_SIZE.width, PAGE_SIZE.height);
        // The shell's size and minimum size are both PAGE_SIZE, 250 by 270 pixels.
        parent.getShell().setMinimumSize(PAGE_SIZE.width, PAGE_SIZE.height);

    }

    // create transparent checkbox
    private void createTransparentButton() {
        transparentButton = new Button(container, SWT.CHECK);
        transparentButton.setText(Messages.common_lblTransparentBackground);
        transparentButton.addSelectionListener(new TransparentToggleListener(this));
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        transparentButton.setLayoutData(data);
    }

    // create 'color' button
    private void createColorButton() {
        colorButton = new Button(container, SWT.PUSH);
        colorButton.setText(Messages.common_lblSetBackgroundColor);
        colorButton.addSelectionListener(new ColorButtonListener(this));
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        // Aligns the button to the top of its row instead of centring it.
        data.verticalAlignment = SWT.TOP;
        colorButton.setLayoutData(data);
    }

    // create color canvas
    private void createColorCanvas() {
        colorCanvas = new Canvas(container, SWT.NONE);
        // A mouse-up on the canvas opens the same color dialog as the button. A disabled canvas
        // receives no mouse events, which is how transparent mode blocks it.
        colorCanvas.addMouseListener(new BackgroundCanvasMouseListener(this));

        // set layout data
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.verticalAlignment = SWT.TOP;
        colorCanvas.setLayoutData(data);
    }

    // show property in ui
    private void showProperty(BackgroundProperty property) {
        // A null property leaves the controls as they were created.
        if (property != null) {
            if (property.getValue() == BackgroundProperty.Value.TRANSPARENT) {
                // transparent mode
                currentColor = container.getBackground();
                if (transparentButton != null) {
                    transparentButton.setSelection(true);
                }
                if (colorButton != null) {
                    colorButton.setEnabled(false);
                }
                // colorCanvas is used without a null check, so createColorCanvas must have run
                // first.
                colorCanvas.setEnabled(false);

            } else if (property.getValue() instanceof RGB) {
                // color mode
                Color color = new Color(Display.getCurrent(), (RGB) property.getValue());
                // dispose listener for color
                getControl().addDisposeListener(new BackgroundColorDisposeListener(this, color));
                // Each RGB shown adds one Color and one dispose listener, and all of them are
                // released together when the page control is disposed.
                this.currentColor = color;
            }

            // set color
            if (currentColor != null) {
                // Any other value type leaves currentColor as it was, so the canvas re-applies the
                // previous color.
                colorCanvas.setBackground(currentColor);
            }
        }
    }

    // click on button - choose color
    final void chooseColor() {
        // get properties
        BackgroundWizard wzrd = null;
        if (getWizard() instanceof BackgroundWizard) {
            wzrd = (BackgroundWizard) getWizard();
        }
        if (wzrd == null) {
            return;
        }

        // retrieve current color
        RGB currentColor = null;
        // Reads the stored value from the wizard; the local RGB currentColor hides the Color field
        // of the same name. A TRANSPARENT, null or non-RGB value makes the dialog open at
        // DEFAULT_COLOR.
        BackgroundProperty backgroundProperty = wzrd.getBackgroundProperty();
        if (backgroundProperty != null && backgroundProperty.getValue() != null
            && backgroundProperty.getValue() instanceof RGB) {
            currentColor = (RGB) backgroundProperty.getValue();
        }

        // open dialog
        ColorDialog cd = new ColorDialog(AppContext.getInstance().getShell(), SWT.NONE);
        cd.setText(Messages.common_lblSetBackgroundColor);
        if (currentColor != null) {
            cd.setRGB(currentColor);
        } else {
            cd.setRGB(BackgroundProperty.DEFAULT_COLOR);
        }

        // open dialog
        RGB color = cd.open();
        // Cancelling returns null and leaves both the wizard value and the canvas unchanged.
        if (color == null) {
            return;
        }

        // set color
        BackgroundProperty property = new BackgroundProperty(color);
        // The value is stored before showProperty repaints the canvas with a new Color.
        wzrd.setBackgroundProperty(property);
        showProperty(property);

    }

    // click on transparent button
    void onTransparentToggled(SelectionEvent e) {
        // When checked, the button and canvas are disabled and the canvas is painted with the
        // container background before the wizard is looked up, so the UI changes even when no
        // wizard is found.
        if (transparentButton.getSelection()) {
            // transparent mode
            if (colorButton != null) {
                colorButton.setEnabled(false);
            }
            // currentColor is not updated here, so it keeps the last color until showProperty runs
            // again.
            colorCanvas.setBackground(container.getBackground());
            colorCanvas.setEnabled(false);

            // get properties
            BackgroundWizard wzrd = null;
            if (getWizard() instanceof BackgroundWizard) {
                wzrd = (BackgroundWizard) getWizard();
            }
            if (wzrd == null) {
                return;
            }

            // set property
            wzrd.setBackgroundProperty(new BackgroundProperty(BackgroundProperty.Value.TRANSPARENT));
        } else {
            // do not transparent
            if (colorButton != null) {
                colorButton.setEnabled(true);
            }

            // get properties
            BackgroundWizard wzrd = null;
            if (getWizard() instanceof BackgroundWizard) {
                wzrd = (BackgroundWizard) getWizard();
            }
            if (wzrd == null) {
                return;
            }

            // set property
            BackgroundProperty property = new BackgroundProperty(BackgroundProperty.DEFAULT_COLOR);
            // Unchecking resets to DEFAULT_COLOR, not the color chosen before, and the canvas is
            // re-enabled only when a BackgroundWizard is present.
            showProperty(property);
            wzrd.setBackgroundProperty(property);
            colorCanvas.setEnabled(true);
        }

    }

}
