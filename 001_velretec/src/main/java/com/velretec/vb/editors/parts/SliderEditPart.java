/*
 * Shows a slider model as a figure built from its skin image, sized like that image. On each
 * visual refresh, the model's text and orientation are copied into the figure before the base
 * refresh runs.
 */
package com.velretec.vb.editors.parts;

import com.velretec.vb.figures.SliderFigure;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.Slider;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;

public class SliderEditPart extends BaseEditPart {


  private int getOrientation2() {
    return ((Slider) getModel()).getOrientation();
  }

  @Override
  protected void refreshVisuals() {
    SliderFigure fig = (SliderFigure) getFigure();

    fig.setText(getText());
    fig.setOrientation(getOrientation2());
    super.refreshVisuals();
  }

  @Override
  protected IFigure createMainFigure() {
    SliderFigure f = new SliderFigure();
    // The skin and size are read through ContainerComponent, while getOrientation2 casts the same
    // model to Slider.
    ContainerComponent skinModel = (ContainerComponent) getModel();
    Image img = loadSkinImage(skinModel.getSkin());
    // A 200x24 skin image makes the model 200x24. With no image, the size stays as it was.
    if (img != null) {
      skinModel.setSize(new Dimension(img.getBounds().width, img.getBounds().height));
    }
    f.setImage(img);
    registerFigure(f);
    return f;
  }
}
