/*
 * Wizard that creates or updates a button skin from a single ButtonSkinPage. On finish it
 * validates the page and writes a StandardButtonControl or StateButtonControl manifest to
 * skins/<name>/MANIFEST.xml under the data path. It then copies the chosen image files into that
 * directory and deletes every other file there except the manifest. stateMode picks the control
 * type and must match the class of the control passed in, because both the constructor and
 * saveSkin cast on it.
 */
package com.velretec.vb.buttonskin;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.utils.AppHolder;
import com.velretec.om.wizard.naming.StyledWizard;
import com.velretec.vb.clu.button.ButtonControl;
import com.velretec.vb.clu.button.StandardButtonControl;
import com.velretec.vb.clu.button.StateButtonControl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Tworzy nowy wygląd (skin) przycisku.
 * 
 * Zapisuje także plik MANIFEST.xml
 */
public class ButtonSkinWizard extends StyledWizard {
    private final ButtonSkinPage skinPage;
    private final boolean stateMode;
    private final ButtonControl control;

    private static Logger LOG = Logger.getLogger(ButtonSkinWizard.class);

    public ButtonSkinWizard(boolean stateMode, ButtonControl control) {
        this.stateMode = stateMode;
        this.control = control;

        skinPage = new ButtonSkinPage(
                Messages.window_buttonskincreator_lblTitle, control);
        skinPage.setTitle(Messages.window_buttonskincreator_lblTitle);
        skinPage.setWizard(this);
        if (stateMode) {
            // Hands the control's state image map to the page's choosers.
            skinPage.setStateTexts(((StateButtonControl) control).getStateImages());
        } else {
            skinPage.setStateTexts(((StandardButtonControl) control).getStateImages());
        }
        addPage(skinPage);
    }

    /**
     * Creates skin file in skins directory after user clicks OK.
     */
    @Override
    public boolean performFinish() {
        IWorkbenchWindow window = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow();

        // On invalid input the page's first error message is shown, and returning false keeps the
        // wizard open.
        if (!skinPage.isValid()) {
            MessageBox2.showError(window.getShell(),
                    Messages.message_errorcreatingskin_lblTitle,
                    Messages.message_errorcreatingskin_lblMessage
                            + skinPage.getValidationError());
            return false;
        }

        // Order matters. saveSkin creates the skin directory, the images are then copied into it,
        // and leftovers are removed last. If saveSkin fails, an error is shown and finishing
        // stops with false.
        try {
            saveSkin();
        } catch (IllegalStateException e) {
            return false;
        }
        copySkinImages();

        removeUnusedImages();

        return true;
    }

    public boolean isStateMode() {
        return stateMode;
    }

    /**
     * Copies skin's images to appropriate directory.
     * 
     */
    private void copySkinImages() {
        for (String ip : skinPage.getImagePaths()) {
            try {
                // Bare file names are taken to be already in the skin directory and are not
                // copied. Only paths containing a separator are copied into skins/<name>.
                if (!ip.contains(File.separator)) {
                    continue;
                }

                AppHolder
                        .pathResolver
                        .copyToDirectory(ip,
                                AppPaths.getDataPath()
                                        .append("skins")
                                        .append(skinPage.getSkinName())
                                        .toOSString());
            } catch (FileNotFoundException e) {
                // A failure for one file is logged and shown, and the loop moves on to the next
                // file. performFinish still returns true afterwards.
                LOG.error("Not found image file", e);
                MessageBox2.showErrorMessage(Messages.common_lblError,
                        Messages.message_notfoundpicturefile_lblMessage);
            } catch (IOException e) {
                LOG.error("Error while copying an image to the project", e);
                MessageBox2
                        .showErrorMessage(Messages.common_lblError,
                                Messages.message_errorcopyingpicture_lblMessage);
            }
        }
    }

    /**
     * Removes from skin's directory images that are not used.
     */
    private void removeUnusedImages() {
        // Only file names are compared, so a used path /img/a.png keeps a.png. Example: with a.png
        // and b.png in use, a directory holding a.png, b.png, c.png and MANIFEST.xml loses only
        // c.png.
        List<String> used = new LinkedList<String>();
        for (String ip : skinPage.getImagePaths()) {
            used.add(new File(ip).getName());
        }

        File folder = AppPaths.getDataPath()
                .append("skins").append(skinPage.getSkinName())
                .toFile();
        for (String file : folder.list()) {
            if (used.contains(file) == false
                    && !file.equals("MANIFEST.xml")) {
                new File(folder + File.separator + file).delete();
            }
        }
    }

    /**
     * Zapisuje skórę
     * 
     */
    private void saveSkin() {
        try {
            String manifestPath = AppPaths.getDataPath()
                    .append("skins")
                    .append(skinPage.getSkinName()).append("MANIFEST.xml")
                    .toOSString();
            // upewnienie sie ze mamy katalog skina
            File skinDir = AppPaths.getDataPath()
                    .append("skins")
                    .append(skinPage.getSkinName()).toFile();
            // mkdir creates only the last directory level, so the skins directory under the data
            // path has to exist already.
            if (!skinDir.exists()) {
                skinDir.mkdir();
            }

            // The two branches differ only in the control class. Each builds a fresh control named
            // after the skin and gives it either the frame list or the state map, never both. It
            // adds the checked types and the text properties of the control passed to the
            // constructor, then saves itself to the manifest path.
            if (!isStateMode()) {

                StandardButtonControl stdButton = new StandardButtonControl(
                        skinPage.getSkinName(), skinPage.isAnimated());
                if (skinPage.isAnimated()) {
                    stdButton.setAnimationImages(skinPage.getImageList());
                } else {
                    stdButton.setStateImages(skinPage.getStateTexts());
                }
                stdButton.setTypes(skinPage.getSelectedTypes());
                stdButton.setTextProperties(((StandardButtonControl) control).getTextProperties());
                stdButton.save(manifestPath);
            } else {

                StateButtonControl stdButton = new StateButtonControl(
                        skinPage.getSkinName(), skinPage.isAnimated());
                if (skinPage.isAnimated()) {
                    stdButton.setAnimationImages(skinPage.getImageList());
                } else {
                    stdButton.setStateImages(skinPage.getStateTexts());
                }
                stdButton.setTypes(skinPage.getSelectedTypes());
                stdButton.setTextProperties(((StateButtonControl) control).getTextProperties());
                stdButton.save(manifestPath);
            }
        } catch (Exception e) {
            // Any failure is logged and shown here, then rethrown unchecked so that performFinish
            // stops before copying images.
            LOG.error("Error while creating skin for button control.", e);
            MessageBox2.showErrorMessage(Messages.common_lblError,
                    Messages.message_errorcreatingskin_lblMessage);
            throw new IllegalStateException(e);
        }

    }

    @Override
    public void createPageControls(Composite pageContainer) {
        // Colours the wizard's outer container and collapses the third child of the page
        // container's parent with a zero-size grid cell, then lays that parent out again.
        pageContainer.getParent().getParent()
                .setBackground(ColorConstants.menuBackground);
        pageContainer.getParent().getChildren()[2]
                .setLayoutData(new GridData(0, 0));
        pageContainer.getParent().layout();
    }
}
