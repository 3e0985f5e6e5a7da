/*
 * Stand-in for the camera (org.bytedeco.javacv.OpenCVFrameGrabber; not product code): camera number
 * N shows the picture files of the setting velretec.camera<N> (an image file, or a folder whose
 * images are shown one after the other, a new one every second), e.g.
 *   -Dvelretec.camera0=stubs/camera/smartstart-qr.png
 * A camera without a setting, or whose files cannot be read, is not found: start() throws, as for a
 * missing device.
 */
package org.bytedeco.javacv;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class OpenCVFrameGrabber {

    private static final long FRAME_INTERVAL_MS = 100;
    private static final long PICTURE_DURATION_MS = 1000;

    private final int deviceNumber;
    private final List<BufferedImage> pictures = new ArrayList<>();
    private long startedAt;

    public OpenCVFrameGrabber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void start() throws Exception {
        String setting = System.getProperty("velretec.camera" + deviceNumber);
        if (setting == null) {
            throw new Exception("No camera " + deviceNumber);
        }
        File source = new File(setting);
        File[] files = source.isDirectory() ? source.listFiles() : new File[] {source};
        pictures.clear();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                try {
                    BufferedImage image = ImageIO.read(file);
                    if (image != null) {
                        pictures.add(image);
                    }
                } catch (IOException e) {
                    // not a picture: skipped
                }
            }
        }
        if (pictures.isEmpty()) {
            throw new Exception("Camera " + deviceNumber + " gives no picture (" + setting + ")");
        }
        startedAt = System.currentTimeMillis();
    }

    /** The current picture, at most ten frames a second; null when the camera is not started. */
    public Frame grabFrame() throws Exception {
        if (pictures.isEmpty()) {
            return null;
        }
        Thread.sleep(FRAME_INTERVAL_MS);
        int index = (int) ((System.currentTimeMillis() - startedAt) / PICTURE_DURATION_MS % pictures.size());
        return new Frame(pictures.get(index));
    }

    public void stop() throws Exception {
        pictures.clear();
    }

    public void release() throws Exception {
        stop();
    }
}
