/*
 * Stand-in for org.bytedeco.javacv.Frame (not product code; JavaCV and its OpenCV natives are not
 * embedded in the bundle): one picture taken by the stand-in camera (OpenCVFrameGrabber).
 */
package org.bytedeco.javacv;

import java.awt.image.BufferedImage;

public class Frame {

    final BufferedImage image;

    public Frame(BufferedImage image) {
        this.image = image;
    }

    public int imageWidth() {
        return image.getWidth();
    }

    public int imageHeight() {
        return image.getHeight();
    }
}
