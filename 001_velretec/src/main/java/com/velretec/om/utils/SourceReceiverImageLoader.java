/*
 * Finds and reads the images of source/receiver IOs from the "srcvs" folder under the application
 * base path. Both loaders try each suffix in ImageSuffixes.IMAGE_SUFFIXES in order and return null
 * when no file matches. Tree images are kept in a static per-id cache after the first successful
 * read, so later calls hand back the same ImageData instance. Window images are read from disk
 * again on every call.
 */
package com.velretec.om.utils;

import com.velretec.om.AppPaths;
import com.velretec.om.ImageSuffixes;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.graphics.ImageData;

/**
 * Loads images of source/receiving IOs.
 *
 */
public class SourceReceiverImageLoader {

	private static final Logger logger = Logger.getLogger(SourceReceiverImageLoader.class);

	/**
	 * Holds only images that loaded successfully, so an id with no file is probed on disk again on
	 * each call.
	 */
	private static final Map<Integer, ImageData> treeImageCache = new HashMap<>();

	public static IPath getImageDirectory() {
		return AppPaths.getBasePath().append("srcvs");
	}

	/**
	 * Returns the cached ImageData if present; otherwise builds a candidate such as "<id>_tree"
	 * plus each suffix and reads the first file that exists.
	 */
	public static ImageData loadTreeImage(int imageId) {
		ImageData result = treeImageCache.get(imageId);
		if (result != null) {
			return result;
		}

		IPath filePath = null;
		// If no suffix matches, filePath is left at the last candidate, which the exists check
		// below rejects.
		for (String suffix : ImageSuffixes.IMAGE_SUFFIXES) {
			String filename = imageId + "_tree" + suffix;
			filePath = getImageDirectory().append(filename);

			if (filePath.toFile().exists()) {
				break;
			}
		}

		// image file does not exist
		if (!filePath.toFile().exists()) {
			return null;
		}

		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(filePath.toOSString());
			treeImageCache.put(imageId, new ImageData(fileInputStream));
			// Reads back from the cache, so the first caller and later callers share one ImageData
			// object.
			result = treeImageCache.get(imageId);
		} catch (FileNotFoundException e) {
			logger.warn("Can't find tree image for source/receiver IO for id: " + imageId, e);
		} finally {
			try {
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (IOException e) {
				logger.warn("Error while closing FileInputStream after reading source/receiving image for tree", e);
			}
		}
		return result;
	}

	/**
	 * Same suffix probe as loadTreeImage but with "_window" names, and the result is never cached.
	 */
	public static ImageData loadWindowImage(int imageId) {
		IPath filePath = null;
		for (String suffix : ImageSuffixes.IMAGE_SUFFIXES) {
			String filename = imageId + "_window" + suffix;
			filePath = getImageDirectory().append(filename);

			if (filePath.toFile().exists()) {
				break;
			}
		}

		// image file does not exist
		if (!filePath.toFile().exists()) {
			return null;
		}

		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(filePath.toOSString());
			return new ImageData(fileInputStream);
		} catch (FileNotFoundException e) {
			logger.warn("Can't find window image for source/receiver IO for id: " + imageId, e);
			return null;
		} finally {
			try {
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (IOException e) {
				logger.warn("Error while closing FileInputStream after reading source/receiving image for window", e);
			}
		}
	}

}
