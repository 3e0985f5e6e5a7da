/*
 * Wraps already-loaded SWT image data as a JFace image descriptor, so JFace builds images from
 * that data through getImageData instead of loading a file.
 */
package com.velretec.om.adapters;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;

class ImageDataDescriptor extends ImageDescriptor {

	final TreeObjectLabelProvider owner;
	private final ImageData imageData;

	ImageDataDescriptor(TreeObjectLabelProvider owner, ImageData imageData) {
		super();
		this.owner = owner;
		this.imageData = imageData;
	}

	public ImageData getImageData() {
		return imageData;
	}
}
