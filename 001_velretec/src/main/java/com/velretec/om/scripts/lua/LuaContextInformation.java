/*
 * Holds one context-assist entry as a fixed string, which serves as both the context text and the
 * information text, and picks an icon by whether that string ends with an opening parenthesis.
 */
package com.velretec.om.scripts.lua;

import com.velretec.om.utils.ImageLoader;

import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.swt.graphics.Image;

/**
 * Basic character information.
 */
public class LuaContextInformation implements IContextInformation {

	private final String displayString;

	/**
	 * Both icons are loaded once, when the class is initialised, and every instance shares them.
	 */
	private static final Image featureImage = ImageLoader.loadImage("icons/om/feature.png");
	private static final Image scriptImage = ImageLoader.loadImage("icons/om/script16.png");

	/**
	 * Constructor.
	 * 
	 * @param displayString display string
	 */
	protected LuaContextInformation(final String displayString) {
		this.displayString = displayString;
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.jface.text.contentassist.IContextInformation#getContextDisplayString()
	 */
	@Override
	public String getContextDisplayString() {
		return this.displayString;
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.jface.text.contentassist.IContextInformation#getImage()
	 */
	@Override
	public Image getImage() {
		// A string such as "run(" gets the script icon; any other string, including an empty one,
		// gets the feature icon.
		if (this.displayString.endsWith("(")) {
			return scriptImage;
		}
		return featureImage;
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.jface.text.contentassist.IContextInformation#getInformationDisplayString()
	 */
	@Override
	public String getInformationDisplayString() {
		return this.displayString;
	}
}
