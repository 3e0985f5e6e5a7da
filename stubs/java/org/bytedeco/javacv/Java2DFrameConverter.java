/*
 * Stand-in for org.bytedeco.javacv.Java2DFrameConverter (not product code): gives the picture of a
 * frame of the stand-in camera as a BufferedImage.
 */
package org.bytedeco.javacv;

import java.awt.image.BufferedImage;

public class Java2DFrameConverter {

    public BufferedImage getBufferedImage(Frame frame) {
        return frame == null ? null : frame.image;
    }

    public BufferedImage convert(Frame frame) {
        return getBufferedImage(frame);
    }
}
