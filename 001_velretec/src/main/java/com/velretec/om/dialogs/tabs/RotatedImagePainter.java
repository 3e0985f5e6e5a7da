/*
 * Paints the spinner image turned about the centre of the given bounds by currentAngle/50 of a
 * full turn. RefreshAnimationTask sets the angle back to 0 once it passes 50. A new Transform is
 * made for each paint and disposed after drawing.
 */
package com.velretec.om.dialogs.tabs;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Display;

class RotatedImagePainter implements PaintListener {

  final PeripheryPropertiesTab dialog;
  private final Rectangle bounds;
  private final Image image;

  RotatedImagePainter(PeripheryPropertiesTab dialog, Rectangle bounds, Image image) {
    this.dialog = dialog;
    this.bounds = bounds;
    this.image = image;
  }

  @Override
  public void paintControl(PaintEvent e) {
    GC gc = e.gc;
    gc.setAdvanced(true);
    Transform transform = new Transform(Display.getCurrent());
    transform.translate(bounds.width / 2, bounds.height / 2);
    // Casting before dividing keeps the fraction, so an angle of 10 gives 0.2 × 360 = 72 degrees.
    transform.rotate((float) dialog.currentAngle / 50 * 360);
    transform.translate(-bounds.width / 2, -bounds.height / 2);
    gc.setTransform(transform);
    gc.drawImage(image, 0, 0);
    transform.dispose();
  }
}
