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

	/**
	 * Temporary init key a new CLU answers discovery with. The real device's value can't be had: 16 zero bytes,
	 * the value chosen to talk to the CLU stand-in (stubs/clu, DeviceCrypto.INIT_KEY).
	 */
	public static final byte[] INIT_KEY = new byte[16];

	/**
	 * Salt put before a CLU private key when its cipher key is derived. The real device's value can't be had:
	 * empty, the value chosen to talk to the CLU stand-in (stubs/clu, DeviceCrypto.PRIVATE_KEY_SALT).
	 */
	public static final byte[] PRIVATE_KEY_SALT = new byte[0];
}
