/*
 * Creates a radio-button figure showing the model's skin image. When the image loads, the model is
 * resized to the image's width and height.
 */
package com.velretec.vb.editors.parts;

import com.velretec.vb.figures.RadioButtonFigure;
import com.velretec.vb.model.RadioButton;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;

public class RadioButtonEditPart extends BaseEditPart {

	

  @Override
  protected IFigure createMainFigure() {
    RadioButtonFigure f = new RadioButtonFigure();    
    RadioButton skinModel = (RadioButton) getModel();
    Image img = loadSkinImage(skinModel.getSkin());
    // A null image leaves the model size unchanged, but the figure is still given the null image.
    if (img != null) {
      skinModel.setSize(new Dimension(img.getBounds().width, img.getBounds().height));
    	}
    f.setImage(img);
    registerFigure(f);
    return f;
  }
}
