package com.velretec.vb.skincreator;

import com.velretec.Messages;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skin.MainContainerControl;
import com.velretec.vb.skin2.SkinImageChooser;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Page for a main container skin: its name and the single background image. The name can only be
 * edited for a new skin, which has an empty name.
 */
public class MainContainerSettingsPage extends WizardPage {

	private static final String BACKGROUND = "background"; //$NON-NLS-1$

	private final MainContainerControl skinDefinition;
	private Text nameText;
	private SkinImageChooser imageChooser;

	protected MainContainerSettingsPage(String pageName, MainContainerControl skinDefinition) {
		super(pageName);
		this.skinDefinition = skinDefinition;
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));

		WidgetFactory.createLabel(container, Messages.common_lblName + ":"); //$NON-NLS-1$
		nameText = WidgetFactory.createText(container, "", true); //$NON-NLS-1$
		GridData data = new GridData();
		data.widthHint = 200;
		nameText.setLayoutData(data);
		nameText.setText(skinDefinition.getName());
		nameText.setEnabled(skinDefinition.getName().isEmpty());

		imageChooser = new SkinImageChooser(container, skinDefinition.getName(), BACKGROUND,
				skinDefinition.getBackground());

		setControl(container);
		setPageComplete(true);
	}

	public String getSkinName() {
		return nameText.getText();
	}

	public String getImagePath() {
		return imageChooser.getFile();
	}

	/**
	 * Same rules as getValidationMessage: for a new skin a free name that starts with a letter or
	 * underscore and has only letters, digits and underscores; always an image.
	 */
	protected boolean validate() {
		if (nameText.isEnabled()) {
			nameText.setText(nameText.getText().trim());
		}
		return getValidationMessage() == null;
	}

	/**
	 * Returns the message for the first failing check, or null when all pass.
	 */
	public String getValidationMessage() {
		if (nameText.isEnabled()) {
			String name = getSkinName();
			if (name.isEmpty()) {
				return Messages.common_lblNameNotEntered;
			}
			if (name.matches("^[0-9].*")) { //$NON-NLS-1$
				return Messages.common_lblNameCantStartsWithNumber;
			}
			if (name.matches("^[_]+$")) { //$NON-NLS-1$
				return Messages.common_lblOnlyUnderscoreCharInName;
			}
			if (!name.matches("^[A-Za-z_][A-Za-z0-9_]*")) { //$NON-NLS-1$
				return Messages.common_lblDisallowedCharInName;
			}
			if (!SkinManager.isNameAvailable(name)) {
				return Messages.common_lblErrorExistingNameObject;
			}
		}
		if (getImagePath().isEmpty()) {
			return Messages.message_common_lblNoGraphicsFile;
		}
		return null;
	}
}
