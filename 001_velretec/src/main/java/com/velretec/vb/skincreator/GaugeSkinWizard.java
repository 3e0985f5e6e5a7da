/*
 * Builds a gauge skin from one SkinSettingsPage and, on finish, stores it in the project's
 * skins/<skin name> folder. performFinish validates the page, then writeManifest creates the
 * folder and saves MANIFEST.xml, then copyImages brings in the image files that still carry a
 * directory, then deleteUnusedFiles removes every other file in that folder. The manifest keeps
 * only the image file names in the page's order, the checked source/receiver type ids and the text
 * properties of the gauge passed in. This is why the copy step has to put every listed file into
 * the skin folder.
 */
package com.velretec.vb.skincreator;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.ui.StyledWizard;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.vb.skin.GaugeControl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class GaugeSkinWizard extends StyledWizard {
	/**
	 * Gauge being edited; the page reads its name, images and types to fill its fields, and its
	 * text properties go into the new manifest.
	 */
	private final GaugeControl skinDefinition;
	private final SkinSettingsPage settingsPage;

	private static Logger logger = Logger.getLogger(GaugeSkinWizard.class);

	public GaugeSkinWizard(final GaugeControl skinDefinition) {
		this.skinDefinition = skinDefinition;

		setWindowTitle(Messages.window_gaugeskincreator_lblTitle);

		settingsPage = new SkinSettingsPage(Messages.window_gaugeskincreator_hdrSettingsSkin, skinDefinition);
		settingsPage.setTitle(Messages.window_gaugeskincreator_hdrSettingsSkin);
		settingsPage.setWizard(this);

		addPage(settingsPage);
	}

	/**
	 * Returns false to keep the wizard open on a validation failure or an unsaved manifest. Copy
	 * errors are only shown, and the result is still true.
	 */
	public boolean performFinish() {
		if (settingsPage.validate()) {
			if (!writeManifest()) {
				return false;
			}
			copyImages();

			deleteUnusedFiles();

			return true;
		} else {
			MessageBox2.openError(getShell(),
					Messages.message_errorcreatingskin_lblTitle,
					Messages.message_errorcreatingskin_lblMessage + settingsPage.getValidationMessage());
			return false;
		}
	}

	private void copyImages() {
		for (File imageFile : settingsPage.getImageFiles()) {
			try {
				// A File whose name equals its whole path has no directory part, so it already
				// lives in the skin folder; new File("a.png") is skipped, new File("/tmp/a.png")
				// is copied.
				if (imageFile.getName().equals(imageFile.getPath())) {
					continue;
				}
				final String skinDir = AppPaths.getProjectPath()
										.append("skins").append(settingsPage.getSkinName()) //$NON-NLS-1$
						.toOSString();
				ProjectFiles.copyFileToDirectory(imageFile.getPath(), skinDir);
			} catch (FileNotFoundException e) {
				logger.error("Not found image file", e); //$NON-NLS-1$
				MessageBox2.showError(Messages.common_lblError,
						Messages.message_notfoundpicturefile_lblMessage);
			} catch (IOException e) {
				logger.error(
						"Error while copying an image to the project", e);//$NON-NLS-1$
				MessageBox2.showError(Messages.common_lblError,
						Messages.message_errorcopyingpicture_lblMessage);
			}
		}
	}

	/**
	 * Keeps files whose names match a page image by name alone, plus MANIFEST.xml, and deletes
	 * everything else in the skin folder.
	 */
	private void deleteUnusedFiles() {
		List<String> usedImages = new LinkedList<String>();
		for (File imagePath : settingsPage.getImageFiles()) {
			usedImages.add(imagePath.getName());
		}

		final File dir = (AppPaths.getProjectPath()
				.append("skins").append(settingsPage.getSkinName())).toFile();//$NON-NLS-1$

		for (String fileName : dir.list()) {
			if (!usedImages.contains(fileName) && !fileName.equals("MANIFEST.xml")) {
				File file = new File(dir + File.separator + fileName);
				file.delete();
			}
		}
	}

	private boolean writeManifest() {
		try {
			final String manifestPath = AppPaths.getProjectPath().append("skins")
					.append(settingsPage.getSkinName())
					.append("MANIFEST.xml").toOSString();
			final File dir = (AppPaths.getProjectPath().append("skins")
					.append(settingsPage.getSkinName())).toFile();
			if (!dir.exists()) {
				dir.mkdir();
			}

			GaugeControl gaugeSkin = new GaugeControl(settingsPage.getSkinName());
			for (File file : settingsPage.getImageFiles()) {
				// Only the bare name is stored, relative to the skin folder; e.g. /tmp/needle.png
				// is listed as needle.png.
				gaugeSkin.getImages().add(file.getName());
			}
			// Type ids come from the checked rows of the page's table, in table order.
			gaugeSkin.setSourceReceivers(settingsPage.getCheckedTypes());
			gaugeSkin.setTextProperties(skinDefinition.getTextProperties());
			gaugeSkin.saveToFile(manifestPath);

		} catch (Exception e) {
			// Failures are logged and shown. performFinish then stops without copying or pruning.
			logger.error("Error while creating skin for gauge control.", e);
			MessageBox2.openError(getShell(), Messages.message_errorcreatingskin_lblTitle,
					Messages.message_errorcreatingskin_lblMessage + e.getMessage());
			return false;
		}
		return true;
	}

	public void createPageControls(Composite pageContainer) {
		pageContainer.getParent().getParent()
				.setBackground(ColorConstants.menuBackground);

		// collapse the third child of the dialog area to zero size
		pageContainer.getParent().getChildren()[2].setLayoutData(new GridData(0, 0));
		pageContainer.getParent().layout();
	}
}
