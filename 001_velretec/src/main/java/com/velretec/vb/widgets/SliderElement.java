/*
 * Shows a numeric slider between a minimum and a maximum. With no skin model it is a native SWT
 * Scale with positions 0 to 100; otherwise skin frames are painted according to the orientation.
 * Values arrive as strings through setValue or as floats through setValue(float). Releasing the
 * mouse sends a command through CluCommandRunner, built by substituting the current value into
 * format. In the constructor format is still empty, so a non-zero starting value is held back
 * until setFormat first receives a non-empty format.
 */
package com.velretec.vb.widgets;

import com.velretec.om.utils.ColorCache;
import com.velretec.vb.simulator.CluCommandRunner;
import com.velretec.vb.resources.ControlFactory;
import com.velretec.vb.simulator.skin.ControlModel;
import com.velretec.vb.skin.SliderSkinControl;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Scale;

public class SliderElement extends AbstractGaugeSkin {

  Scale scale;
  String format = "";

  private float pixelScale = 1f;
  private boolean initialValuePending;
  private final SliderSkinControl model;
  private final String basePath;
  private static Logger LOG = Logger.getLogger(SliderElement.class);

  public SliderElement(final Composite composite, SliderSkinControl model, final String basePath, float minimum, float maximum, float value) {
    super(composite);
    this.model = model;
    this.basePath = basePath;
    // setValue runs before the scale exists, so createScale later copies the value into the scale
    // itself.
    setMinimum(minimum);
    setMaximum(maximum);
    setValue(value);

    if (model != null) {
      setupModel();
    } else {
      createScale();
    }

    // A non-zero initial value is sent once a format is known.
    if (value != 0) {
      if (format == null || format.isEmpty())
        initialValuePending = true;
      else
        CluCommandRunner.runCommand(substituteValue(format));
    }

    text = "";
  }

  private void createScale() {
    scale = new Scale(composite, SWT.NONE);
    scale.setData(this);
    scale.setMaximum(100);
    scale.setMinimum(0);
    // With minimum 0, maximum 10 and value 5, the scale starts at position 50.
    scale.setSelection(valueToPosition(getValue()));
    scale.setBackground(backgroundColor);
    scale.setForeground(ColorConstants.lightGray);
    scale.addMouseListener(new SliderMouseListener(this));
  }

  private void setupModel() {
    loadFrames();

    // Without frames, the control keeps its size and foreground unchanged.
    if (model == null || frames.isEmpty())
      return;

    foreground = ColorCache.getColor(model.getTextProperties().getStyle().getColor());
    final Rectangle bounds = frames.get(0).getBounds();
    setSize(bounds.width, bounds.height);
  }

  @Override
  public void paint(GC gc) {
    if (orientation == null || orientation.isEmpty()) {
      paintFrames(gc);
    } else if ("horizontal".equals(orientation)) {
      paintHorizontal(gc);
    } else {
      paintCircular(gc);
    }
  }

  private void loadFrames() {
    if (model == null)
      return;
    frames.clear();
    for (String imageName : model.getImages()) {
      frames.add(ControlFactory.loadImage(basePath, model.getSkinName(), imageName));
    }
  }

  @Override
  public void mouseDoubleClick(MouseEvent event) {
    // only while the first mouse button is held
    if ((event.stateMask & 0x80000) != 0) {
      // The click's offset across the control becomes a fraction: bounds x 10, width 200 and a
      // click at x 110 give 0.5, which with minimum 0 and maximum 10 sets the value to 5.
      float newValue = (float) (event.x - getBounds().x) / (float) getBounds().width;
      newValue = newValue / pixelScale;
      // The fraction is kept between 0 and 0.99, so a click at or past the right edge never
      // reaches the maximum.
      if (newValue >= 1f)
        newValue = .99f;
      else if (newValue < 0)
        newValue = 0f;
      value = getMinimum() + newValue * (getMaximum() - getMinimum());
      redrawControl();
    }
  }

  @Override
  public void mouseUp(MouseEvent event) {
    CluCommandRunner.runCommand(substituteValue(format));
  }

  @Override
  public void mouseDown(MouseEvent event) {
  }

  public String getFormat() {
    return format;
  }

  public void setFormat(String format) {
    this.format = format;
    // Only the first non-empty format after a held-back starting value triggers a send; later
    // calls just store the format.
    if (initialValuePending && format != null && !format.isEmpty()) {
      initialValuePending = false;
      CluCommandRunner.runCommand(substituteValue(format));
    }
  }

  @Override
  public String getState() {
    if (scale != null)
      return (getMinimum() + (float) scale.getSelection() / (float) 100.0 * (getMaximum() - getMinimum())) + "";
    else
      return value+"";
  }

  @Override
  public void setValue(String valueString) {
    super.setValue(valueString);

    // timeout and error markers leave the value unchanged
    if (valueString.equals("timeout"))
      return;

    if (valueString.equals("error"))
      return;
    // A value that does not parse is logged and becomes 0, not the previous value.
    double decimalValue = 0;
    try {
      decimalValue = Double.parseDouble(valueString);
    } catch (NumberFormatException e) {
      LOG.warn("Received invalid value for slider: "+valueString, e);
    }
    value = decimalValue;
    // syncExec blocks until SliderUpdater has run on the UI thread.
    Display.getDefault().syncExec(new SliderUpdater(this, decimalValue));
  }

  @Override
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    if (scale != null) {
        scale.setBounds(x, y, width, height);
    }
  }

  @Override
  public ControlModel getModel() {
    return model;
  }

  public void setValue(float value) {
    // Negative values are raised to 0, whatever the minimum is.
    if (value < 0)
      value = 0;
    this.value = value;
    if (scale != null)
      scale.setSelection(valueToPosition(value));
  }

  private int valueToPosition(double d) {
    // Gives the value's percentage of the range, truncated toward zero: 2.57 in a range of 0 to 10
    // gives 25.
    return (int) ((d - getMinimum()) / (getMaximum() - getMinimum()) * 100d);
  }

  @Override
  protected void finalize() throws Throwable {
    dispose();
    super.finalize();
  }

  @Override
  public void dispose() {
    if (scale != null && !scale.isDisposed()) {
      scale.dispose();
    }
  }

  public void setPixelScale(float scale) {
    pixelScale = scale;
  }

}
