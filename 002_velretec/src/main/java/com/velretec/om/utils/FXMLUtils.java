/*
 * Loads an FXML resource into an existing node that serves as both root and controller, resolving
 * localized text from the application message bundle. Load failures reach callers unchecked.
 */
package com.velretec.om.utils;

import com.velretec.om.app.Messages;

import java.io.IOException;

import javafx.fxml.FXMLLoader;

import org.apache.log4j.Logger;

public final class FXMLUtils {

    private static final Logger log = Logger.getLogger(FXMLUtils.class);

    private FXMLUtils() {
        throw new AssertionError("Instantiating utility class.");
    }

    /**
     * Loads FXML using FXMLLoader.
     *
     * @param rootNode javaFX root node
     * @param fxmlAbsolutePath path to resource
     */
    public static void loadFxml(Object rootNode, String fxmlAbsolutePath) {
        log.debug("Loading FXML: " + fxmlAbsolutePath);
        // Class.getResource resolves a path starting with "/" from the classpath root, and any
        // other path relative to this class's package.
        FXMLLoader fxmlLoader = new FXMLLoader(FXMLUtils.class.getResource(fxmlAbsolutePath));
        fxmlLoader.setRoot(rootNode);
        fxmlLoader.setController(rootNode);
        fxmlLoader.setResources(Messages.Companion.getBundle());

        try {
            fxmlLoader.load();
        } catch (IOException exception) {
            // The IOException is kept as the cause of an unchecked IllegalArgumentException, so
            // callers need no checked handling.
            throw new IllegalArgumentException(exception);
        }
    }

}
