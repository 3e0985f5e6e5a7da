/*
 * Builds a modal about window: a white logo strip, then a fixed-width block of wrapped read-only
 * text with two logos side by side beneath it, and a single OK button under a separator. The text
 * is put together as one string from localized messages, the bundle version and the build
 * qualifier. The Eclipse about-text manager then scans that string, and its result is applied to
 * the StyledText. initializeBounds runs after the layout is done and moves the finished shell to
 * the centre of its parent shell.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.Activator;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.widgets.WidgetFactory;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.internal.about.AboutItem;
import org.eclipse.ui.internal.about.AboutTextManager;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;

/**
 * Defines the dialog that shows information about the application and its
 * makers. Information shown in text form with styles like links or monospaced
 * group.
 * 
 */
public class AboutDialog extends Dialog {

	/**
	 * Ends in a space because DEVELOPER_URL is appended straight after it with no separator.
	 */
	private static final String POWERED_BY = "Powered by Vantor Labs 2017 ";
	private static final String DEVELOPER_URL = "http://www.vantorlabs.example";
	private static final String VENDOR_URL = "http://www.lumora.example";
	/**
	 * Height passed to ImageLoader.resize for both bottom logos.
	 */
	private static final int LOGO_HEIGHT = 200;
	/**
	 * Width hint for the text column; with SWT.WRAP the text wraps at this width instead of
	 * widening the dialog.
	 */
	private static final int TEXT_WIDTH = 620;
	private Image aboutLogo;
	private Image vendorLogo;
	private Image developerLogo;
	private static final Logger LOG = Logger.getLogger(AboutDialog.class);

	/**
	 * Constructor.
	 * 
	 * @param parentShell
	 *            the parent shell
	 */
	public AboutDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The title is set here because the shell already exists when createDialogArea runs.
		parent.getShell().setText(Messages.window_aboutprogram_title);
		createAboutContents(parent);

		// divider for buttons
		Label divider = new Label(parent, SWT.HORIZONTAL | SWT.SEPARATOR);
		// Grabbing the spare vertical space with END alignment pushes the separator to the bottom
		// of the area, just above the button bar.
		divider.setLayoutData(new GridData(SWT.FILL, SWT.END, true, true));

		return parent;
	}

	private void createAboutContents(Composite parent) {
		// logo
		Composite logoComposite = new Composite(parent, SWT.NONE);
		logoComposite.setBackground(ColorConstants.white);
		logoComposite.setLayout(WidgetFactory.createZeroMarginLayout());
		logoComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

		aboutLogo = ImageLoader.getImage("icons/logo_om_about.png");
		Label label = new Label(logoComposite, SWT.NONE);
		label.setImage(aboutLogo);

		// about text
		Composite textComposite = new Composite(parent, SWT.NONE);
		textComposite.setBackground(ColorConstants.white);

		GridLayout textCompositeLayout = new GridLayout();
		textCompositeLayout.marginBottom = 15;
		textCompositeLayout.verticalSpacing = 5;
		textCompositeLayout.marginTop = 3;
		GridData data = new GridData(SWT.CENTER, SWT.TOP, false, true);
		data.widthHint = TEXT_WIDTH;

		textComposite.setLayout(textCompositeLayout);
		textComposite.setLayoutData(data);

		// Each line ends with System.lineSeparator(); a doubled separator leaves an empty line
		// between blocks.
		StringBuilder aboutText = new StringBuilder();
		aboutText.append("Lumora Object Manager").append(System.lineSeparator());
		aboutText.append(VENDOR_URL).append(System.lineSeparator()).append(System.lineSeparator());
		aboutText.append(Messages.window_aboutprogram_version).append(": ")
				.append(getVersionString());
		aboutText.append(System.lineSeparator());

		// For a bundle version such as 1.3.0.b42, the version line shows "1.3.0" and the build
		// line shows "b42".
		aboutText.append(Messages.window_aboutprogram_build).append(": ")
				.append(getBuildQualifier());
		aboutText.append(System.lineSeparator()).append(System.lineSeparator());

		// Each message template gets the product name as its only format argument.
		aboutText
				.append(String.format(Messages.window_aboutprogram_hdrOMDescription, "Lumora Object Manager"));
		aboutText.append(System.lineSeparator()).append(System.lineSeparator());

		aboutText.append(String.format(Messages.window_aboutprogram_license, "Lumora Object Manager"));
		aboutText.append(System.lineSeparator()).append(System.lineSeparator());

		aboutText.append(POWERED_BY);

		aboutText.append(DEVELOPER_URL);

		StyledText text = new StyledText(textComposite, SWT.READ_ONLY | SWT.MULTI | SWT.WRAP);

		text.setLayoutData(new GridData(GridData.FILL_BOTH));
		// scan returns an AboutItem holding the text together with the ranges it recognised as
		// links, so the widget must be given item.getText() for those ranges to line up.
		AboutItem item = AboutTextManager.scan(aboutText.toString());

		text.setText(item.getText());

		// The manager is bound to the widget first and then given the item whose link ranges it
		// applies.
		AboutTextManager aboutTextManager = new AboutTextManager(text);

		aboutTextManager.setItem(item);

		// logos
		GridData logoCompositeData = new GridData();
		logoCompositeData.horizontalAlignment = GridData.CENTER;
		logoCompositeData.grabExcessHorizontalSpace = true;
		logoCompositeData.horizontalSpan = 2;
		GridLayout logoCompositeLayout = new GridLayout();
		// Two columns put the vendor and developer logos in one row.
		logoCompositeLayout.numColumns = 2;
		Composite logoComposite2 = new Composite(textComposite, SWT.NONE);
		logoComposite2.setBackground(ColorConstants.white);
		logoComposite2.setLayoutData(logoCompositeData);
		logoComposite2.setLayout(logoCompositeLayout);

		Label vendorLabel = new Label(logoComposite2, SWT.NONE);
		vendorLogo = ImageLoader.getImage("icons/logo_VELRETEC.png");
		// The resized image returned by resize is stored back in the field in place of the loaded
		// one.
		vendorLogo = ImageLoader.resize(vendorLogo, LOGO_HEIGHT);
		vendorLabel.setImage(vendorLogo);
		vendorLabel.forceFocus();

		Label developerLabel = new Label(logoComposite2, SWT.NONE);
		developerLogo = ImageLoader.getImage("icons/logo_peldelia.png");
		developerLogo = ImageLoader.resize(developerLogo, LOGO_HEIGHT);
		developerLabel.setImage(developerLogo);
	}

	/**
	 * Returns build qualifier.
	 * 
	 * @return qualifier or N/A if not found
	 */
	public static String getBuildQualifier() {
		// Stays "N/A" when the bundle is null, when it has no version, or when its qualifier is
		// null or empty.
		String qualifier = "N/A";
		Bundle bundle = Activator.getDefault().getBundle();
		if (bundle != null) {
			Version version = bundle.getVersion();
			if (version != null && version.getQualifier() != null && !version.getQualifier().isEmpty()) {
				qualifier = version.getQualifier();
			}
		}
		return qualifier;
	}

	/**
	 * Returns application version in String format.
	 * 
	 * @return version or N/A if could not be determined
	 */
	public static String getVersionString() {
		// Only major, minor and micro are joined; the qualifier is reported separately by
		// getBuildQualifier.
		String version = "N/A";
		Bundle currentBundle = Activator.getDefault().getBundle();
		Version osgiVersion = currentBundle.getVersion();
		if (osgiVersion != null) {
			version = osgiVersion.getMajor() + "." + osgiVersion.getMinor() + "." + osgiVersion.getMicro();

		}
		return version;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		((GridLayout) parent.getLayout()).marginWidth = 5;
		// Only OK is created, so the dialog offers no Cancel button.
		createButton(parent, IDialogConstants.OK_ID, Messages.common_lblOK, true);
	}

	@Override
	public boolean close() {
		return super.close();
	}

	@Override
	protected void initializeBounds() {
		super.initializeBounds();
		Rectangle rect = getShell().getBounds();
		Rectangle shellRect = getShell().getParent().getShell().getBounds();

		// Example: parent at x=100 with width 1000 and dialog width 600 gives 100 + (1000 - 600) /
		// 2 = 300.
		int x = shellRect.x + getCenterOffset(rect.width, shellRect.width);
		int y = shellRect.y + getCenterOffset(rect.height, shellRect.height);
		getShell().setLocation(x, y);
	}

	private int getCenterOffset(int width, int parentsize) {
		// Integer division; a dialog larger than its parent gives a negative offset, so it starts
		// left of or above the parent's origin.
		return (parentsize - width) / 2;
	}

}
