/*
 * Wizard page that edits the BackgroundProperty held by a BackgroundTextWizard's properties
 * object. It shows a color button, a read-only text field whose background previews the color, and
 * a transparency checkbox. Picking a color or toggling the checkbox stores a new
 * BackgroundProperty in the wizard's properties at once, and showProperty refreshes the preview.
 * The page owns the Color it creates for an RGB preview, keeps it in previewColor, and disposes it
 * when it is replaced or when the page is disposed. The container's own background, used for
 * transparency, is never disposed here.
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
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page to choose the background color, previewed in a text field
 *
 */
public class BackgroundTextPage extends WizardPage {

    // GUI Property
    private static final Dimension PAGE_SIZE = new Dimension(250, 230);
    /**
     * Pixel gaps between the two grid columns and between the rows.
     */
    private static final int HORIZONTAL_SPACING = 20;
    private static final int VERTICAL_SPACING = 20;

    // controls
    private Composite container;
    private Button transparentButton;
    private Button colorButton;
    private Text valueText;
    /**
     * The Color created for the current RGB preview, or null when the preview uses the container
     * background. It is kept so it can be disposed once it is no longer shown.
     */
    private Color previewColor;

    protected BackgroundTextPage(String pageName) {
        super(pageName);
    }

    // override
    public void createControl(Composite parent) {
        // container
        container = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        // Two equal-width columns: the color button and the preview field share the first row, and
        // the checkbox spans both columns on the second.
        layout.numColumns = 2;
        layout.horizontalSpacing = HORIZONTAL_SPACING;
        layout.verticalSpacing = VERTICAL_SPACING;
        layout.makeColumnsEqualWidth = true;
        container.setLayout(layout);

        // layoutdata
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        container.setLayoutData(data);

        // create controls
        createColorButton();
        // The grid fills cells in creation order, so changing this order moves the controls.
        createValueText();
        createTransparentButton();

        // get properties
        BackgroundTextWizard wzrd = null;
        // Requires BackgroundTextWizard with non-null properties. Otherwise it returns before
        // setControl, the sizing and setPageComplete.
        if (getWizard() instanceof BackgroundTextWizard) {
            wzrd = (BackgroundTextWizard) getWizard();
        }
        if (wzrd == null || wzrd.getProperties() == null) {
            return;
        }

        // show content
        showProperty(wzrd.getProperties().getBackgroundProperty());
        setControl(container);

        // this is OK
        setPageComplete(true);

        // set size
        parent.getShell().setSize(PAGE_SIZE.width, PAGE_SIZE.height);
        // The shell gets PAGE_SIZE, 250 by 230 pixels, as both its size and its minimum, so the
        // user cannot shrink the dialog below it.
        parent.getShell().setMinimumSize(PAGE_SIZE.width, PAGE_SIZE.height);

    }

    // create transparent checkbox
    private void createTransparentButton() {
        transparentButton = new Button(container, SWT.CHECK);
        transparentButton.setText(Messages.common_lblTransparentBackground);
        transparentButton.addSelectionListener(new TextPageTransparentListener(this));
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        transparentButton.setLayoutData(data);
    }

    // create 'color' button
    private void createColorButton() {
        colorButton = new Button(container, SWT.PUSH);
        colorButton.setText(Messages.common_lblSetBackgroundColor);
        colorButton.addSelectionListener(new TextPageColorListener(this));
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        colorButton.setLayoutData(data);
    }

    // create color preview text field
    private void createValueText() {
        valueText = new Text(container, SWT.BORDER);
        // Read-only; only its background is used, as the color preview.
        valueText.setEditable(false);

        // set layout data
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        valueText.setLayoutData(data);
    }

    // show property in ui
    private void showProperty(BackgroundProperty property) {
        // Does nothing before createValueText has run or when the property is null.
        if (valueText != null && property != null) {
            Color color = null;
            // Identity comparison against the TRANSPARENT constant. A value that is neither
            // TRANSPARENT nor an RGB leaves color null, so the preview and previewColor stay as
            // they were.
            if (property.getValue() == BackgroundProperty.Value.TRANSPARENT) {
                // transparent mode
                color = container.getBackground();
                if (transparentButton != null) {
                    transparentButton.setSelection(true);
                }
                if (colorButton != null) {
                    colorButton.setEnabled(false);
                }

            } else if (property.getValue() instanceof RGB) {
                // color mode
                RGB rgb = (RGB) property.getValue();
                // Allocates an OS color that this page must dispose; it becomes previewColor
                // below.
                color = new Color(Display.getCurrent(), rgb);
            }

            // set colour
            if (color != null) {
                valueText.setBackground(color);
                // The old Color is disposed only after valueText has switched to the new one, so
                // the field never shows a disposed color.
                if (previewColor != null) {
                    previewColor.dispose();
                }
                // Example: an RGB of (10, 20, 30) keeps the new Color as previewColor, while
                // TRANSPARENT sets previewColor to null because the container background was not
                // created here.
                previewColor = (property.getValue() instanceof RGB) ? color : null;
            }
        }
    }

    @Override
    public void dispose() {
        // Releases the last RGB preview; earlier ones were disposed as they were replaced.
        if (previewColor != null) {
            previewColor.dispose();
            previewColor = null;
        }
        super.dispose();
    }

    // click on button - choose color
    void chooseColor(SelectionEvent e) {
        // get properties
        BackgroundTextWizard wzrd = null;
        if (getWizard() instanceof BackgroundTextWizard) {
            wzrd = (BackgroundTextWizard) getWizard();
        }
        // Without BackgroundTextWizard or its properties object, the dialog is not opened at all.
        if (wzrd == null || wzrd.getProperties() == null) {
            return;
        }

        // retrieve current color
        RGB currentColor = null;
        // Seeds the dialog with the stored RGB. For TRANSPARENT, null or any other non-RGB value,
        // the dialog starts at DEFAULT_COLOR instead.
        BackgroundProperty backgroundProperty = wzrd.getProperties().getBackgroundProperty();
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
        // ColorDialog.open returns null when cancelled, leaving the stored property and the
        // preview unchanged.
        if (color == null) {
            return;
        }

        // set color
        BackgroundProperty property = new BackgroundProperty(color);
        // The wizard's properties receive a new BackgroundProperty rather than a changed one, and
        // the preview then follows it.
        wzrd.getProperties().setBackgroundProperty(property);
        showProperty(property);

    }

    // click on transparent button
    final void onTransparentToggled(SelectionEvent e) {
        // When checked, the color button and preview field are disabled and the preview takes the
        // container background. The stored value becomes TRANSPARENT only if a wizard with
        // properties is present.
        if (transparentButton.getSelection()) {
            // transparent mode
            if (colorButton != null) {
                colorButton.setEnabled(false);
            }
            if (valueText != null) {
                // previewColor is left allocated here; showProperty disposes it the next time a
                // color is shown, and dispose releases it at the end.
                valueText.setBackground(container.getBackground());
                valueText.setEnabled(false);
            }

            // get properties
            BackgroundTextWizard wzrd = null;
            // The UI is switched even when no wizard is found; only the property update depends on
            // finding one.
            if (getWizard() instanceof BackgroundTextWizard) {
                wzrd = (BackgroundTextWizard) getWizard();
            }
            if (wzrd == null || wzrd.getProperties() == null) {
                return;
            }

            // set property
            BackgroundProperty property = new BackgroundProperty(BackgroundProperty.Value.TRANSPARENT);
            wzrd.getProperties().setBackgroundProperty(property);

        } else {
            // do not transparent
            if (colorButton != null) {
                // Unchecking re-enables the button and resets to DEFAULT_COLOR, which is shown
                // first and then stored, so the color chosen earlier is not restored.
                colorButton.setEnabled(true);
            }
            // Without the preview field, nothing else changes, including the stored property.
            if (valueText != null) {
                // get properties
                BackgroundTextWizard wzrd = null;
                if (getWizard() instanceof BackgroundTextWizard) {
                    wzrd = (BackgroundTextWizard) getWizard();
                }
                if (wzrd == null || wzrd.getProperties() == null) {
                    return;
                }

                // set property
                BackgroundProperty property = new BackgroundProperty(BackgroundProperty.DEFAULT_COLOR);
                showProperty(property);
                wzrd.getProperties().setBackgroundProperty(property);
                // The field is re-enabled only after the property is stored; if no wizard is
                // found, it stays disabled.
                valueText.setEnabled(true);
            }

        }

    }
}
