/*
 * Paints a background image and a list of SkinControl objects into one off-screen buffer, then
 * copies that buffer to the screen with a single drawImage. setBounds creates the buffer and its
 * GC. paintControl redraws into it under the current scale and rotation, and nested ContainerSkin
 * children add their skins through paintSkins. Mouse events are mapped back to unscaled
 * coordinates and handed to the last listed skin under the pointer. addSkin registers each skin
 * with every enclosing ContainerSkin as well, so outer containers hit-test inner skins too.
 */
package com.velretec.vb.widgets;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.utils.ColorPalette;
import com.velretec.vb.model.ContainerType;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class ContainerSkin extends Composite implements MouseListener, MouseMoveListener, PaintListener {

    private ContainerType containerType = ContainerType.ABSOLUTE;
    /**
     * Package-private together with buffer and bufferGc, so that ContainerDisposeListener can
     * dispose all three.
     */
    Image image;
    private int rotation = 0;
    Image buffer;
    GC bufferGc;
    private boolean offscreen;
    private boolean scaleToBounds;
    private final List<SkinControl> skins = new LinkedList<SkinControl>();
    private float scale = 1;
    private static Logger logger = Logger.getLogger(ContainerSkin.class);


    public ContainerSkin(Composite parent) {
        // NO_BACKGROUND leaves the whole area to paintControl, which fills the background itself
        // through the buffer.
        super(parent, SWT.NO_BACKGROUND);
        setBackground(ColorPalette.BACKGROUND);
        addPaintListener(this);
        addMouseListener(this);
        addMouseMoveListener(this);
        // Frees image, buffer and GC when this composite is disposed.
        addDisposeListener(new ContainerDisposeListener(this));
    }

    public ContainerType getContainerType() {
        return containerType;
    }

    public void setContainerType(ContainerType containerType) {
        this.containerType = containerType;
        // A null layout leaves children wherever their bounds place them.
        setLayout(null);
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void loadImage(String path) {
        if (image != null) {
            image.dispose();
            image = null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            ImageData imageData = new ImageData(in);
            // Scaling happens only when scaleToBounds is set and the file's size differs from the
            // current bounds. A 640x480 file in 320x240 bounds is scaled down to 320x240, so
            // bounds have to be set before loading for this to apply.
            if (scaleToBounds &&
                    (
                            getBounds().width != imageData.width ||
                                    getBounds().height != imageData.height
                    )
                    ) {
                imageData = imageData.scaledTo(getBounds().width, getBounds().height);
            }
            image = new Image(PlatformUI.getWorkbench().getDisplay(), imageData);
        } catch (FileNotFoundException e) {
            logger.error("No image in project: " + path, e);
            CustomMessageDialog.showMessageOnActiveShell(Messages.message_notfoundimage_lblTitle,
                    Messages.message_notfoundimage_lblNoImageInProject + " " + path);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    logger.error("Could not close image file: " + path, e);
                }
            }
        }
    }

    public void paintControl(PaintEvent e) {
        // An offscreen container draws nothing, not even its previous buffer.
        if (offscreen) return;
        // bufferGc only exists once setBounds has run, so a container needs bounds before its
        // first paint.
        bufferGc.setBackground(getBackground());
        bufferGc.fillRectangle(0, 0, getBounds().width, getBounds().height);
        if (image != null) {
            Transform rotate = new Transform(Display.getCurrent());
            // Scale is applied before the translations below, so they work in unscaled image
            // coordinates.
            rotate.scale(scale, scale);
            if (rotation == 0) {
                bufferGc.setTransform(rotate);
                bufferGc.drawImage(image, 0, 0);
            } else {
                Rectangle bounds = image.getBounds();
                // Turns the image about its centre, in the direction opposite to the sign of
                // rotation.
                rotate.translate(bounds.width / 2, bounds.height / 2);
                rotate.rotate(-rotation);
                rotate.translate(-bounds.width / 2, -bounds.height / 2);
                bufferGc.setTransform(rotate);
                int dx = 0;
                if (rotation > 0) {
                    // For a 200x100 image, dx is -50 for positive rotation and +50 for negative
                    // rotation, and the image is drawn at (dx, dx).
                    dx = -(bounds.width - bounds.height) / 2;
                } else {
                    dx = (bounds.width - bounds.height) / 2;
                }
                bufferGc.drawImage(image, dx, dx);
            }
            rotate.dispose();
        }
        for (SkinControl skin : skins) {
            Transform rotate = new Transform(getDisplay());
            rotate.scale(scale, scale);
            // Because the translation comes after the scale, skin bounds are unscaled: with scale
            // 0.5, a skin at x 100 lands at 50, and each skin paints from its own origin.
            rotate.translate(skin.getBounds2().x,
                    skin.getBounds2().y);
            bufferGc.setTransform(rotate);
            skin.paint(bufferGc);
            rotate.dispose();
        }
        // Skins of direct ContainerSkin children are painted into this same buffer, each with that
        // child's scale.
        for (Control child : getChildren()) {
            if (child instanceof ContainerSkin) {
                ((ContainerSkin) child).paintSkins(bufferGc);
            }
        }
        e.gc.drawImage(buffer, 0, 0);
        // Clears the last skin's transform from bufferGc.
        bufferGc.setTransform(null);
    }

    private void paintSkins(GC gc) {
        for (SkinControl skin : skins) {
            Transform rotate = new Transform(getDisplay());
            rotate.scale(scale, scale);
            rotate.translate(skin.getBounds2().x,
                    skin.getBounds2().y);
            gc.setTransform(rotate);
            skin.paint(gc);
            rotate.dispose();
        }
    }


    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        // Every resize discards the old buffer and creates one of the new size, and its contents
        // are rebuilt on the next paint.
        if (buffer != null) {
            buffer.dispose();
        }
        if (bufferGc != null) {
            bufferGc.dispose();
        }
        buffer = new Image(getDisplay(), width, height);
        bufferGc = new GC(buffer);
    }

    protected void addSkin(SkinControl skin) {
        skins.add(skin);
        // Recurses up the parent chain, so the skin ends up in the list of every enclosing
        // ContainerSkin.
        if (getParent() instanceof ContainerSkin) {
            ((ContainerSkin) getParent()).addSkin(skin);
        }
    }

    @Override
    public void mouseDoubleClick(MouseEvent e) {
    }

    @Override
    public void mouseDown(MouseEvent e) {
        SkinControl control = null;
        for (SkinControl skin : skins) {
            // Dividing by scale turns a screen point into skin coordinates: at scale 0.5, a click
            // at x 40 tests x 80. There is no break, so the last listed skin containing the point
            // wins, and that is also the one painted last.
            if (skin.containsPoint((int) (e.x / scale), (int) (e.y / scale))) {
                control = skin;
            }
        }
        if (control != null) {
            control.mouseDown(e);
        }
    }

    @Override
    public void mouseUp(MouseEvent e) {
        SkinControl control = null;
        for (SkinControl skin : skins) {
            if (skin.containsPoint((int) (e.x / scale), (int) (e.y / scale))) {
                control = skin;
            }
        }
        if (control != null) {
            control.mouseUp(e);
        }

    }

    @Override
    public void mouseMove(MouseEvent e) {
        SkinControl control = null;
        for (SkinControl skin : skins) {
            if (skin.containsPoint((int) (e.x / scale), (int) (e.y / scale))) {
                control = skin;
            }
        }
        if (control != null) {
            // Pointer moves are passed to the hit skin's mouseDoubleClick.
            control.mouseDoubleClick(e);
        }
    }

    public void setOffscreen(boolean offscreen) {
        this.offscreen = offscreen;
        // The container moves to (-1000, -1000) whichever flag value is passed.
        setLocation(-1000, -1000);
    }

    public void setScale(float scale) {
        // Nested containers receive the same scale first, then this one stores it and redraws.
        for (Control control : getChildren()) {
            if (control instanceof ContainerSkin) {
                ((ContainerSkin) control).setScale(scale);
            }
        }
        this.scale = scale;
        redraw();
    }

    public void setScaleToBounds(boolean scale) {
        this.scaleToBounds = scale;
    }
}
