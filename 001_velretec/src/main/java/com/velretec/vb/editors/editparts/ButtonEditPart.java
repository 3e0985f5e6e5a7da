/*
 * Edit part for a button model, drawn as a gradient text figure whose size follows its skin image.
 * The font and text color come from the model's font properties, both when the figure is created
 * and on each "Font" property change. All other changes go to the base class.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.om.utils.ColorCache;
import com.velretec.vb.figure.GradientTextFigure;
import com.velretec.vb.model.Button;
import com.velretec.vb.properties.model.FontProperties;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class ButtonEditPart extends ComponentEditPart {

    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        // Only the font event is handled here. Its new value must be a FontProperties, and
        // ColorCache turns its RGB color into an SWT Color.
        if (propertyName.equals("Font")) {
            FontProperties fontProps = (FontProperties) (evt.getNewValue());

            ((GradientTextFigure) getFigure()).setFont(fontProps.getFont());
            Color color = ColorCache.getColorFromRgb(fontProps.getColor());
            ((GradientTextFigure) getFigure()).setTextColor(color);
            applyTextColor(color);

        } else {
            super.propertyChange(evt);
        }
    }

    @Override
    protected IFigure createComponentFigure() {
        GradientTextFigure figure = new GradientTextFigure();

        Button m = (Button) getModel();

        Image img = getSkinImage(m.getSkin());

        // Without a skin image the model keeps its current size. With one, the model is resized to
        // the image's width and height.
        if (img != null) {
            m
                    .setSize(new Dimension(img.getBounds().width, img
                            .getBounds().height));
        }
        figure.setImage(img);

        FontProperties fp = m.getFont();

        figure.setFont(fp.getFont());
        Color color = ColorCache.getColorFromRgb(fp.getColor());
        figure.setTextColor(color);
        applyTextColor(color);

        registerFigure(figure);

        return figure;
    }

}
