/*
 * Shows a thermostat model as a skin-image figure. The font, text colour and temperature flag come
 * from the model, and the figure is updated when those properties change. The drawn text keeps
 * only the part of the model text after the first "->" and drops a trailing ".vd".
 */
package com.velretec.vb.editors.parts;

import com.velretec.om.utils.ColorCache;
import com.velretec.vb.figures.StatisticButtonFigure;
import com.velretec.vb.figures.ThermostatFigure;
import com.velretec.vb.model.ThermostatButton;
import com.velretec.vb.properties.model.FontProperties;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class ThermostatButtonEditPart extends BaseEditPart {

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName().equals("Font")) {
      FontProperties fontProperties = (FontProperties) evt.getNewValue();
      ((StatisticButtonFigure) getFigure()).setFont(fontProperties.getFont());

      Color color = ColorCache.getColorFromRgb(fontProperties.getColor());

      ((StatisticButtonFigure) getFigure()).setTextColor(color);
    } else if (evt.getPropertyName().equals("showTemperature")) {
      // Unboxing throws on null, so a "showTemperature" event must carry a Boolean.
      boolean showTemperature = (Boolean) evt.getNewValue();
      ((ThermostatFigure) getFigure()).setShowTemperature(showTemperature);
    } else {
      super.propertyChange(evt);
    }
  }

  @Override
  protected String getText() {
    // The model text must be non-null, since contains is called on it.
    final String text = ((ThermostatButton) getModel()).getText();
    String drawText = text;
    // For "room->Kitchen.vd", the split gives ["room", "Kitchen.vd"], and the suffix strip then
    // yields "Kitchen"; "a->b->c" gives "b". The -1 limit keeps empty trailing parts, so "room->"
    // yields an empty string instead of a missing element.
    if (text.contains("->")) {
      final String[] split = text.split("->", -1);
      drawText = split[1];
    }
    final String vd = ".vd";
    // Text without an arrow is used whole, so "Hall.vd" becomes "Hall".
    if (drawText.endsWith(vd)) {
      drawText = drawText.substring(0, drawText.length() - vd.length());
    }
    return drawText;
  }

  @Override
  protected IFigure createMainFigure() {
    ThermostatButton skinModel = (ThermostatButton) getModel();

    ThermostatFigure f = new ThermostatFigure();

    f.setShowTemperature(skinModel.isShowTemperature());
    Image img = loadSkinImage(skinModel.getSkin());
    // The model size is replaced by the skin image size only when the image loads.
    if (img != null) {
      skinModel.setSize(new Dimension(img.getBounds().width, img.getBounds().height));
      }
    f.setImage(img);

    FontProperties fontProperties = skinModel.getFont();
    f.setFont(fontProperties.getFont());

    // The font colour is converted through the cache and registered along with the figure.
    Color color = ColorCache.getColorFromRgb(fontProperties.getColor());

    f.setTextColor(color);
    registerColor(color);
    registerFigure(f);
    return f;
  }
}
