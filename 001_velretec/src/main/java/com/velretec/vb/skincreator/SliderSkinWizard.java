/*
 * Builds a slider skin from a single ImageSkinPage and writes it into the project's skins/<name>
 * folder. On finish, the page input is validated and createSkin writes MANIFEST.xml. Only if that
 * save set skinSaved are the chosen images copied in and other files in the folder removed. The
 * order matters: createSkin creates the folder that copyImages and deleteUnusedImages then write
 * to and list.
 */
package com.velretec.vb.skincreator;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.ui.StyledWizard;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.vb.skin.SliderSkinControl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard to edit skins for sliders
 */
public class SliderSkinWizard extends StyledWizard {
	private static Logger logger = Logger.getLogger(SliderSkinWizard.class);
	
	private final SliderSkinControl sliderComponent;
	private final ImageSkinPage sliderPage;
	/**
	 * Set by createSkin and read right after it by performFinish, so it only reflects the latest
	 * save attempt.
	 */
	private boolean skinSaved;

	/**
	 * Constructor of the slider wizard
	 * @param slider Slider the Wizard is based on
	 */
	public SliderSkinWizard(SliderSkinControl slider) {
		this.sliderComponent = slider;
		this.setWindowTitle(Messages.window_sliderskincreator_lblTitle);
		this.sliderPage = new ImageSkinPage(Messages.window_sliderskincreator_hdrSettingsSkin, slider);
		this.sliderPage.setTitle(Messages.window_sliderskincreator_hdrSettingsSkin);
		this.sliderPage.setWizard(this);
		addPage(this.sliderPage);
	}
	
	@Override
	public boolean performFinish() {
		if (!sliderPage.isInputValid()) {			
			String message = Messages.message_errorcreatingskin_lblMessage + sliderPage.getValidationMessage();
			MessageBox2.showError(getShell(), Messages.message_errorcreatingskin_lblTitle, message);
			// Returning false keeps the wizard open so the user can correct the input.
			return false;
		}
		createSkin();
		if (!skinSaved) {
			// A failed save has already shown its own error, so finishing stops before any image
			// files are touched.
			return false;
		}
		copyImages();
		deleteUnusedImages();
		return true;
	}

	/**
	 * Each image is handled on its own; a missing or uncopyable file shows an error and the loop
	 * moves on, so finishing still succeeds.
	 */
	private void copyImages() {
		for (File file : sliderPage.getImageFiles()) {
			try {
				// A file whose path is only its bare name, such as "a.png", is not copied; one
				// given with a directory, such as "/tmp/a.png", is copied.
				if(!file.getName().equals(file.getPath())) {
					String destination = AppPaths.getProjectPath().append("skins")
							.append(sliderPage.getNameText()).toOSString();
					ProjectFiles.copyFileToDirectory(file.getPath(), destination);
				}
			} catch (FileNotFoundException e) {
				logger.error("Not found image file", e);
				MessageBox2.showErrorMessage(Messages.common_lblError, Messages.message_notfoundpicturefile_lblMessage);
			} catch (IOException e) {
				logger.error("Error while copying an image to the project", e);
				MessageBox2.showErrorMessage(Messages.common_lblError, Messages.message_errorcopyingpicture_lblMessage);
			}
		}
	}
	
	/**
	 * Matches by file name only, so an image chosen from any directory keeps the same-named file
	 * in the skin folder.
	 */
	private void deleteUnusedImages() {
		List<String> imageNames = new LinkedList<String>();
		for (File file : sliderPage.getImageFiles()) {
			imageNames.add(file.getName());
		}
		File skinDirectory = AppPaths.getProjectPath().append("skins")
				.append(sliderPage.getNameText()).toFile();
		for (String skinFileName : skinDirectory.list()) {
			// MANIFEST.xml is never deleted, so the manifest written by createSkin survives the
			// cleanup.
			if (!imageNames.contains(skinFileName) && !skinFileName.equals("MANIFEST.xml"))
				new File(skinDirectory + File.separator + skinFileName).delete();
		}
	}

	private void createSkin() {
		SliderSkinControl slider;
		String filePath;
		// Resetting the flag first means an earlier successful attempt cannot make a later failed
		// one look saved.
		skinSaved = false;
		try {
			filePath = AppPaths.getProjectPath().append("skins")
					.append(sliderPage.getNameText()).append("MANIFEST.xml").toOSString();
			File directory = AppPaths.getProjectPath().append("skins")
					.append(sliderPage.getNameText()).toFile();

			if (!directory.exists()) {
				// mkdir creates only the last path element, so the skins folder itself must
				// already exist.
				directory.mkdir();
			}

			slider = new SliderSkinControl(sliderPage.getNameText());
			slider.setSourceReceivers(sliderPage.getSelectedTypeIds());
			
			for (File f : sliderPage.getImageFiles()) {
				slider.getImages().add(f.getName());
			}
			
			// Text properties, orientation and angles are carried over from the slider the wizard
			// was opened with.
			slider.setTextProperties(sliderComponent.getTextProperties());
			slider.setOrientation(sliderComponent.getOrientation());
			slider.setStartAngle(sliderComponent.getStartAngle());
			slider.setEndAngle(sliderComponent.getEndAngle());

			slider.saveToFile(filePath);
			skinSaved = true;
		} catch (Exception e) {
			logger.error("Error while creating skin for slider control.", e);
			MessageBox2.showError(getShell(), Messages.message_errorcreatingskin_lblTitle, Messages.message_errorcreatingskin_lblMessage + e.getMessage());
		}
	}
	
	@Override
	public void createPageControls(Composite pageContainer) {
		// Colours the dialog two levels above the page container.
		pageContainer.getParent().getParent()
				.setBackground(ColorConstants.menuBackground);

		// hide the third child of the dialog area by giving it no size
		pageContainer.getParent().getChildren()[2].setLayoutData(new GridData(0, 0));
		pageContainer.getParent().layout();
	}
	
	
	
}
