/*
 * Builds a one-button figure from the model's icon. On the first build only, it sizes the model to
 * the icon image plus EXTRA_HEIGHT extra pixels of height.
 */
package com.velretec.vb.editors.parts;

import com.velretec.vb.figures.ImageFigure;
import com.velretec.vb.model.OneButton;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;

public class OneButtonEditPart extends BaseEditPart {
  private static final int EXTRA_HEIGHT = 50;

  @Override
  protected IFigure createMainFigure() {
    OneButton skin = (OneButton) getModel();
    ImageFigure figure = new ImageFigure(skin.getIconPath(), EXTRA_HEIGHT);

    // Once the flag is set, later rebuilds leave the model size alone. For example, a 64x64 icon
    // gives a 64x114 model the first time.
    if (!skin.isInitialized()) {
      Dimension size = figure.getImageSize();
      size.height = size.height + EXTRA_HEIGHT;
      skin.setSize(size);

      skin.setInitialized(true);
    }

    return figure;
  }
}
