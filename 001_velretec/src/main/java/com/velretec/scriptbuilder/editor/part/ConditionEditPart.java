package com.velretec.scriptbuilder.editor.part;

import com.velretec.scriptbuilder.figure.ConditionFigure;
import com.velretec.scriptbuilder.model.ScriptCondition;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;

/**
 * Diagram node for a ScriptCondition, whose outgoing connections carry the true and false
 * branches.
 */
public class ConditionEditPart extends ScriptElementEditPart {
	@Override
	protected IFigure createMainFigure() {
		ConditionFigure figure = new ConditionFigure();
		figure.setExpression(((ScriptCondition) getModel()).getExpression());
		return figure;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// The figure takes the new text first, then the condition's size is read from it, before
		// refreshVisuals.
		if (event.getPropertyName().equals("Script.Expression")) {
			ConditionFigure condition_figure = (ConditionFigure) getFigure();
			ScriptCondition condition = (ScriptCondition) getModel();
			
			condition_figure.setExpression(condition.getExpression());
			condition.setSize(condition_figure.getFigureSize());

			refreshVisuals();

		} else
			super.propertyChange(event);
	}
}
