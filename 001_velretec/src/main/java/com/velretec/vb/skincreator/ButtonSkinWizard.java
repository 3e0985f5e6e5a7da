/*
 * Builds a button or toggle-button skin from one ButtonSkinPage and, on finish, stores it in the
 * project's skins/<skin name> folder. performFinish validates the page, then writeManifest creates
 * the folder and saves MANIFEST.xml, then copyImages brings in the picked image files, then
 * deleteUnusedFiles removes every other file in that folder. iconMode chooses between
 * ToggleButtonSkinControl and ButtonControl, both when seeding the page and when writing, so it
 * must agree with the runtime type of the skin data. Pruning runs after copying, so freshly copied
 * images are kept because their names are on the used list.
 */
package com.velretec.vb.skincreator;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.ui.StyledWizard;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.vb.skin.ButtonControl;
import com.velretec.vb.skin.SkinControl;
import com.velretec.vb.skin.ToggleButtonSkinControl;
import com.velretec.vb.skin.button.ButtonSkinPage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class ButtonSkinWizard extends StyledWizard {
	/**
	 * Fixed for the wizard's life; true selects the toggle-button path in the constructor and in
	 * writeManifest.
	 */
	private final boolean iconMode;
	private final ButtonSkinPage settingsPage;
	/**
	 * Source skin whose text properties are carried over into the newly written manifest.
	 */
	private final SkinControl skinData;

	private static Logger logger = Logger.getLogger(ButtonSkinWizard.class);

	/**
	 * Creates the only page of the wizard from the given skin and seeds it with that skin's
	 * current image list.
	 */
	public ButtonSkinWizard(boolean iconMode, SkinControl controlSkinData) {
		this.iconMode = iconMode;
		this.skinData = controlSkinData;

		settingsPage = new ButtonSkinPage(
				Messages.window_buttonskincreator_lblTitle, controlSkinData);
		settingsPage.setTitle(Messages.window_buttonskincreator_lblTitle);
		settingsPage.setWizard(this);

		// iconMode must match the runtime type of controlSkinData: ToggleButtonSkinControl when true,
		// ButtonControl otherwise. Otherwise the cast throws ClassCastException.
		if(iconMode){
			settingsPage.setImages(((ToggleButtonSkinControl)controlSkinData).getImages());
		}else{
			settingsPage.setImages(((ButtonControl)controlSkinData).getImages());
		}

		
		addPage(settingsPage);
	}

	/**
	 * Returns false, which keeps the wizard open, when validation fails (after showing the page's
	 * reason) or when the manifest could not be saved. Copy failures are only reported and still
	 * end in true.
	 */
	public boolean performFinish() {
		if (settingsPage.isPageValid()) {
			if (!writeManifest()) {
				return false;
			}
			copyImages();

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

	public boolean isIconMode() {
		return iconMode;
	}

	/**
	 * Only state values that contain File.separator are copied, since bare names already refer to
	 * files in the skin folder; on Windows "C:\img\on.png" is copied while "on.png" is skipped.
	 * Each failing file gets its own error box and the loop goes on with the next one.
	 */
	private void copyImages() {
		for (String imageFile : settingsPage.getStateValues()) {
			try {
				if (!imageFile.contains(File.separator)) {
					continue;
				}
				final String skinDir = AppPaths.getProjectPath()
						.append("skins").append(settingsPage.getSkinName())
						.toOSString();
				ProjectFiles.copyFileToDirectory(imageFile, skinDir);
			} catch (FileNotFoundException e) {
				logger.error("Not found image file", e);
				MessageBox2.showError(Messages.common_lblError,
						Messages.message_notfoundpicturefile_lblMessage);
			} catch (IOException e) {
				logger.error(
						"Error while copying an image to the project", e);
				MessageBox2.showError(Messages.common_lblError,
						Messages.message_errorcopyingpicture_lblMessage);
			}
		}
	}

	/**
	 * Compares by file name only, so "C:\img\on.png" and "on.png" both keep on.png. Every other
	 * entry in the folder except MANIFEST.xml is deleted.
	 */
	private void deleteUnusedFiles() {
		List<String> usedImages = new LinkedList<String>();
		for (String imagePath : settingsPage.getStateValues()) {
			usedImages.add(new File(imagePath).getName());
		}

		final File dir = (AppPaths.getProjectPath()
				.append("skins").append(settingsPage.getSkinName())).toFile();

		for (String fileName : dir.list()) {
			if (!usedImages.contains(fileName) && !fileName.equals("MANIFEST.xml")) {
				File file = new File(dir + File.separator + fileName);
				file.delete();
			}
		}
	}

	/**
	 * Builds a new skin object from the page values instead of changing skinData. On any exception
	 * it logs, shows the message and returns false, so performFinish stops before it copies or
	 * deletes anything.
	 */
	private boolean writeManifest() {
		try {
			final String manifestPath = AppPaths.getProjectPath()
					.append("skins").append(settingsPage.getSkinName())
					.append("MANIFEST.xml").toOSString();
			
			final File skinDir = (AppPaths.getProjectPath()
									.append("skins").append(settingsPage.getSkinName())).toFile();			
			if (!skinDir.exists()) {
				// mkdir creates only the last folder level, so the project's skins folder has to
				// exist already.
				skinDir.mkdir();
			}

			// An animated skin saves the frame list, a static one the per-state image map.
			// Text properties come from the skin data given to the constructor.
			if (!isIconMode()) {
				final ButtonControl buttonSkin = new ButtonControl(settingsPage.getSkinName(),settingsPage.isAnimated());
				if(settingsPage.isAnimated()){
					buttonSkin.setImages(settingsPage.getImagePaths());	
				}else{
					buttonSkin.setStateImages(settingsPage.getStateMap());
				}
				buttonSkin.setSourceReceivers(settingsPage.getSelectedTypes());
				buttonSkin.setTextProperties(((ButtonControl)skinData).getTextProperties());
				buttonSkin.saveToFile(manifestPath);
			} else {
				ToggleButtonSkinControl diStateSkin = new ToggleButtonSkinControl(settingsPage.getSkinName(),settingsPage.isAnimated());
				
				if(settingsPage.isAnimated()){
					diStateSkin.setImages(settingsPage.getImagePaths());	
				}else{
					diStateSkin.setStates(settingsPage.getStateMap());
				}
				diStateSkin.setSourceReceivers(settingsPage.getSelectedTypes());
				diStateSkin.setTextProperties(((ToggleButtonSkinControl)skinData).getTextProperties());
				diStateSkin.saveToFile(manifestPath);
			}

		} catch (Exception e) {
			logger.error("Error while creating skin for button control.", e);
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
		// Lays out the parent again so the zero-size hint takes effect at once.
		pageContainer.getParent().layout();
	}
	
}
