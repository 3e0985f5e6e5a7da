/*
 * Builds a statistic-button figure from the model's skin image and font settings. A later "Font"
 * property change updates the existing figure's font and text colour, and every other change goes
 * to BaseEditPart. Each colour comes from ColorCache and is passed to registerColor.
 */
package com.velretec.vb.editors.parts;

import com.velretec.om.utils.ColorCache;
import com.velretec.vb.figures.StatisticButtonFigure;
import com.velretec.vb.model.StatisticButton;
import com.velretec.vb.properties.model.FontProperties;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class StatisticButtonEditPart extends BaseEditPart {

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // The property name must be non-null, or equals throws. A "Font" event must carry a
    // FontProperties as its new value.
    if (evt.getPropertyName().equals("Font")) {
      FontProperties fontProperties = (FontProperties) evt.getNewValue();
      ((StatisticButtonFigure) getFigure()).setFont(fontProperties.getFont());

      // The RGB is turned into a Color through the cache on each font change and registered, as in
      // createMainFigure.
      Color color = ColorCache.getColorFromRgb(fontProperties.getColor());

      ((StatisticButtonFigure) getFigure()).setTextColor(color);
      registerColor(color);
    } else {
      super.propertyChange(evt);
    }
  }

  @Override
  protected IFigure createMainFigure() {
    StatisticButtonFigure f = new StatisticButtonFigure();    
    StatisticButton skinModel = (StatisticButton) getModel();
    Image img = loadSkinImage(skinModel.getSkin());
    // The model size follows the skin image only when the image loads.
    if (img != null) {
      skinModel.setSize(new Dimension(img.getBounds().width, img.getBounds().height));
    	}
    f.setImage(img);
    // The model's font settings must be non-null, since getFont and getColor are called on them
    // directly.
    FontProperties fontProperties = skinModel.getFont();
    f.setFont(fontProperties.getFont());
    Color color = ColorCache.getColorFromRgb(fontProperties.getColor());

    f.setTextColor(color);
    registerColor(color);
    registerFigure(f);
    return f;
  }
}
