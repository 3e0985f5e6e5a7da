/*
 * Delegates every paint of the preview canvas to the page's drawPreview, using the event's
 * graphics context.
 */
package com.velretec.vb.skin.button;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

/** Rysuje obrazek w kontrolce */
class PreviewPaintListener implements PaintListener {

  final ButtonSkinPage owner;

  PreviewPaintListener(final ButtonSkinPage owner) {
    this.owner = owner;
  }

  @Override
  public void paintControl(final PaintEvent e) {
    owner.drawPreview(e.gc);
  }

}
