/*
 * Shows a script action block as a green label holding the action's expression, and keeps the
 * label text and the block's stored size in step when the expression changes; all other property
 * changes go to the base class.
 */
package com.velretec.scriptbuilder.editor.part;

import com.velretec.scriptbuilder.figures.GreenLabelFigure;
import com.velretec.scriptbuilder.model.ScriptAction;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;

public class ActionEditPart extends ScriptElementEditPart {
	@Override
	protected IFigure createMainFigure() {
		GreenLabelFigure figure = new GreenLabelFigure();
		figure.setText(((ScriptAction) getModel()).getExpression());
		return figure;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName().equals("Script.Expression")) {
			ScriptAction action = (ScriptAction) getModel();
			GreenLabelFigure action_figure = (GreenLabelFigure) getFigure();

			// The text is set before measuring, because computeLabelSize sizes the label for
			// whatever text it holds at that moment.
			action_figure.setText(action.getExpression());
			action.setSize(action_figure.computeLabelSize());

			refreshVisuals();

		} else
			super.propertyChange(event);
	}
}
