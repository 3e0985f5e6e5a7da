/*
 * Builds the start shape as a black ellipse with a black outline and a white label showing the
 * localized start text, laid out with 5-pixel margins.
 */
package com.velretec.scriptbuilder.figures;

import com.velretec.Messages;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.SWT;

/**
 * An elliptical start shape figure with black background and a label
 */
public class StartShapeFigure extends Ellipse
{
	public StartShapeFigure()
	{
		setBackgroundColor(ColorConstants.black);
		setForegroundColor(ColorConstants.black);
		// With the outline on, the Ellipse superclass draws the border in the foreground colour as
		// well as filling the shape.
		setOutline(true);

		// Add the label to put there text
		final Label label = new Label();
		label.setBackgroundColor(ColorConstants.white);
		label.setForegroundColor(ColorConstants.white);
		label.setText(Messages.window_scripteditor_lblShapeStart);
		
		final GridLayout layout = new GridLayout();
		layout.marginWidth = 5;
		layout.marginHeight = 5;
		setLayoutManager(layout);
		add(label);
		setConstraint(label, new GridData(GridData.FILL_BOTH));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.draw2d.Shape#paintFigure(org.eclipse.draw2d.Graphics)
	 */
	@Override
	public void paintFigure(Graphics graphics)
	{
		// Antialiasing is switched on before the Ellipse painting so that its fill and outline are
		// smoothed.
		graphics.setAntialias(SWT.ON);
		super.paintFigure(graphics);
	}
}
