/*
 * Creates a progress-bar figure for a container component and draws its skin image on it. When
 * that image exists, the model is first resized to the image's width and height, and then the
 * figure is registered.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.vb.figure.ProgressBarFigure;
import com.velretec.vb.model.ContainerComponent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;

public class GaugeEditPart extends ComponentEditPart {

	@Override
	protected IFigure createComponentFigure() {
		ProgressBarFigure progressBarFigure = new ProgressBarFigure();
		ContainerComponent model = (ContainerComponent) getModel();
		Image image = getSkinImage(model.getSkin());
		if (image != null) {
			model.setSize(new Dimension(image.getBounds().width, image.getBounds().height));
		}
		progressBarFigure.setImage(image);
		registerFigure(progressBarFigure);
		return progressBarFigure;
	}

}
