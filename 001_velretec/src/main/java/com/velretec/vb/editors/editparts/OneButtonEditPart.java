/*
 * Shows the component as an icon figure from the model's icon path with a padding of 50. On first
 * creation it sizes the model to the icon plus that padding in height, so a 64x64 icon gives
 * 64x114.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.vb.figure.IconFigure;
import com.velretec.vb.model.OneButton;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;

public class OneButtonEditPart extends ComponentEditPart {

	private static final int iconPadding = 50;

	@Override
	protected IFigure createComponentFigure() {
		OneButton model = (OneButton) getModel();
		IconFigure iconFigure = new IconFigure(model.getIconPath(), iconPadding);
		if (!model.isInitialized()) {
			Dimension iconSize = iconFigure.getIconSize();
			iconSize.height = iconSize.height + iconPadding;
			model.setSize(iconSize);
			model.setInitialized(true);
		}
		return iconFigure;
	}
}
