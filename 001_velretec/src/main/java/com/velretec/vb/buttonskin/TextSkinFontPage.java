/*
 * Creates a text skin entirely while the wizard builds its pages. It takes the skin's name, or
 * asks for one through a validated input dialog, then opens an SWT font dialog seeded with the
 * skin's current font and colour, or defaults. The chosen font and colour are written as a new
 * TextSkin manifest to skins/<name>/MANIFEST.xml, and finishing does nothing more.
 */
package com.velretec.vb.buttonskin;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.wizard.naming.StyledWizard;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.properties.model.FontProperties;
import com.velretec.vb.skins.model.TextSkin;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FontDialog;

public class TextSkinFontPage extends StyledWizard {
	private static Logger log = Logger.getLogger(TextSkinFontPage.class);
	private final TextSkin textSkin;

	public TextSkinFontPage(TextSkin skin) {
		textSkin = skin;
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		String name = textSkin.getName();

		if (name.isEmpty()) {
			name = askSkinName();
		}

		// An empty name stops here, so no font dialog opens and the superclass never builds its
		// page controls.
		if (name.isEmpty()) {
			return;
		}

		FontProperties fontProperties;

		if (textSkin.getFontProperties() != null) {
			fontProperties = textSkin.getFontProperties();
		} else {
			fontProperties = new FontProperties();
		}

		FontDialog fd = new FontDialog(getShell(), SWT.NONE);
		fd.setFontList(new FontData[] { fontProperties.getFontData() });
		fd.setRGB(fontProperties.getColor());

		// open returns null when the dialog is cancelled, in which case nothing is saved.
		FontData fontData = fd.open();

		if (fontData == null) {
			return;
		}

		// A new FontProperties is filled from the dialog, leaving the skin's existing font object
		// unchanged.
		FontProperties f = new FontProperties();
		f.setFontData(fontData);
		f.setColor(fd.getRGB());
		saveFontSkin(f, name);
		super.createPageControls(pageContainer);
	}

	@Override
	public boolean performFinish() {
		return true;
	}

	/**
	 * Writes a manifest holding only the name and font, creating the last folder level if needed;
	 * on any exception the error is logged and shown with the exception message appended.
	 */
	private void saveFontSkin(FontProperties fontProperties, String name) {
		try {
			@SuppressWarnings("deprecation")
			String manifestPath = AppPaths.getProjectPath().append("skins").append(name)
					.append("MANIFEST.xml").toOSString();
			@SuppressWarnings("deprecation")
			File directory = AppPaths.getProjectPath().append("skins").append(name)
					.toFile();
			if (!directory.exists()) {
				directory.mkdir();
			}
			TextSkin manifest = new TextSkin(name);

			manifest.setFontProperties(fontProperties);

			manifest.save(manifestPath);
		} catch (Exception e) {
			log.error("Error while creating skin for text control.", e);
			MessageBox2.openError(getShell(), Messages.message_errorcreatingskin_lblTitle,
					Messages.message_errorcreatingskin_lblMessage + e.getMessage());
		}
	}

	private String askSkinName() {
		SkinNameValidator validator = new SkinNameValidator(this);
		return AppContext.showInputDialog(Messages.common_lblParameter,
				Messages.window_textskincreator_hdrGiveSkinName, validator);
	}
}
