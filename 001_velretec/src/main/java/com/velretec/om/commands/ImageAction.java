/*
 * JFace action whose image comes from a path; applyImage on "icons/save.png" also sets
 * "icons/save_disabled.png" as the disabled image, while other suffixes, including ".PNG", get
 * none.
 */
package com.velretec.om.commands;

import com.velretec.om.utils.ImageLoader;

import org.eclipse.jface.action.Action;

/**
 * Akcja z obrazkiem; dla plików PNG ustawia też obrazek dla stanu nieaktywnego.
 */
public class ImageAction extends Action {

    /**
     * Public and read by isObserverChecked; nothing in this class writes it.
     */
    public boolean checked;

    protected void applyImage(String imagePath) {
        setImageDescriptor(ImageLoader.getImageDescriptor(imagePath));
        if (imagePath.endsWith(".png")) {
            String imagePathDisabled = imagePath.substring(0, imagePath.length() - 4);
            setDisabledImageDescriptor(ImageLoader.getImageDescriptor(imagePathDisabled + "_disabled" + ".png"));
        }
    }

    public boolean isObserverChecked() {
        return checked;
    }
}
