package com.velretec.om;

/**
 * File name endings tried, in this order, when an image of an IO type or periphery is looked up
 * in the image folders (for example "12_tree" + ".png").
 */
public final class ImageSuffixes {

	private ImageSuffixes() {
	}

	/** Endings of the IO type images (srcvs folder). */
	public static final String[] IMAGE_SUFFIXES = { ".png", ".jpg", ".gif", ".bmp" };

	/** Endings of the periphery images. */
	public static final String[] suffixes = IMAGE_SUFFIXES;
}
