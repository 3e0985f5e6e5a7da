/*
 * Edit part for a video stream component, shown as a text figure on a dark fill that can be edited
 * in place through LabelDirectEditPolicy. Changes to text, font and background are applied to the
 * existing figure. The background is taken from the event's new value rather than read back from
 * the model. The figure is built in createComponentFigure, the hook of ComponentEditPart.
 */
package com.velretec.vb.editors.parts;

import com.velretec.om.utils.ColorCache;
import com.velretec.vb.editors.policies.LabelDirectEditPolicy;
import com.velretec.vb.editors.editparts.ComponentEditPart;
import com.velretec.vb.figure.TextFigure;
import com.velretec.vb.model.VideoStreamComponent;
import com.velretec.vb.properties.model.BackgroundProperty;
import com.velretec.vb.properties.model.FontProperties;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

public class VideoStreamEditPart extends ComponentEditPart {

  @Override
  protected void createEditPolicies() {
    super.createEditPolicies();
    // Null removes any graphical node policy the superclass installed; direct editing uses the
    // label policy.
    installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
    installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new LabelDirectEditPolicy());
  }

  @Override
  protected IFigure createComponentFigure() {
    VideoStreamComponent skinModel = (VideoStreamComponent) getModel();
    (skinModel.getParent()).getSize();
    setModel(skinModel);

    TextFigure f = new TextFigure();
    
    // The figure starts with a dark fill of RGB 32,32,32. No font or text colour is set at
    // creation; they change only on a "Font" event.
    f.setFillColor(ColorCache.getColor(32,32,32));
    
    return f;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // The text match ignores case, while the other property names must match exactly.
    if ("text".equalsIgnoreCase(evt.getPropertyName())) {
      refreshVisuals();
    } else if (evt.getPropertyName().equals("Font")) {
      FontProperties fontProperties = (FontProperties) evt.getNewValue();
      ((TextFigure) getFigure()).setFont(fontProperties.getFont());

      Color color = ColorCache.getColorFromRgb(fontProperties.getColor());

      ((TextFigure) getFigure()).setTextColor(color);
    } else if ("BackColor".equals(evt.getPropertyName())) {
      // A null value, or one that is neither TRANSPARENT nor an RGB, leaves the figure unchanged.
      BackgroundProperty backgroundProperty = (BackgroundProperty) evt.getNewValue();
      if (backgroundProperty != null
          && backgroundProperty.getValue() == BackgroundProperty.Value.TRANSPARENT) {
        ((TextFigure) getFigure()).setTransparent(true);
      } else if (backgroundProperty != null && backgroundProperty.getValue() instanceof RGB) {
        // An RGB(0,0,0) value gives a black fill and turns transparency off.
        Color bgColor = ColorCache.getColorFromRgb((RGB) backgroundProperty.getValue());
        ((TextFigure) getFigure()).setFillColor(bgColor);
        ((TextFigure) getFigure()).setTransparent(false);
      }
    } else {
      super.propertyChange(evt);
    }
  }

  @Override
  protected void refreshVisuals() {
    ((TextFigure) getFigure()).setText(getLabel());
    super.refreshVisuals();
  }

  @Override
  protected String getLabel() {
    return ((VideoStreamComponent) getModel()).getText();
  }
}
