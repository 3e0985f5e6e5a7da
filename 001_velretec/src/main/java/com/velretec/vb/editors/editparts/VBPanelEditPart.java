/*
 * Creates the panel's background figure, named after the panel, after moving the panel to 0,0 and
 * giving it its parent's size. A 200x80 parent therefore gives the panel the bounds 0,0,200,80.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.vb.model.panel.VBPanel;

import com.velretec.vb.editors.parts.PanelBackgroundFigure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/**
 * EditPart reprezentujący panel.
 */
public class VBPanelEditPart extends ComponentEditPart {

	@Override
	protected IFigure createComponentFigure() {

		VBPanel panel = (VBPanel) getModel();
		Dimension buttonSize = panel.getParent().getSize();
		int buttonWidth = buttonSize.width;
		int buttonHeight = buttonSize.height;
		panel.setLocation(new Point(0, 0));
		panel.setSize(new Dimension(buttonWidth, buttonHeight));

		setModel(panel);
		return new PanelBackgroundFigure(panel.getName());
	}
}
