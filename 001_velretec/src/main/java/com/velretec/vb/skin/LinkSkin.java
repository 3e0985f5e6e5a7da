/*
 * Presents a link as a native SWT button when no model is given, or otherwise as painted state
 * images or animation frames with the caption text. Both click paths call openUrl, which asks the
 * SimulateEditor to open the page file named by url and does nothing while url is empty. On
 * mouse-down navigation comes first, and the press animation via LinkAnimationJob starts only when
 * there is no url, so a link with a url never animates.
 */
package com.velretec.vb.skin;

import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.Colors;
import com.velretec.om.utils.FontFactory;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.vb.clu.SimulateEditor;
import com.velretec.vb.clu.control.ButtonControl;
import com.velretec.vb.clu.control.StandardButtonControl;
import com.velretec.vb.properties.model.TextAlign;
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
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class LinkSkin extends SkinBase {

  private Button button;
  private final StandardButtonControl model;
  private final String imageDir;
  /**
   * Key into stateImages; set to "onClick" on press and "normal" on release.
   */
  private String state = "normal";
  private final Map<String, Image> stateImages = new HashMap<String, Image>();
  final List<Image> frames = new LinkedList<Image>();
  /**
   * Current frame, advanced by LinkAnimationJob and reset to 0 after the last one; drawState reads
   * it.
   */
  int frameIndex;
  private final LinkAnimationJob animationJob = new LinkAnimationJob(this);
  /**
   * Starts empty, so until setUrl is called clicks do not navigate and mouse-down animates.
   */
  private String url = "";
  /**
   * One static color shared by every LinkSkin's native button.
   */
  private final static Color background = Colors.BACKGROUND;
  private Color foreground;
  private Font font;
  private final SimulateEditor navigator;
  final static Logger logger = Logger.getLogger(LinkSkin.class);

  public LinkSkin(final Composite parent, final String caption, final SimulateEditor navigator,
      final StandardButtonControl model, final String imageDir) {
    super(parent);
    this.model = model;
    text = caption;
    this.imageDir = imageDir;
    if (model != null) {
      initBackground();
    } else {
      createButton(caption);
    }
    // Assigned after the button and images are set up; those steps do not read it, and openUrl
    // uses it only on a click.
    this.navigator = navigator;
  }

  private void createButton(final String caption) {
    button = WidgetFactory.createButton(parent, caption, new LinkClickListener(this));
    button.setData(this);
    button.setBackground(background);
  }

  private void initBackground() {
    textColor = ColorCache.getColor(model.getTextStyle().getFontStyle().getColor());
    loadImages();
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
        final Rectangle r = stateImages.values().iterator().next().getBounds();
        // HashMap iteration order is unspecified, so the size follows whichever state image comes
        // first.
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
      img = stateImages.get(state);
    }
    if (img == null) {
      return;
    }
    final Rectangle r = img.getBounds();
    gc.drawImage(img, r.x, r.y, r.width, r.height, 0, 0, r.width, r.height);

    gc.setFont(model.getTextStyle().getFontStyle().getFont());
    gc.setForeground(textColor);
    final Point extent = gc.stringExtent(text);

    int finalX = model.getTextStyle().getPosition().x;
    // The text style position anchors the caption at its vertical middle; e.g. y 40 with text 16
    // high gives top 32, and x 100 with width 60 gives 100, 70 or 40 for LEFT, CENTER or RIGHT.
    final int finalY = model.getTextStyle().getPosition().y - extent.y / 2;
    if (model.getTextStyle().getAlign() == TextAlign.LEFT) {
      finalX += 0;
    } else if (model.getTextStyle().getAlign() == TextAlign.CENTER) {
      finalX -= extent.x / 2;
    } else if (model.getTextStyle().getAlign() == TextAlign.RIGHT) {
      finalX -= extent.x;
    }
    gc.drawText(text, finalX, finalY, true);

  }

  @Override
  public void paint(final GC gc) {
    drawState(gc);
  }

  @Override
  public void mouseUp(final MouseEvent e) {
    state = "normal";
    redraw();
  }

  @Override
  public void mouseDown(final MouseEvent e) {
    // Navigation runs before the pressed state is set and repainted.
    openUrl();
    state = "onClick";
    redraw();
    // The press animation runs only for links without a url; cancel drops a pending run, and
    // frameIndex continues from its current value.
    if (model != null && model.isAnimated() && url.isEmpty()) {
      animationJob.cancel();
      animationJob.schedule();
    }
  }

  public void setActions(final Map<String, String> actions) {
    // Only "Source" is used; actions must not be null and is not kept.
    setSource(actions.get("Source"));
  }

  @Override
  public void dispose() {
  }

  final void openUrl() {
    // An empty url means nothing to open; url must not be null, as isEmpty would throw.
    if (url.isEmpty()) {
      return;
    }
    navigator.openPageFile(url);
  }

  @Override
  public String getValue() {
    return "";
  }

  @Override
  public void setBounds(final int x, final int y, final int w, final int h) {
    super.setBounds(x, y, w, h);
    if (button != null) {
      button.setBounds(x, y, w, h);
    }

  }

  @Override
  protected void finalize() throws Throwable {
    dispose();
    super.finalize();
  }

  @Override
  public ButtonControl getControl() {
    return null;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(final String url) {
    // Affects the next mouse-down: a non-empty value makes it navigate and stop starting the
    // animation.
    this.url = url;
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
}
