/*
 * Does all of its work while the page controls are built: it gets a skin name, opens a font dialog
 * preset with the control's current font and saves the chosen font and colour as a text skin
 * manifest under skins/<name>. Cancelling the name prompt or the font dialog returns before
 * super.createPageControls, so no pages are built, and performFinish only returns true.
 */
package com.velretec.vb.skincreator;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.ui.StyledWizard;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.vb.properties.model.FontProperties;
import com.velretec.vb.skin.TextSkinControl;
import com.velretec.vb.skin2.SkinNameValidator;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FontDialog;

/**
 * Wizard which allows user to create Text Skin (opens dialog with font
 * parameters and saves them as a skin for text components)
 */
public class TextSkinWizard extends StyledWizard {
	private static Logger logger = Logger.getLogger(TextSkinWizard.class);
	
	private final TextSkinControl textComponent;

	/**
	 * Constructor
	 * @param text Text based on which the auxiliary Skin will be created
	 */
	public TextSkinWizard(TextSkinControl text) {
		this.textComponent = text;
	}

	/**
	 * Asks for the skin name and font, saves the skin and then creates the
	 * page controls.
	 */
	@Override
	public void createPageControls(Composite pageContainer) {
		// The control's own name is reused; the user is prompted only when it is empty.
		String skinName = textComponent.getName().isEmpty() ? askSkinName() : textComponent.getName();
		if (skinName.isEmpty()) return;
		// A control without font properties starts the dialog from a default FontProperties.
		FontProperties fontProperties = textComponent.getFontProperties() != null ? 
				textComponent.getFontProperties() : new FontProperties();
		FontDialog fd = new FontDialog(getShell(), SWT.NONE);
		fd.setFontList(new FontData[] { fontProperties.getFontData() });
		fd.setRGB(fontProperties.getColor());
		FontData fontData = fd.open();
		// SWT returns null when the font dialog is cancelled, so nothing is saved.
		if (fontData == null) return;

		
		// A fresh object is saved, so the control's own font properties are not changed.
		FontProperties newFontProperties = new FontProperties();
		newFontProperties.setFontData(fontData);
		newFontProperties.setColor(fd.getRGB());

		saveSkin(newFontProperties, skinName);
			
		super.createPageControls(pageContainer);
	}
	


	@Override
	public boolean performFinish() {
		return true;
	}

	
	/**
	 * Errors are shown to the user but not passed on, so createPageControls carries on after a
	 * failed save.
	 */
	private void saveSkin(FontProperties fontProperties, String skinName) {
		TextSkinControl text;
		String filePath;
		try {
			filePath = AppPaths.getProjectPath().append("skins").append(skinName)
					.append("MANIFEST.xml").toOSString();
			File directory = AppPaths.getProjectPath().append("skins").append(skinName)
					.toFile();

			if (!directory.exists()) {
				directory.mkdir();
			}

			text = new TextSkinControl(skinName);
			text.setFontProperties(fontProperties);
			
			text.saveToFile(filePath);
			
			
		} catch (Exception e) {
			logger.error("Error while creating skin for text control.", e);
			MessageBox2.openError(getShell(), Messages.message_errorcreatingskin_lblTitle,
					Messages.message_errorcreatingskin_lblMessage + e.getMessage());
		}
	}
	
	private String askSkinName() {
		// The validator is given this wizard and checks the name the user types before it is
		// returned.
		SkinNameValidator valid = new SkinNameValidator(this);
		return WorkbenchHelper.promptForName(Messages.common_lblParameter, 
				Messages.window_textskincreator_hdrGiveSkinName, valid);
	}

}
