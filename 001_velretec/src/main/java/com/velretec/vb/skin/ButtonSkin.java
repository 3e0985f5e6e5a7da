/*
 * Presents a button either as a native SWT button, when no model is given, or as images from
 * imageDir that it paints itself. Painted buttons show the image for the current state string or,
 * when animated, the frame at frameIndex, which ButtonAnimationJob advances after each animation
 * step. Mouse-down switches to "onClick", restarts the animation and runs the script mapped to
 * "ONCLICK"; mouse-up returns to "normal".
 */
package com.velretec.vb.skin;

import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.FontFactory;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.vb.clu.CluScriptExecutor;
import com.velretec.vb.clu.control.ButtonControl;
import com.velretec.vb.clu.control.StandardButtonControl;
import com.velretec.vb.util.NameValidator;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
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

/**
 * Skin for button widget.
 */
public class ButtonSkin extends SkinBase {

  Button button;

  /**
   * Key into stateImages; "normal" and "onClick" are the values set here, and its upper-case form
   * keys actions.
   */
  protected String state = "normal";
  protected StandardButtonControl model;
  private final String imageDir;
  private final Map<String, Image> stateImages = new HashMap<String, Image>();
  /**
   * Script actions keyed by upper-case state; null until setActions, and mouse-down runs nothing
   * while it is null or empty.
   */
  Map<String, String> actions;
  final List<Image> frames = new LinkedList<Image>();
  /**
   * Frame to draw; ButtonAnimationJob advances it and resets it to 0 after the last frame.
   */
  int frameIndex;
  private final ButtonAnimationJob animationJob = new ButtonAnimationJob(this);
  private Color foreground;
  private Font font;
  final static Logger logger = Logger.getLogger(ButtonSkin.class);

  public ButtonSkin(final Composite parent, final String caption, final StandardButtonControl model, final String imageDir) {
    super(parent);
    this.model = model;
    text = caption;
    this.imageDir = imageDir;
    // With a model no native button exists, so button stays null and every call guarded by it does
    // nothing.
    if (model != null) {
      initBackground();
    } else {
      createButton(caption);
    }
  }

  private void createButton(final String caption) {
    button = WidgetFactory.createButton(parent, caption, new ButtonClickListener(this));
    button.setData(this);
    button.setBackground(ColorPalette.BACKGROUND);
  }

  private void initBackground() {
    textColor = ColorCache.getColor(model.getTextStyle().getFontStyle().getColor());
    loadImages();
  }

  @Override
  public void mouseUp(MouseEvent e) {
    state = "normal";
    redraw();
  }

  @Override
  public void mouseDown(MouseEvent e) {
    state = "onClick";
    redraw();
    if (model != null && model.isAnimated()) {
      // Cancel drops any pending run before scheduling anew; frameIndex is not reset, so the new
      // run starts from the current frame.
      animationJob.cancel();
      animationJob.schedule();
    }
    if (actions != null && !actions.isEmpty()) {
      CluScriptExecutor.execute(resolveAction(actions.get(state.toUpperCase())));
    }
  }

  private void loadImages() {
    if (model.isAnimated()) {
      for (final String s : model.getFrames()) {
        frames.add(NameValidator.loadImage(imageDir, model.getSkinName(), s));
      }
      if (!frames.isEmpty()) {
        final Rectangle r = frames.get(0).getBounds();
        setSize(r.width, r.height);
      }
    } else {
      for (final Map.Entry<String, String> entry : model.getStateImages().entrySet()) {
        final Image backgroundImage = NameValidator.loadImage(imageDir, model.getSkinName(), entry.getValue());
        stateImages.put(entry.getKey(), backgroundImage);
      }
      if (!stateImages.isEmpty()) {
        // HashMap iteration order is unspecified, so the size comes from whichever state image the
        // map yields first.
        final Rectangle r = stateImages.values().iterator().next().getBounds();
        setSize(r.width, r.height);
      }
    }
  }

  private void drawState(final GC gc) {
    if (model == null) {
      return;
    }
    final Image img;
    if (model.isAnimated()) {
      img = frames.isEmpty() ? null : frames.get(frameIndex);
    } else {
      // A state with no image, such as "onClick" missing from the model's map, draws nothing,
      // caption included.
      img = stateImages.get(state);
    }
    if (img == null) {
      return;
    }
    final Rectangle r = img.getBounds();
    gc.drawImage(img, r.x, r.y, r.width, r.height, 0, 0, r.width, r.height);
    drawCaption(gc, model.getTextStyle(), text);
  }

  @Override
  public void paint(final GC gc) {
    drawState(gc);
  }

  @Override
  public void dispose() {
  }

  public void setActions(final Map<String, String> actions) {
    this.actions = actions;
    // actions must not be null; its "Source" entry is passed on even when absent, as null.
    setSource(actions.get("Source"));
  }

  @Override
  public String getValue() {
    if (button != null) {
      return button.getText();
    }
    return "";
  }

  @Override
  public void setValue(final String value) {
    // The base class receives every value, while "timeout" and "error" never reach the button
    // text.
    super.setValue(value);
    if (value.equals("timeout")) {
      return;
    }
    if (value.equals("error")) {
      return;
    }
    if (button != null) {
      // syncExec runs the update on the UI thread and blocks this caller until it finishes.
      Display.getDefault().syncExec(new ButtonTextUpdater(this, value));
    }
  }

  @Override
  public void setBounds(final int x, final int y, final int w, final int h) {
    super.setBounds(x, y, w, h);
    if (button != null) {
      button.setBounds(x, y, w, h);
    }
  }

  @Override
  public ButtonControl getControl() {
    return model;
  }

  public void setForeground(final RGB color) {
    foreground = ColorCache.getColor(color);
    if (button != null) {
      button.setForeground(foreground);
    }
  }

  public void setFont(final FontData fontData) {
    if (button != null) {
      font = FontFactory.getFont(fontData);
      button.setFont(font);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    dispose();
    super.finalize();
  }
}
