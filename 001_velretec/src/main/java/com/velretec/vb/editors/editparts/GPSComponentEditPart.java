/*
 * Supplies a new GpsFigure as the component's figure and inherits everything else.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.vb.figure.GpsFigure;

import org.eclipse.draw2d.IFigure;

public class GPSComponentEditPart extends ComponentEditPart {

	@Override
	protected IFigure createComponentFigure() {
		return new GpsFigure();
	}
}
