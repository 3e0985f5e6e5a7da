/*
 * Skin that shows one image stretched to the skin's bounds. The image is read from a file by
 * loadImage or given directly to setImage, which disposes whatever image it replaces, and dispose
 * and finalize release the current image.
 */
package com.velretec.vb.widgets;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

public class ImageSkin extends SkinControl {
    private Image image;
    private static Logger logger = Logger.getLogger(ImageSkin.class);

    public ImageSkin(Composite composite) {
        super(composite);
        // Creates an empty child composite in the given parent; no field keeps a reference to it.
        new Composite(composite, SWT.NONE);
    }


    public void loadImage(String path) {
        // try-with-resources closes the stream. Neither the Image constructor nor
        // FileInputStream's constructor declares an IOException, so the IOException branch covers
        // the close.
        try (FileInputStream in = new FileInputStream(path)) {
            setImage(new Image(PlatformUI.getWorkbench().getDisplay(), in));
        } catch (FileNotFoundException e) {
            logger.error("No image in project: ", e);
            CustomMessageDialog.showMessageOnActiveShell(Messages.message_notfoundimage_lblTitle,
                    Messages.message_notfoundimage_lblNoImageInProject);
        } catch (IOException e) {
            logger.error("Could not close image file: ", e);
        }
    }

    public void setImage(Image anImage) {
        // The identity check keeps a call with the current image from disposing the image it is
        // about to keep.
        if (image != null && image != anImage) {
            image.dispose();
        }
        image = anImage;
    }

    @Override
    public void paint(GC gc) {
        if (image == null) {
            return;
        }
        Rectangle bounds = image.getBounds();
        // The source is the whole image and the target is the skin's size, so a 100x50 image in
        // 200x100 bounds is drawn twice as large.
        gc.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, 0, 0, getBounds2().width,
                getBounds2().height);
    }

    @Override
    public String getState() {
        return null;
    }

    @Override
    public com.velretec.vb.skin.model.SkinControl getModel() {
        return null;
    }

    @Override
    public void dispose() {
        if (image != null) {
            image.dispose();
        }

    }

    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }
}
