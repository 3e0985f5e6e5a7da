/*
 * Builds a main-container skin that has one background image and, on finish, stores it in the
 * project's skins/<skin name> folder. performFinish validates the page, calls writeManifest and
 * then reads the manifestSaved field to decide whether to go on with copyImage and
 * deleteUnusedFiles. writeManifest first resets the flag to false, so a true left over from an
 * earlier finish attempt cannot let a failed write go ahead. After pruning, the folder holds only
 * the background image and MANIFEST.xml.
 */
package com.velretec.vb.skincreator;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.ui.StyledWizard;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.vb.skin.MainContainerControl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class MainContainerSkinWizard extends StyledWizard {
	private final MainContainerSettingsPage settingsPage;

	/**
	 * Written only by writeManifest and read by performFinish straight after that call.
	 */
	private boolean manifestSaved;

	private static Logger logger = Logger
			.getLogger(MainContainerSkinWizard.class);

	public MainContainerSkinWizard(MainContainerControl mainContainerSkin) {
		setWindowTitle(Messages.window_maincontainerskincreator_lblTitle);

		settingsPage = new MainContainerSettingsPage(
				Messages.window_maincontainerskincreator_hdrSettingsSkin,
				mainContainerSkin);

		settingsPage
				.setTitle(Messages.window_maincontainerskincreator_hdrSettingsSkin);
		settingsPage.setWizard(this);

		addPage(settingsPage);
	}

	/**
	 * Returns false on a validation failure, after showing the page's reason, or when the manifest
	 * was not saved; copy errors are only reported.
	 */
	public boolean performFinish() {
		if (settingsPage.validate()) {
			writeManifest();
			if (!manifestSaved) {
				return false;
			}
			copyImage();
			deleteUnusedFiles();
			return true;
		} else {
			MessageBox2.openError(
					getShell(),
					Messages.message_errorcreatingskin_lblTitle,
					Messages.message_errorcreatingskin_lblMessage
							+ settingsPage.getValidationMessage());
			return false;
		}
	}

	/**
	 * A path without File.separator is a bare name already inside the skin folder, so nothing is
	 * copied; e.g. "bg.png" returns at once, "/tmp/bg.png" is copied.
	 */
	private void copyImage() {
		try {
			if (!settingsPage.getImagePath().contains(File.separator)) {
				return;
			}
			final String skinDir = AppPaths.getProjectPath().append("skins")
							.append(settingsPage.getSkinName())
							.toOSString();
			ProjectFiles.copyFileToDirectory(settingsPage.getImagePath(), skinDir);
		} catch (FileNotFoundException e) {
			logger.error("Not found image file", e); //$NON-NLS-1$
			MessageBox2.showError(Messages.common_lblError,
					Messages.message_notfoundpicturefile_lblMessage);
		} catch (IOException e) {
			logger.error("Error while copying an image to the project", e);//$NON-NLS-1$
			MessageBox2.showError(Messages.common_lblError,
					Messages.message_errorcopyingpicture_lblMessage);
		}
	}

	/**
	 * Keeps only the file whose name matches the page's image, plus MANIFEST.xml; e.g. for
	 * "/tmp/bg.png" it keeps bg.png and deletes anything else.
	 */
	private void deleteUnusedFiles() {
		final File dir = AppPaths.getProjectPath()
				.append("skins").append(settingsPage.getSkinName())//$NON-NLS-1$
				.toFile();

		final String imageToDelete = new File(settingsPage.getImagePath()).getName();
		final String[] fileNames = dir.list();
		// list() gives null when the folder is missing or cannot be read, and then there is
		// nothing to prune.
		if (fileNames == null) {
			return;
		}
		for (String fileName : fileNames) {
			if (!imageToDelete.equals(fileName) && !fileName.equals("MANIFEST.xml")) {
				File file = new File(dir + File.separator + fileName);
				file.delete();
			}
		}
	}

	private void writeManifest() {
		manifestSaved = false;
		try {
			final String manifestPath = AppPaths.getProjectPath()
							.append("skins").append(settingsPage.getSkinName())
							.append("MANIFEST.xml").toOSString();
			final File dir = AppPaths.getProjectPath()
							.append("skins").append(settingsPage.getSkinName()).toFile();
			if (!dir.exists()) {
				dir.mkdir();
			}
			MainContainerControl maincontainerSkin = new MainContainerControl(
					settingsPage.getSkinName());
			// The background is saved by file name only, so the image has to end up in the skin
			// folder, which copyImage does.
			maincontainerSkin.setBackground(new File(settingsPage.getImagePath()).getName());
			maincontainerSkin.saveToFile(manifestPath);
			manifestSaved = true;

		} catch (Exception e) {
			// Failures are logged and shown, and performFinish stops before copying and pruning.
			logger.error("Error while creating skin for main container.", e);
			MessageBox2.openError(getShell(), Messages.message_errorcreatingskin_lblTitle,
					Messages.message_errorcreatingskin_lblMessage + e.getMessage());
		}
	}

	public void createPageControls(Composite pageContainer) {
		pageContainer.getParent().getParent()
				.setBackground(ColorConstants.menuBackground);

		// collapse the third child of the dialog area to zero size
		pageContainer.getParent().getChildren()[2].setLayoutData(new GridData(0, 0));
		pageContainer.getParent().layout();
	}
}
