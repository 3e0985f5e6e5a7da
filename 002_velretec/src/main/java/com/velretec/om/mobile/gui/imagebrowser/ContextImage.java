package com.velretec.om.mobile.gui.imagebrowser;

import com.velretec.om.mobile.gui.icon.Theme;

/**
 * What the image browser returns: the chosen image name and the colour theme it is shown in.
 */
public class ContextImage {

    private String image;
    private Theme color;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Theme getColor() {
        return color;
    }

    public void setColor(Theme color) {
        this.color = color;
    }
}
