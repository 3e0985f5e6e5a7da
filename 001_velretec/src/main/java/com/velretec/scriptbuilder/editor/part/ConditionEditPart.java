/*
 * Shows a script condition as a diamond holding its expression. When the expression changes, it
 * sets the new text and stores the diamond size computed for it in the model before refreshing.
 */
package com.velretec.scriptbuilder.editor.part;

import com.velretec.scriptbuilder.figures.DiamondFigure;
import com.velretec.scriptbuilder.model.ScriptCondition;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;

public class ConditionEditPart extends ScriptElementEditPart {
	@Override
	protected IFigure createMainFigure() {
		DiamondFigure figure = new DiamondFigure();
		figure.setText(((ScriptCondition) getModel()).getExpression());
		return figure;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName().equals("Script.Expression")) {
			DiamondFigure condition_figure = (DiamondFigure) getFigure();
			ScriptCondition condition = (ScriptCondition) getModel();
			
			condition_figure.setText(condition.getExpression());
			// The diamond is measured with computeDiamondSize rather than the label sizing that
			// the other blocks use.
			condition.setSize(condition_figure.computeDiamondSize());

			refreshVisuals();

		} else
			super.propertyChange(event);
	}
}
