/*
 * Holds classpath image resources for the desktop GUI. Some paths are exposed as strings for
 * getImage, and the rest are loaded once into shared Image constants when the class initializes.
 */
package com.velretec.om.mobile.gui.icon;

import com.velretec.om.core.network.NetworkContext;

import java.io.IOException;
import java.io.InputStream;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import org.apache.log4j.Logger;

public class Icons {

	public static String SEND_TO_PHONE = "/images/desktop/send_to_phone.png";
	public static String SHARE = "/images/desktop/share.png";
	public static String SETTINGS = "/images/desktop/settings.png";

	private static final String ADD_PATH = "/images/desktop/add.png";
	private static final String CLOSE_PATH = "/images/desktop/close.png";
	private static final String PHONE_PATH = "/images/desktop/phone.png";
	private static final String ERROR_PATH = "/images/desktop/error_16dp.png";
	private static final String EDIT_PATH = "/images/desktop/edit_image_16dp.png";
	private static final String OM_LOGO_PATH = "/images/object_manager_16px.png";

	/**
	 * These loads run during class initialization in declaration order; each reads its resource
	 * fully before the stream is closed.
	 */
	public static final Image PHONE = instantiateImage(PHONE_PATH);
	public static final Image CLOSE = instantiateImage(CLOSE_PATH);
	public static final Image ERROR = instantiateImage(ERROR_PATH);
	public static final Image EDIT = instantiateImage(EDIT_PATH);
	public static final Image ADD = instantiateImage(ADD_PATH);
	public static final Image LOGO = instantiateImage(OM_LOGO_PATH);

	private static Logger logger = Logger.getLogger(NetworkContext.class);

	/**
	 * Loads a new image from the classpath path on every call; a missing resource gives an empty
	 * ImageView instead of an exception.
	 */
	public static ImageView getImage(String p_name) {

		InputStream resource = (Icons.class).getResourceAsStream(p_name);
		if (resource != null) {
			return new ImageView(new Image(resource));
		} else {
			return new ImageView();
		}
	}

	/**
	 * The Image constructor that takes a stream loads synchronously, so the stream can be closed
	 * right after it returns.
	 */
	private static Image instantiateImage(String path) {
		InputStream resource = (Icons.class).getResourceAsStream(path);
		Image image = new Image(resource);

		try {
			resource.close();
		} catch (IOException e) {
			logger.error("Error while getting image ", e);
		}

		return image;
	}

}
