/*
 * Draws a button with an on and an off state and sends scripts to the CLU when it is clicked. With
 * a StateButtonControl it paints skin images: one image per state name, or an animated frame list
 * played by ToggleAnimationJob. Without a control it wraps a native SWT toggle button, whose
 * clicks ToggleMouseListener handles. Clicks run the ONCLICK script and then ONSWITCHON or
 * ONSWITCHOFF from eventMap. Readings passed to setText move the on and off state the other way,
 * from the CLU to the button.
 */
package com.velretec.vb.skin;

import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.Colors;
import com.velretec.om.utils.FontFactory;
import com.velretec.vb.clu.CluScriptExecutor;
import com.velretec.vb.clu.control.ButtonControl;
import com.velretec.vb.clu.control.StateButtonControl;
import com.velretec.vb.util.NameValidator;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class ToggleButton extends SkinBase {
    Button button;

    /**
     * Key into imageCache; only "StateOn" and "StateOff" are used here.
     */
    String stateName = "StateOff";
    boolean on = false;
    private final StateButtonControl config;
    private final String skinDir;
    /**
     * State images keyed by the state names from the control's getStateImages map.
     */
    private final Map<String, Image> imageCache = new HashMap<String, Image>();
    final String onLabel;
    final String offLabel;
    Map<String, String> eventMap;
    /**
     * Animation frames in control order; frameIndex selects the one painted.
     */
    final List<Image> images = new LinkedList<Image>();
    int frameIndex;
    /**
     * One job per button, so a new click or reading cancels the running animation before it starts
     * again.
     */
    private final ToggleAnimationJob animation = new ToggleAnimationJob(this);
    private static final Color background = Colors.BUTTON_BACKGROUND;
    private Color foreground;
    private Font font;

    static final Logger LOG = Logger.getLogger(ToggleButton.class);


    public ToggleButton(Composite parent, String onLabel, String offLabel, StateButtonControl config, String skinDir) {
        super(parent);
        this.onLabel = onLabel;
        this.offLabel = offLabel;

        this.config = config;
        this.skinDir = skinDir;
        text = offLabel;
        // A button with a control is skinned and keeps button null; setText, setBounds,
        // setForeground and setFont check for that.
        if (config != null) {
            loadColors();
        } else {
            createButton();
        }
    }

    private void createButton() {
        this.button = new Button(parent, SWT.TOGGLE);
        button.setText(text);
        button.setSelection(false);
        button.setBackground(background);
        button.addMouseListener(new ToggleMouseListener(this));
    }

    private void loadColors() {
        color = ColorCache.getColorFromRgb(config.getTextProperties().getStyle().getForeground());
        loadImages();
    }

    private void loadImages() {
        if (config.isAnimated()) {
            for (String imgName : config.getFrameNames()) {
                Image image = NameValidator.loadSkinImage(skinDir, config.getImageDir(), imgName);
                images.add(image);
            }

            if (!images.isEmpty()) {
                Rectangle bounds = images.get(0).getBounds();
                // The skin takes the size of the first frame.
                setSize(bounds.width, bounds.height);
            }
        } else {
            Map<String, String> stateImages = config.getStateImages();
            Set<Entry<String, String>> entrySet = stateImages.entrySet();
            for (Entry<String, String> imgEntry : entrySet) {
                Image image = NameValidator.loadSkinImage(skinDir, config.getImageDir(), imgEntry.getValue());
                imageCache.put(imgEntry.getKey(), image);
            }

            if (!imageCache.isEmpty()) {
                Collection<Image> values = imageCache.values();
                // The size comes from whichever image the HashMap iterates first, and that order
                // is not specified.
                Rectangle bounds = values.iterator().next().getBounds();
                setSize(bounds.width, bounds.height);
            }
        }
    }

    private void drawSkin(GC gc) {
        Image image = null;
        if (!config.isAnimated()) {
            image = imageCache.get(stateName);
        } else {
            // frameIndex starts at 0, so the first frame is shown until an animation moves it.
            image = images.isEmpty() ? null : images.get(frameIndex);
        }

        if (image == null) {
            return;
        }

        Rectangle bounds = image.getBounds();
        gc.drawImage(image, bounds.x, bounds.y,
                bounds.width, bounds.height,
                0, 0, bounds.width, bounds.height);

        // The label is drawn over the image, built from the current text and the formatted
        // reading.
        String value = formatValue(reading);

        String display = composeLabel(text, value);

        drawText(gc, config.getTextProperties(), display);

    }

    @Override
    public void paint(GC gc) {
        drawSkin(gc);
    }

    @Override
    public void mouseClick(MouseEvent event) {
        int step = 1;
        // eventMap must be set through setEventMap before the first click. ONCLICK always runs
        // before the switch script.
        CluScriptExecutor.executeOnClu(toScript(eventMap.get("ONCLICK")));
        if (on) {
            stateName = "StateOff";
            text = offLabel;
            on = false;
            CluScriptExecutor.executeOnClu(toScript(eventMap.get("ONSWITCHOFF")));
        } else {
            stateName = "StateOn";
            text = onLabel;
            on = true;
            // Switching on plays the frames backwards toward frame 0, and switching off plays them
            // forward toward the last frame.
            step = -1;
            CluScriptExecutor.executeOnClu(toScript(eventMap.get("ONSWITCHON")));
        }

        if (config.isAnimated()) {
            animation.cancel();
            animation.setStep(step);
            animation.schedule();
        }

        redraw();
    }

    public void setEventMap(Map<String, String> eventMap) {
        this.eventMap = eventMap;
        // The "Source" entry of the event map becomes the skin's source.
        setSource(eventMap.get("Source"));
    }

    @Override
    public String getText() {
        // Reports the state as "1" or "0", not the label.
        return on ? "1" : "0";
    }

    @Override
    public void setText(String value) {
        super.setText(value);

        // "timeout" and "error" reach the superclass but leave the on and off state unchanged.
        if (value.equals("timeout")) {
            return;
        }

        if (value.equals("error")) {
            return;
        }

        try {
            // Any numeric value other than zero switches on, so "0" or "0.0" means off and "1" or
            // "0.5" means on. Other non-numeric text keeps the previous state.
            if (Double.compare(Double.valueOf(value), 0) == 0) {
                on = false;
            } else {
                on = true;
            }
        } catch (NumberFormatException e) {
            // do nothing
        }

        if (on) {
            stateName = "StateOn";
        } else {
            stateName = "StateOff";
        }

        if (button != null) {
            // The native button's label is updated on the display thread, and the call waits until
            // it is done.
            Display.getDefault().syncExec(new ToggleLabelUpdater(this));
        } else {
            // A reading animates the skin in the same direction a click would.
            if (config.isAnimated()) {
                int step = 1;
                if (on) {
                    step = -1;
                }

                animation.cancel();
                animation.setStep(step);
                animation.schedule();
            }

            Display.getDefault().syncExec(new ToggleRedrawTask(this));
        }
    }

    @Override
    public ButtonControl getModel() {
        return config;
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);

        if (button != null) {
            // The native button mirrors the skin's bounds.
            button.setBounds(x, y, width, height);
        }
    }

    public void setForeground(RGB newColor) {
        foreground = ColorCache.getColorFromRgb(newColor);
        if (button != null) {
            button.setForeground(foreground);
        }
    }

    public void setFont(FontData fontData) {
        if (button != null) {
            // The font is created and applied only for the native button; setForeground stores its
            // colour in either mode.
            font = FontFactory.createFromData(fontData);
            button.setFont(font);
        }
    }

    @Override
    public void dispose() {

    }

    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }
}
