/*
 * Shows a notice that a module did not respond during discovery, with a title, a header message, a
 * wrapped text line and an image. It offers Back, Cancel and a default button that replays
 * discovery. Each press is stored in lastButtonId before the base dialog handles it, so the caller
 * can read getPressedButtonId after the dialog closes to tell the three choices apart. The shell
 * is sized once the base contents exist.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.utils.ImageLoader;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class DiscoveryDialog extends CustomTitleDialog {
    private static final int DIALOG_HEIGHT = 420;
    /**
     * Loaded once when the class initializes and shared by every instance of the dialog.
     */
    private static final Image discoveryImage = ImageLoader.getImageByPath("icons/connect_to_clu_desc_image.png");
    // Return code used to get which button was pressed after closing dialog.
    private int lastButtonId = -99;

    /**
     * Create Discovery dialog.
     * @param parentShell parent shell
     */
    public DiscoveryDialog(Shell parentShell) {
        super(parentShell, WindowId.EMPTY_DISCOVERY);
    }

    @Override
    protected Control createContents(Composite parent) {
        // The base contents are built first; the title, message and shell size are applied to them
        // afterwards.
        Control contents = super.createContents(parent);
        setTitle(Messages.window_discovery_lblTitle);
        setMessage(Messages.window_discovery_hdrUniqueSituation);
        // The width is taken from the banner info and the height is fixed at 420 pixels; both are
        // then pushed to the shell.
        layoutData.width = getBannerInfo().getWidth();
        layoutData.height = DIALOG_HEIGHT;
        parent.getShell().setSize(layoutData.width, layoutData.height);

        return contents;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // The CSS class is set on the parent before the base area is built, so the e4 CSS engine
        // styles it as objectPropertyWnd.
        parent.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd"); //$NON-NLS-1$ //$NON-NLS-2$
        return super.createDialogArea(parent);
    }

    @Override
    protected void createCustomArea(Composite parent) {

        Composite container = new Composite(parent, SWT.NONE);
        container.setLayout(new GridLayout());
        container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Label notResponding = new Label(container, SWT.WRAP);
        notResponding.setText(Messages.window_discovery_hdrModuleNotResponding);
        notResponding.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        notResponding.setData("org.eclipse.e4.ui.css.CssClassName", "discoveryWindowMessage"); //$NON-NLS-1$ //$NON-NLS-2$

        Composite wallpaperComposite = new Composite(container, SWT.NONE);
        wallpaperComposite.setLayout(new GridLayout());
        wallpaperComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

        Label wallpaper = new Label(wallpaperComposite, SWT.WRAP);
        wallpaper.setImage(discoveryImage);
        // The image label is centered horizontally in a row that spans the full width.
        wallpaper.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false));
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.BACK_ID, Messages.window_custom_btnLblBack, false);
        createButton(parent, IDialogConstants.CANCEL_ID, Messages.common_lblCancel, false);
        // The replay button is the default button, so Enter triggers it.
        createButton(parent, IDialogConstants.OK_ID, Messages.window_discovery_btnLblReplayCLUDiscovery, true);
    }

    @Override
    protected void buttonPressed(int buttonId) {
        // Stored before the superclass runs, so the id is set even when that call closes the
        // dialog.
        lastButtonId = buttonId;
        super.buttonPressed(buttonId);

        if (buttonId == IDialogConstants.BACK_ID) {
            // Back is closed here explicitly; callers tell it apart from Cancel through
            // getPressedButtonId.
            close();
        }
    }

    /**
     * Return id of button that was pressed.
     * <br>Should be one of {@link IDialogConstants#OK_ID}, {@link IDialogConstants#CANCEL_ID} or {@link IDialogConstants#BACK_ID}
     * <br>When not one return -99.
     */
    public int getPressedButtonId() {
        return lastButtonId;
    }

}
