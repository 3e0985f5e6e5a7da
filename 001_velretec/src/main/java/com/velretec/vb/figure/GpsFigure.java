/*
 * Image figure fixed at 32 by 32 px, showing the icon from icons/om/gps.png. The icon is loaded
 * once into a static field shared by every instance.
 */
package com.velretec.vb.figure;

import com.velretec.om.utils.ImageLoader;

import org.eclipse.swt.graphics.Image;

public class GpsFigure extends BaseImageFigure {

    private static final Image gpsIcon = ImageLoader.getImage("icons/om/gps.png");

    public GpsFigure() {
        setImage(gpsIcon);
        setSize(32, 32);
    } // /GpsFigure()

} // /class GpsFigure
