/*
 * Contract for turning one SWT ImageData into another, returned as the result.
 */
package com.velretec.om.model.interfaces;

import org.eclipse.swt.graphics.ImageData;

public interface IImageDataTransformer
{
  public ImageData transformImageData(ImageData data);
}
