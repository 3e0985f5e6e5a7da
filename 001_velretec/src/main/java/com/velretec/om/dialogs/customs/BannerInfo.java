package com.velretec.om.dialogs.customs;

import com.velretec.om.utils.ImageLoader;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * Immutable banner settings for one dialog type. A width or height of 0 means unset, and
 * CustomTitleDialog then uses the shell's size.
 */
public class BannerInfo
{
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
