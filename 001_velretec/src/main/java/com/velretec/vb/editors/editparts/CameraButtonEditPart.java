/*
 * Edit part for a camera button model, drawn as an outlined text figure sized to its skin image.
 * Font and text color come from the model's font properties at creation and on each "Font"
 * property change, and other changes go to the base class. Its label is the model text with a
 * trailing ".vd" removed.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.om.utils.ColorCache;
import com.velretec.vb.figure.OutlinedTextFigure;
import com.velretec.vb.model.CameraButton;
import com.velretec.vb.properties.model.FontProperties;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class CameraButtonEditPart extends ComponentEditPart {

    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        if (propertyName.equals("Font")) {
            FontProperties fontProps = (FontProperties) (evt.getNewValue());

            ((OutlinedTextFigure) getFigure()).setFont(fontProps.getFont());
            Color color = ColorCache.getColorFromRgb(fontProps.getColor());
            ((OutlinedTextFigure) getFigure()).setTextColor(color);
            applyTextColor(color);

        } else {
            super.propertyChange(evt);
        }
    }

    @Override
    protected String getLabel() {
        String name = ((CameraButton) getModel()).getText();
        String DEFAULT_EXTENSION = ".vd";
        // Only a trailing match is cut: "front.vd" becomes "front", while "front.vd.bak" and
        // "front" are returned unchanged.
        if (name.endsWith(DEFAULT_EXTENSION)) {
            name = name.substring(0, name.length()
                    - DEFAULT_EXTENSION.length());
        }
        return name;
    }

    @Override
    protected IFigure createComponentFigure() {
        OutlinedTextFigure figure = new OutlinedTextFigure();

        CameraButton m = (CameraButton) this.getModel();

        Image img = getSkinImage(m.getSkin());

        // When there is a skin image, the model's size is overwritten with the image bounds, so a
        // skinned button cannot keep a size of its own. With no image it keeps its current size.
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
