/*
 * Shows an on/off control either as a native SWT radio button, when no skin model is given, or as
 * two skin images that it paints itself: index 0 for unchecked and 1 for checked. Incoming value
 * strings are parsed into the checked flag. setChecked then passes that flag to the UI thread,
 * where CheckboxUpdateRunnable updates the button and repaints. CheckboxSelectionListener undoes
 * user clicks on the native button, so only values set in code decide what is shown.
 */
package com.velretec.vb.widgets;

import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.resources.ControlFactory;
import com.velretec.vb.simulator.skin.ControlModel;
import com.velretec.vb.skin.RadioControl;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class CheckboxElement extends SkinControl {

  /**
   * Null when a skin model is used; the selection listener and update runnable in this package
   * also read it.
   */
  Button button;

  private final RadioControl model;
  private final String basePath;
  private Image[] images;
  /**
   * Package-visible so CheckboxSelectionListener can restore the button to this state after a
   * click.
   */
  boolean checked;
  private static final Color defaultBackground = ColorPalette.BACKGROUND;

  public CheckboxElement(final Composite composite, final RadioControl model, final String basePath) {
    super(composite);
    this.model = model;
    this.basePath = basePath;
    // The model fixes the mode for the control's lifetime: with no model there are no images, and
    // paintImage draws nothing.
    if (model == null) {
      createButton();
    } else {
      setupModel();
    }
  }

  private void createButton() {
    button =  WidgetFactory.createRadioButton(composite, "", new CheckboxSelectionListener(this));
    button.setData(this);
  }

  private void setupModel() {
    loadImages();

    if (images != null) {
      foreground = ColorCache.getColor(model.getTextProperties().getStyle().getColor());
      // The control is sized to the checked image; if that image failed to load, the size is left
      // as it was.
      if (images[1] != null) {
        final Rectangle bounds = images[1].getBounds();
        setSize(bounds.width, bounds.height);
      }
    }
  }

  private void paintImage(GC gc) {
    gc.setBackground(defaultBackground);
    if (model != null) {
      final Image image= images[checked ? 1 : 0];
      if (image == null)
        return;
      final Rectangle bounds = image.getBounds();
      gc.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, 0, 0, bounds.width, bounds.height);

      String value = trimDecimals(valueText);
      drawAlignedText(gc, model.getTextProperties(), fillValue(text, value));
    }

  }

  @Override
  public void paint(GC gc) {
    paintImage(gc);
  }

  private void loadImages() {
    if (model == null)
      return;
    final Image image0 = ControlFactory.loadImage(basePath, model.getSkinName(), model.getImage(0));

    final Image image1 = ControlFactory.loadImage(basePath, model.getSkinName(), model.getImage(1));

    images = new Image[] {image0, image1};
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
    // syncExec blocks the calling thread until the UI thread has updated the button and redrawn
    // the control.
    Display.getDefault().syncExec(new CheckboxUpdateRunnable(this, checked));
  }

  @Override
  public String getState() {
    return isChecked()+"";
  }

  @Override
  public void setValue(String valueString) {
    super.setValue(valueString);

      // timeout and error markers leave the state unchanged
      if (valueString.equals("timeout"))
        return;

      if (valueString.equals("error"))
        return;

      try {
        // Any number other than zero checks the box: "0" and "0.00" uncheck it and "2.5" checks
        // it, while text that does not parse leaves the previous state.
        double value = Double.valueOf(valueString);
        if (Double.compare(value, 0.0) == 0) {
          checked = false;
        } else {
          checked = true;
        }
      } catch (NumberFormatException e) {

      }
      // Runs even when parsing failed, so the control is still redrawn with the state it already
      // had.
      setChecked(checked);
  }

  @Override
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    if (button != null) {
      // The native button keeps a fixed size of 14 by 14 at the given position, whatever width and
      // height are passed.
      final int size = 14;
      button.setBounds(x, y, size, size);
      button.setBackground(defaultBackground);
    }
  }

  @Override
  public ControlModel getModel() {
    return model;
  }

  @Override
  public void dispose() {
  }

}
