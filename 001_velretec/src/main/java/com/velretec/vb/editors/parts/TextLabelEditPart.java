/*
 * Edit part for a text label. Its figure takes font, text colour and background from the model,
 * and in-place text editing goes through TextLabelDirectEditPolicy. Changes to text, font and
 * background are applied to the existing figure rather than rebuilding it. The background is
 * either transparent or a solid RGB fill; a null property or any other value leaves the fill
 * settings untouched.
 */
package com.velretec.vb.editors.parts;

import com.velretec.om.utils.ColorCache;
import com.velretec.vb.editors.policies.TextLabelDirectEditPolicy;
import com.velretec.vb.figures.LabelFigure;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.properties.model.BackgroundProperty;
import com.velretec.vb.properties.model.FontProperties;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

public class TextLabelEditPart extends BaseEditPart {

  @Override
  protected void createEditPolicies() {
    super.createEditPolicies();
    // Null removes any node policy the superclass installed, while direct editing uses the
    // label-specific policy.
    installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
    installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new TextLabelDirectEditPolicy());
  }

  @Override
  protected IFigure createMainFigure() {
    LabelFigure f = new LabelFigure();
    FontProperties fontProperties = ((TextLabel) getModel()).getFont();
    f.setFont(fontProperties.getFont());
    Color color = ColorCache.getColorFromRgb(fontProperties.getColor());

    f.setTextColor(color);
    registerColor(color);

    BackgroundProperty backgroundProperty = ((TextLabel) getModel()).getBackgroundProperties();
    // TRANSPARENT is tested first, by identity. An RGB value turns transparency off and fills with
    // that colour, so RGB(255,255,255) gives a white fill.
    if (backgroundProperty != null
        && backgroundProperty.getValue() == BackgroundProperty.Value.TRANSPARENT) {
      f.setTransparent(true);
    } else if (backgroundProperty != null && backgroundProperty.getValue() instanceof RGB) {
      f.setTransparent(false);
      Color bgColor = ColorCache.getColorFromRgb((RGB) backgroundProperty.getValue());

      f.setFillColor(bgColor);
      registerColor(bgColor);
    }

    return f;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // The text check ignores case, so "Text" or "TEXT" also triggers a refresh. "Font" and
    // "BackColor" must match exactly.
    if ("text".equalsIgnoreCase(evt.getPropertyName())) {
      refreshVisuals();
    } else if ("Font".equals(evt.getPropertyName())) {
      FontProperties fontProperties = (FontProperties) evt.getNewValue();
      ((LabelFigure) getFigure()).setFont(fontProperties.getFont());

      Color color = ColorCache.getColorFromRgb(fontProperties.getColor());

      ((LabelFigure) getFigure()).setTextColor(color);
    } else if ("BackColor".equals(evt.getPropertyName())) {
      // The Font branch reads its value from the event, but this branch reads the background back
      // from the model. The model must therefore already hold the new value when the event fires.
      BackgroundProperty backgroundProperty = ((TextLabel) getModel()).getBackgroundProperties();
      if (backgroundProperty != null
          && backgroundProperty.getValue() == BackgroundProperty.Value.TRANSPARENT) {
        ((LabelFigure) getFigure()).setTransparent(true);
      } else if (backgroundProperty != null && backgroundProperty.getValue() instanceof RGB) {
        // The fill colour is set and transparency is switched off, so a label that was transparent
        // becomes filled.
        Color bgColor = ColorCache.getColorFromRgb((RGB) backgroundProperty.getValue());
        ((LabelFigure) getFigure()).setFillColor(bgColor);
        ((LabelFigure) getFigure()).setTransparent(false);
      }
    } else {
      super.propertyChange(evt);
    }
  }

  @Override
  protected void refreshVisuals() {
    ((LabelFigure) getFigure()).setText(getText());
    super.refreshVisuals();
  }

  @Override
  protected String getText() {
    return ((TextLabel) getModel()).getText();
  }
}
