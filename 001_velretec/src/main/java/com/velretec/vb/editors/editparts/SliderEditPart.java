package com.velretec.vb.editors.editparts;

import com.velretec.vb.figure.SliderFigure;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.Slider;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;

/**
 * Rejestruje wygląd suwaka.
 */
public class SliderEditPart extends ComponentEditPart {

	private int getOrientation() {
		Slider slider = ((Slider) getModel());
		return slider.getOrientation();
	}

	@Override
	protected void refreshVisuals() {
		// The text comes from the label and the orientation from the slider model. Both are set
		// before the base refresh.
		SliderFigure figure = ((SliderFigure) getFigure());
		figure.setText(getLabel());
		figure.setOrientation(getOrientation());
		super.refreshVisuals();
	}

	@Override
	protected IFigure createComponentFigure() {
		SliderFigure sliderFigure = new SliderFigure();
		// The same model is also cast to Slider in getOrientation, so it must be both types.
		ContainerComponent model = (ContainerComponent) getModel();
		Image image = getSkinImage(model.getSkin());
		if (image != null) {
			model.setSize(new Dimension(image.getBounds().width, image.getBounds().height));
		}
		sliderFigure.setImage(image);
		registerFigure(sliderFigure);
		return sliderFigure;
	}
}
