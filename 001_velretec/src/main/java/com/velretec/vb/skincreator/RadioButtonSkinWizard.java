/*
 * Runs a one-page wizard that creates or edits a radio button skin in the project's skins folder.
 * On finish it checks the page's input, writes the manifest, copies chosen images into the skin
 * folder and deletes any other files there. The order matters: writing the manifest creates the
 * folder that the copy step fills, and the delete step runs last, keeping only the manifest and
 * the files whose names match the chosen paths. A failed manifest stops the finish.
 */
package com.velretec.vb.skincreator;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.ui.StyledWizard;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.vb.skin.RadioControl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class RadioButtonSkinWizard extends StyledWizard {
	private final RadioButtonSkinPage settingsPage;
	private final RadioControl skinModel;
	/**
	 * Set by writeManifest, because that method reports errors itself instead of returning a
	 * result.
	 */
	private boolean manifestFailed;
	private static Logger logger = Logger.getLogger(RadioButtonSkinWizard.class);

	public RadioButtonSkinWizard(RadioControl skinModel) {
		this.skinModel = skinModel;
		setWindowTitle(Messages.window_radiobuttonskincreator_lblTitle);

		settingsPage = new RadioButtonSkinPage(Messages.window_radiobuttonskincreator_hdrSettingsSkin, skinModel);
		settingsPage.setTitle(Messages.window_radioButtoCreator_setSkins);
		settingsPage.setWizard(this);
		addPage(settingsPage);
	}

	@Override
	public boolean performFinish() {

		// On invalid input the dialog stays open and shows the page's first validation message.
		if (!settingsPage.isInputValid()) {
			MessageBox2.showMessageOnShell(getShell(),
				Messages.message_errorcreatingskin_lblTitle,
				Messages.message_errorcreatingskin_lblMessage
					+ settingsPage.getValidationMessage());
			return false;
		}
		writeManifest();
		if (manifestFailed) {
			return false;
		}
		// Copy errors are logged and shown for each file, but the finish still succeeds.
		copyImages();
		deleteUnusedFiles();
			
		return true;
	}

	private void copyImages() {
		for (String stateFilePath : settingsPage.getStatePaths()) {
			try {
				// only files chosen from outside the skin folder are copied
				if (!stateFilePath.contains(File.separator)) {
					continue;
				}
				// Copies into the skins folder for the page's current name, which writeManifest
				// has just created.
				ProjectFiles.copyFileToDirectory(
					stateFilePath,
					AppPaths.getProjectPath()
						.append("skins")
						.append(settingsPage.getNameText())
						.toOSString());
			} catch (FileNotFoundException e1) {
				logger.error("Not found image file", e1);
				MessageBox2.showMessage(Messages.common_lblError,
					Messages.message_notfoundpicturefile_lblMessage);
			} catch (IOException e2) {
				logger.error("Error while copying an image to the project", e2);
				MessageBox2.showMessage(Messages.common_lblError,
					Messages.message_errorcopyingpicture_lblMessage);
			}
		}
	}

	/**
	 * Files are matched by name only. For example, a chosen path of a folder plus "on.png" keeps
	 * "on.png", and any other file except MANIFEST.xml is deleted.
	 */
	private void deleteUnusedFiles() {
		List<String> usedFiles = new LinkedList<String>();
		for (String name : settingsPage.getStatePaths()) {
			usedFiles.add(new File(name).getName());
		}

		File skinDirectory = AppPaths.getProjectPath()
			.append("skins")
			.append(settingsPage.getNameText())
			.toFile();
		for (String fileName : skinDirectory.list()) {
			if (!usedFiles.contains(fileName) && !fileName.equals("MANIFEST.xml")) {
				new File(skinDirectory + File.separator + fileName).delete();
			}
		}
	}

	/**
	 * Builds a new RadioControl from the page's values, with the off path before the on path. Any
	 * exception is logged and shown, and performFinish then returns false.
	 */
	private void writeManifest() {
		// Reset on each call, so a retry after a failure is not blocked by an earlier error.
		manifestFailed = false;
		try {
			String skinPath = AppPaths.getProjectPath()
				.append("skins")
				.append(settingsPage.getNameText())
				.append("MANIFEST.xml")
				.toOSString();

			File skinFolder = AppPaths.getProjectPath().append("skins").append(settingsPage.getNameText()).toFile();
			
			if (!skinFolder.exists()) {
				skinFolder.mkdir();
			}

			RadioControl skinModel = new RadioControl(settingsPage.getNameText());
			skinModel.setSourceReceivers(settingsPage.getSelectedTypeIds());
			// The text properties come from the wizard's model, which the page handed to its style
			// controls for editing.
			skinModel.setTextProperties(this.skinModel.getTextProperties());

			String imagePathOn = settingsPage.getStatePath(1);
			String imagePathOff = settingsPage.getStatePath(0);
			skinModel.setImages(imagePathOff, imagePathOn);
			skinModel.saveToFile(skinPath);
		} catch (Exception e) {
			logger.error("Error while creating skin for radio button control.", e);
			manifestFailed = true;
			MessageBox2.showMessageOnShell(getShell(),
				Messages.message_errorcreatingskin_lblTitle,
				Messages.message_errorcreatingskin_lblMessage + e.getMessage());
		}
	}

	@Override
	public void createPageControls(Composite parent) {
		// Sets the menu background on a component three levels up and gives the third child of the
		// grandparent a 0x0 layout size, then lays out the grandparent again.
		parent.getParent().getParent().setBackground(ColorConstants.menuBackground);
		parent.getParent().getChildren()[2].setLayoutData(new GridData(0, 0));
		parent.getParent().layout();
	}

}
