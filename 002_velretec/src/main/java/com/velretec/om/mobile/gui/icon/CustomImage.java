/*
 * Pairs a JavaFX ImageView with a name, and makeCopyColored builds a tinted copy by blending the
 * source view's image with a theme's color through MyVelretecImages.blendWithColor.
 */
package com.velretec.om.mobile.gui.icon;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

/**
 * An ImageView paired with the name of its image.
 * 
 */
public class CustomImage {
	
	private ImageView image;
	private String name;
	
	public CustomImage(String p_imageName, ImageView p_image) {
		name = p_imageName;
		image = p_image;
	}

	public void setImage(ImageView image) {
		this.image = image;
	}

	public ImageView getImage() {
		return image;
	}

	public String getName() {
		return name;
	}
	
	/**
	 * The source is left untouched: the copy keeps its name but gets a fresh ImageView, so the two
	 * never share a view node.
	 */
	public static CustomImage makeCopyColored(CustomImage p_customImage, Theme p_theme) {
		ImageView imageView = p_customImage.getImage();
		Image coloredImage = MyVelretecImages.blendWithColor(imageView.getImage(), p_theme.getColor());
		return new CustomImage(p_customImage.getName(), new ImageView(coloredImage));
	}

}
