package com.velretec.om.app;

import java.io.IOException;
import java.io.InputStream;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import org.apache.log4j.Logger;

/**
 * Images of the JavaFX windows, read from the class path ("/images/...").
 */
public final class Images {

    private static final Logger logger = Logger.getLogger(Images.class);

    private Images() {
    }

    /** The image at the class-path location, or null (logged) when there is none. */
    public static Image getImage(String path) {
        InputStream stream = Images.class.getResourceAsStream(path);
        if (stream == null) {
            logger.warn("Missing image " + path);
            return null;
        }
        try {
            return new Image(stream);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                logger.warn("Could not close image " + path, e);
            }
        }
    }

    /** A view of the image at the class-path location; empty when the image is missing. */
    public static ImageView getImageView(String path) {
        return new ImageView(getImage(path));
    }
}
