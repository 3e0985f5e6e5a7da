/*
 * Holds the display settings of one dialog banner: an image path, title and message fonts, a
 * background colour, and a width and height, where zero means the dialog works out that size
 * itself. The image is not cached here. Each call to getImage or show reads it again through
 * ImageLoader, and show publishes it into the shared JFace image registry under a fixed key.
 */
package com.velretec.om.dialogs.customs;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import com.velretec.om.utils.ImageLoader;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class BannerInfo
{
	private static final String BANNER_IMAGE_KEY = "dialog_title_banner_image";

	private final WindowId type;
	private final String imagePath;
	private final Font titleFont;
	private final Font messageFont;
	private final Color background;
	private final int width;
	private final int height;
	
	
	BannerInfo(WindowId type, String imagePath, Font titleFont, Font messageFont,
			Color background, int width, int height)
	{
		this.type = type;
		this.imagePath = imagePath;
		this.titleFont = titleFont;
		this.messageFont = messageFont;
		this.background = background;
		this.width = width;
		this.height = height;
	}
	
	public WindowId getType()
	{
		return type;
	}
	
	/**
	 * Resolved from the path through ImageLoader on every call.
	 */
	public Image getImage(Composite parent)
	{
		return ImageLoader.getImageByPath(imagePath);
	}
	
	/**
	 * Makes this banner the image that banner-less windows paint at their top (CluDiscoveryDialog
	 * through CluDiscoveryPaintListener), registered in JFace under "dialog_title_banner_image".
	 */
	public void show()
	{
		ImageRegistry registry = JFaceResources.getImageRegistry();
		// The key is removed first because ImageRegistry.put throws IllegalArgumentException when
		// the key is already in use, so a second call to show() would otherwise fail.
		registry.remove(BANNER_IMAGE_KEY);
		Image image = ImageLoader.getImageByPath(imagePath);
		// If the image cannot be loaded, the key stays removed and no banner image is registered
		// at all.
		if (image != null)
		{
			registry.put(BANNER_IMAGE_KEY, ImageDescriptor.createFromImage(image));
		}
	}

	public Font getTitleFont()
	{
		return titleFont;
	}
	
	public Font getMessageFont()
	{
		return messageFont;
	}
	
	public Color getBackground()
	{
		return background;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
}
