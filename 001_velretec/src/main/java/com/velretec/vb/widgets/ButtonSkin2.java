/*
 * Button skin with two modes, chosen in the constructor. With no model it wraps a flat SWT button;
 * otherwise it paints the model's images and the caption itself. Model images are either a list of
 * animation frames or one image per state. mouseDown switches to the onClick state and starts
 * ButtonAnimationJob2, which shares frames and frameIndex with this class, and mouseUp returns to
 * normal and shows the preview-unavailable warning.
 */
package com.velretec.vb.widgets;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.FontCache;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.properties.model.TextAlign;
import com.velretec.vb.resources.ControlFactory;
import com.velretec.vb.skin.ButtonControl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class ButtonSkin2 extends SkinControl {
    private Button button;
    private final String caption;
    private final ButtonControl model;
    private final String basePath;
    /**
     * Key into imagesByState; only normal and onClick are ever assigned here.
     */
    private String state = "normal";
    private final Map<String, Image> imagesByState = new HashMap<String, Image>();
    /**
     * Package-private so ButtonAnimationJob2 can read the frame count and step frameIndex, which
     * drawContent reads when the model is animated.
     */
    final List<Image> frames = new LinkedList<Image>();
    int frameIndex;
    private final ButtonAnimationJob2 animationJob = new ButtonAnimationJob2(this);
    private Color buttonForeground;
    private Font font;

    static final Logger logger = Logger.getLogger(ButtonSkin2.class);

    public ButtonSkin2(Composite composite, String caption,
                       com.velretec.vb.skin.ButtonControl model, String basePath) {
        super(composite);
        this.model = model;
        this.caption = caption;
        this.basePath = basePath;
        if (model != null) {
            initFromModel();
        } else {
            createButton(caption);
        }

    }

    private void createButton(String text) {
        button = WidgetFactory.createFlatButton(composite, text, new ButtonSelectionListener(this));
        button.setData(this);
        button.setBackground(ColorPalette.BACKGROUND);
    }

    private void initFromModel() {
        // The inherited foreground is taken from the model's font colour, and drawContent uses it
        // for the caption.
        foreground = ColorCache.getColor(model.getTextProperties().getFontStyle().getColor());
        loadImages();
    }

    private void loadImages() {
        if (this.model.isAnimated()) {
            Iterator<String> it = this.model.getImages().iterator();
            while (it.hasNext()) {
                this.frames.add(ControlFactory.loadImage(basePath, this.model.getName(), (String) it.next()));
            }
            if (!this.frames.isEmpty()) {
                Rectangle bounds = ((Image) this.frames.get(0)).getBounds();
                setSize(bounds.width, bounds.height);
            }
            return;
        }
        Set<Entry<String, String>> stateImages = this.model.getStateImages().entrySet();
        for (Entry<String, String> entry : stateImages) {
            this.imagesByState.put((String) entry.getKey(), ControlFactory.loadImage(basePath, this.model.getName(), (String) entry.getValue()));
        }

        if (!this.imagesByState.isEmpty()) {
            // The size comes from whichever state image the HashMap yields first, so with images
            // of different sizes the choice depends on hash order.
            Rectangle bounds = ((Image) this.imagesByState.values().iterator().next()).getBounds();

            setSize(bounds.width, bounds.height);
        }
    }

    private void drawContent(GC gc) {
        Image image;
        if (!this.model.isAnimated()) {
            // A state that has no image yields null, and then nothing is drawn, not even the
            // caption.
            image = imagesByState.get(this.state);
        } else {
            if (this.frames.isEmpty()) {
                return;
            }
            image = this.frames.get(this.frameIndex);
        }
        if (image == null) {
            return;
        }
        Rectangle bounds = image.getBounds();
        gc.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, 0, 0, bounds.width, bounds.height);

        gc.setFont(this.model.getTextProperties().getFontStyle().getFont());
        gc.setForeground(foreground);
        Point extent = gc.stringExtent(caption);
        int x = this.model.getTextProperties().getPosition().x;
        // The model position is the caption's vertical centre and the x anchor. With x 50 and a
        // caption 30 pixels wide, CENTER draws from 35 and RIGHT from 20.
        int y = this.model.getTextProperties().getPosition().y - extent.y / 2;
        if (this.model.getTextProperties().getAlign() == TextAlign.LEFT) {
            x += 0;
        } else if (this.model.getTextProperties().getAlign() == TextAlign.CENTER) {
            x = x - extent.x / 2;
        } else if (this.model.getTextProperties().getAlign() == TextAlign.RIGHT) {
            x = x - extent.x;
        }
        gc.drawText(caption, x, y, true);
    }

    @Override
    public void paint(GC gc) {
        drawContent(gc);
    }

    @Override
    public void mouseUp(MouseEvent me) {
        this.state = "normal";
        redrawControl();
        showPreviewUnavailable();
    }

    @Override
    public void mouseDown(MouseEvent me) {
        this.state = "onClick";
        redrawControl();
        if (this.model.isAnimated()) {
            // Cancelling first drops any pending run before scheduling a new one. frameIndex isn't
            // reset, so a sequence that is interrupted carries on from its current frame.
            this.animationJob.cancel();
            this.animationJob.schedule();
        }
    }

    final void showPreviewUnavailable() {
        CustomMessageDialog.showWarning(AppContext.getInstance().getShell(), Messages.common_lblInformation,
                Messages.message_camerapreviewnotavaibleinsimulator_lblMessage);
    }

    /**
     * A missing Source key passes null to setTag.
     */
    public void setProperties(Map<String, String> properties) {
        setTag(properties.get("Source"));
    }

    @Override
    public String getState() {
        return "";
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        // Keeps the wrapped SWT button, when there is one, at the same place as the skin.
        super.setBounds(x, y, width, height);
        if (button != null) {
            button.setBounds(x, y, width, height);
        }

    }

    @Override
    public com.velretec.vb.skin.model.SkinControl getModel() {
        // Returns null even in model mode, because the ButtonControl model is kept only in a
        // private field.
        return null;
    }

    @Override
    public void dispose() {

    }

    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }

    /**
     * The colour only reaches the SWT button; painted captions keep the model colour set in
     * initFromModel.
     */
    public void setForeground(RGB rgb) {
        buttonForeground = ColorCache.getColor(rgb);
        if (button != null) {
            button.setForeground(buttonForeground);
        }
    }

    public void setFont(FontData font) {
        // Without an SWT button the font is not looked up or stored.
        if (button != null) {
            this.font = FontCache.getFont(font);
            button.setFont(this.font);
        }
    }
}
