/*
 * Creates a circle-indicator figure for a radio button and gives it the skin image. When that
 * image exists, it sets the model size to the image's width and height before registering the
 * figure.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.vb.figure.CircleIndicatorFigure;
import com.velretec.vb.model.RadioButton;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;

public class RadioButtonEditPart extends ComponentEditPart {

	@Override
	protected IFigure createComponentFigure() {
		CircleIndicatorFigure circleIndicatorFigure = new CircleIndicatorFigure();
		RadioButton radioButton = (RadioButton) getModel();
		Image image = getSkinImage(radioButton.getSkin());
		if (image != null) {
			radioButton.setSize(new Dimension(image.getBounds().width, image.getBounds().height));
		}
		circleIndicatorFigure.setImage(image);
		registerFigure(circleIndicatorFigure);
		return circleIndicatorFigure;
	}

}
