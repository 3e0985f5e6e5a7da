/*
 * Holds a serializable background, made of an image name or path and an optional theme color;
 * toString joins them, e.g. "bg.png (default)" for color DEFAULT.
 */
package com.velretec.om.mobile.entity;

import com.velretec.om.mobile.gui.icon.Theme;

import java.io.Serializable;

/**
 * Background
 * Image and/or color
 *
 */
public class BackgroundEntity implements Serializable {

    /** Image name or full path */
    private String image;
    /** Color from theme */
    private Theme color;

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setColor(Theme color) {
        this.color = color;
    }

    /**
     * Text form of the color setter: null keeps the current color, and any other text must equal a
     * Theme constant name exactly or valueOf throws IllegalArgumentException.
     */
    public void setColor(String color) {
        if (color != null) {
            this.color = Theme.valueOf(color);
        }
    }

    public Theme getColor() {
        return color;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // A null image is appended as the text "null".
        builder.append(image);
        if (color != null) {
            builder.append(" (");
            builder.append(color.name().toLowerCase());
            builder.append(")");
        }
        return builder.toString();    }
}
