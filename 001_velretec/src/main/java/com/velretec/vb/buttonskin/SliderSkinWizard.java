/*
 * Runs a one-page wizard that creates a slider skin under the project's skins/<name> folder. The
 * settings page supplies the skin name, properties and image files that every step reads. On
 * finish the page is validated, then a manifest is written, the chosen images are copied in, and
 * other files in that folder apart from the manifest are deleted. The manifest step creates the
 * folder that the copy and cleanup steps work in, so the three calls must keep this order.
 */
package com.velretec.vb.buttonskin;

import com.velretec.om.AppPaths;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.wizard.naming.StyledWizard;
import com.velretec.om.utils.helpers.FileHelper;
import com.velretec.vb.skins.model.SliderSkin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class SliderSkinWizard extends StyledWizard {

	/**
	 * Only its version is carried into the new manifest.
	 */
	private final SliderSkin sliderControl;

	private final SettingsPage settingsPage;

	private static Logger log = Logger.getLogger(SliderSkinWizard.class);

	public SliderSkinWizard(SliderSkin slider) {

		sliderControl = slider;
		setWindowTitle(com.velretec.Messages.window_sliderskincreator_lblTitle);

		settingsPage = new SettingsPage(
				com.velretec.Messages.window_sliderskincreator_hdrSettingsSkin,
				sliderControl);
		settingsPage.setTitle(com.velretec.Messages.window_sliderskincreator_hdrSettingsSkin);
		settingsPage.setWizard(this);
		addPage(settingsPage);

	}

	@Override
	public boolean performFinish() {

		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();

		// Returning false keeps the wizard open; the message is the fixed error prefix followed by
		// the page's own validation text.
		if (!settingsPage.validateSkin()) {
			StringBuilder bd = new StringBuilder(
					com.velretec.Messages.message_errorcreatingskin_lblMessage);
			bd.append(settingsPage.getValidationError());
			MessageBox2
					.showError(
							window.getShell(),
							com.velretec.Messages.message_errorcreatingskin_lblTitle,
							bd.toString());

			return false;
		}

		createManifest();

		copyImages();

		removeUnusedFiles();

		return true;
	}

	/**
	 * Copies each image whose path differs from its bare name, such as "img/a.png", into the skin
	 * folder; a file given only as "a.png" is skipped. A failure on one file is logged and shown,
	 * and the loop goes on with the next.
	 */
	private void copyImages() {

		for (File file : settingsPage.getImageFiles()) {

			try {
				if (!file.getName().equals(file.getPath())) {
					@SuppressWarnings("deprecation")
					String dest = AppPaths
							.getProjectPath()
							.append("skins")
							.append(settingsPage.getSkinName())
							.toOSString();
					FileHelper.copyFile(file.getPath(), dest);
				}

			} catch (FileNotFoundException fe) {
				log.error("Not found image file", fe);
				MessageBox2
						.showErrorMessage(
								com.velretec.Messages.common_lblError,
								com.velretec.Messages.message_notfoundpicturefile_lblMessage);

			} catch (IOException e) {
				log.error("Error while copying an image to the project", e);
				MessageBox2
						.showErrorMessage(
								com.velretec.Messages.common_lblError,
								com.velretec.Messages.message_errorcopyingpicture_lblMessage);
			}
		}

	}

	/**
	 * Deletes every file in the skin folder whose name is neither an image name nor MANIFEST.xml,
	 * matching by name only; with a.png, old.png and MANIFEST.xml present and images [a.png], only
	 * old.png is removed.
	 */
	private void removeUnusedFiles() {
		List<String> list = new LinkedList<String>();
		for (File file : settingsPage.getImageFiles()) {
			list.add(file.getName());
		}
		@SuppressWarnings("deprecation")
		File file = AppPaths.getProjectPath().append("skins").append(settingsPage.getSkinName())
				.toFile();

		for (String filename : file.list()) {
			if (!list.contains(filename) && !filename.equals("MANIFEST.xml"))
				new File(file + File.separator + filename).delete();
		}
	}

	/**
	 * Builds a fresh SliderSkin from the page's name, properties and image names plus the edited
	 * slider's version, and saves it as MANIFEST.xml. Any exception is only logged, so
	 * performFinish still goes on to copy and clean up and returns true.
	 */
	private void createManifest() {
		try {
			@SuppressWarnings("deprecation")
			String name = AppPaths.getProjectPath().append("skins").append(settingsPage.getSkinName())
					.append("MANIFEST.xml").toOSString();
			@SuppressWarnings("deprecation")
			File directory = AppPaths.getProjectPath().append("skins")
					.append(settingsPage.getSkinName()).toFile();
			if (!directory.exists()) {
				// mkdir creates just the last folder level, so the skins folder itself must
				// already exist.
				directory.mkdir();
			}
			SliderSkin manifest = new SliderSkin(settingsPage.getSkinName());

			manifest.setSkinProperties(settingsPage.getSkinProperties());

			for (File file : settingsPage.getImageFiles()) {
				manifest.getFileNames().add(file.getName());
			}

			manifest.setVersion(this.sliderControl.getVersion());

			manifest.save(name);
		} catch (Exception e) {
			log.error("Error while creating skin for slider control.", e);
		}

	}

	/**
	 * Restyles the dialog instead of building page content: the grandparent gets the menu
	 * background, and the third child of the page container's parent is shrunk to zero size, which
	 * relies on that child order.
	 */
	@Override
	public void createPageControls(Composite pageContainer) {
		// Layout
		Composite c1 = pageContainer.getParent().getParent();
		c1.setBackground(ColorConstants.menuBackground);

		Control backButton = pageContainer.getParent().getChildren()[2];
		backButton.setLayoutData(new GridData(0, 0));
		pageContainer.getParent().layout();
	}

}
