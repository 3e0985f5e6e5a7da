/*
 * Shows a clickable link, either as a flat native button when no skin model is given, or as skin
 * images drawn with a text label. A skin is either animated, using an ordered frame list, or
 * static, using one image per state name. For a static skin, mouse down switches to "onClick" and
 * mouse up switches back to "normal". A press opens the target through the link handler when a
 * target is set. For an animated skin with no target, the press starts LinkAnimationJob, which
 * steps frameIndex through the frames. The native button reaches the same followLink through
 * LinkButtonListener.
 */
package com.velretec.vb.widgets;

import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.FontCache;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.resources.ControlFactory;
import com.velretec.vb.properties.model.TextAlign;
import com.velretec.vb.simulator.LinkHandler;
import com.velretec.vb.skin.ButtonControl;
import com.velretec.vb.simulator.skin.ControlModel;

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
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class ImageLinkElement extends SkinControl {

  private Button button;

  private final ButtonControl model;
  private final String basePath;
  /**
   * Key into imageCache for static skins; this class only ever sets it to "normal" or "onClick".
   */
  private String state = "normal";
  private final Map<String, Image> imageCache = new HashMap<String, Image>();
  /**
   * Shared with LinkAnimationJob, which advances frameIndex on the job's thread while paintImage
   * reads it on the UI thread.
   */
  final List<Image> frames = new LinkedList<Image>();
  int frameIndex;
  private final LinkAnimationJob animation = new LinkAnimationJob(this);
  /**
   * An empty target means a press opens nothing and, on an animated skin, plays the animation
   * instead.
   */
  private String target = "";

  private static final Color defaultBackground = ColorPalette.BACKGROUND;
  private Color buttonForeground;
  private Font font;
  private final LinkHandler linkHandler;
  static final Logger LOG = Logger.getLogger(ImageLinkElement.class);

  public ImageLinkElement(final Composite composite, final String text, final LinkHandler linkHandler, final ButtonControl model, final String basePath) {
    super(composite);
    this.model = model;
    this.text = text;
    this.basePath = basePath;
    if (model != null) {
      initSkin();
    } else {
      createButton(text);
    }
    this.linkHandler = linkHandler;
  }

  private void createButton(final String text) {
    button = WidgetFactory.createFlatButton(composite, text, new LinkButtonListener(this));
    button.setData(this);
    button.setBackground(defaultBackground);
  }

  private void initSkin() {
    foreground = ColorCache.getColor(model.getTextProperties().getStyle().getColor());

    loadImages();
  }

  private void loadImages() {
    if (model.isAnimated()) {
      for (String imageName : model.getImages()) {
        frames.add(ControlFactory.loadImage(basePath, model.getSkinName(), imageName));
      }
      if (!frames.isEmpty()) {
        final Rectangle bounds = frames.get(0).getBounds();
        setSize(bounds.width, bounds.height);
      }
    } else {
      for (final Map.Entry<String, String> entry : model.getStateImages().entrySet()) {
        imageCache.put(entry.getKey(), ControlFactory.loadImage(basePath, model.getSkinName(), entry.getValue()));
      }
      if (!imageCache.isEmpty()) {
        // HashMap order is unspecified, so the size comes from whichever state image the iteration
        // returns first.
        final Rectangle bounds = imageCache.values().iterator().next().getBounds();
        setSize(bounds.width, bounds.height);
      }
    }
  }

  private void paintImage(GC gc) {
    final Image image;
    if (!model.isAnimated()) {
      image = imageCache.get(state);
    } else if (!frames.isEmpty()) {
      image = frames.get(frameIndex);
    } else {
      image = null;
    }
    // A missing image for the current state, such as no "onClick" entry, skips both the image and
    // the label.
    if (image == null)
      return;
    final Rectangle bounds = image.getBounds();
    gc.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, 0, 0, bounds.width, bounds.height);
    gc.setFont(model.getTextProperties().getStyle().getFont());
    gc.setForeground(foreground);
    final Point extent = gc.stringExtent(text);
    int x = model.getTextProperties().getPosition().x;
    // The text position marks the vertical centre of the label: with a position y of 20 and a text
    // height of 12, the top is drawn at 14.
    int y = model.getTextProperties().getPosition().y - extent.y/2;
    if (model.getTextProperties().getAlign() == TextAlign.LEFT) {
      x += 0;
    } else if (model.getTextProperties().getAlign() == TextAlign.CENTER) {
      x -= extent.x/2;
    } else if (model.getTextProperties().getAlign() == TextAlign.RIGHT) {
      x -= extent.x;
    }
    gc.drawText(text, x, y, true);
  }

  @Override
  public void paint(GC gc) {
    paintImage(gc);
  }

  @Override
  public void mouseUp(MouseEvent event) {
    state = "normal";
    redrawControl();
  }

  @Override
  public void mouseDown(MouseEvent event) {
    followLink();

    state = "onClick";
    redrawControl();

    // cancel drops a pending run before a new one is scheduled; frameIndex is not reset here, so
    // playback goes on from the current index.
    if (model.isAnimated()  && target.isEmpty()) {
      animation.cancel();
      animation.schedule();
    }
  }

  public void applyProperties(final Map<String, String> modifiers) {
    setTag(modifiers.get("Source"));
  }

  final void followLink() {
    if (target.isEmpty())
      return;
    linkHandler.openLink(target);
  }

  @Override
  public String getState() {
    return "";
  }

  @Override
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    if (button != null) {
      button.setBounds(x, y, width, height);
    }
  }
  
  @Override
  public ControlModel getModel() {
    return null;
  }

  public String getTarget() {
    return target;
  }

  public void setTarget(String target) {
    this.target = target;
  }

  @Override
  protected void finalize() throws Throwable {
    dispose();
    super.finalize();
  }

  @Override
  public void dispose() {
  }

  /**
   * The colour is stored even without a native button, but it is only applied to a button.
   */
  public void setForeground(RGB color) {
    buttonForeground = ColorCache.getColor(color);
    if (button != null) {
      button.setForeground(buttonForeground);
    }
  }

  /**
   * Has no effect on skinned links, because the font is looked up only when there is a button to
   * take it.
   */
  public void setFont(FontData font) {
    if (button != null) {
      this.font = FontCache.getFont(font);
      button.setFont(this.font);
    }
  }

}
