/*
 * Picks the edit part for a script diagram model object by running down a chain of instanceof
 * tests, where the first match wins. Any model that none of the tests matches is handed to the
 * base visual factory. Because the order decides the result, a new model type must be tested above
 * every type it extends.
 */
package com.velretec.scriptbuilder.editor.part;

import com.velretec.scriptbuilder.model.ScriptAction;
import com.velretec.scriptbuilder.model.ScriptBackground;
import com.velretec.scriptbuilder.model.ScriptComment;
import com.velretec.scriptbuilder.model.ScriptCondition;
import com.velretec.scriptbuilder.model.ScriptFunction;
import com.velretec.scriptbuilder.model.ScriptLauncherButton;
import com.velretec.scriptbuilder.model.ScriptParametersButton;
import com.velretec.scriptbuilder.model.ScriptStart;
import com.velretec.scriptbuilder.model.ScriptVariableOperation;
import com.velretec.scriptbuilder.model.SwitchModeButton;
import com.velretec.scriptbuilder.model.VisualScriptDiagram;
import com.velretec.visual.base.editor.part.VisualEditPartFactory;
import com.velretec.visual.base.model.Connection;

import org.eclipse.gef.EditPart;

/**
 * Maps the script diagram model to its edit parts. Subclasses are tested before their bases
 * (comment, function and variable operation are actions).
 */
public class ScriptEditPartFactory extends VisualEditPartFactory {

	@Override
	protected EditPart createPart(Object model) {
		// The diagram root gets ScriptDiagramEditPart, which puts the blocks on an unbounded
		// freeform layer because a script diagram has no page size.
		if (model instanceof VisualScriptDiagram) {
			return new ScriptDiagramEditPart();
		} else if (model instanceof ScriptStart) {
			return new StartEditPart();
		} else if (model instanceof ScriptCondition) {
			return new ConditionEditPart();
		} else if (model instanceof ScriptComment) {
			return new CommentEditPart();
		} else if (model instanceof ScriptFunction) {
			return new FunctionEditPart();
		} else if (model instanceof ScriptVariableOperation) {
			return new VariableOperationEditPart();
		} else if (model instanceof ScriptAction) {
			// Reached only by actions that none of the tests above matched; moving this test above
			// its subtypes would give them a plain ActionEditPart.
			return new ActionEditPart();
		} else if (model instanceof ScriptBackground) {
			return new NonSelectableEditPart();
		} else if (model instanceof SwitchModeButton) {
			return new SwitchModeButtonEditPart();
		} else if (model instanceof ScriptParametersButton) {
			return new ParametersButtonEditPart();
		} else if (model instanceof ScriptLauncherButton) {
			return new LauncherButtonEditPart();
		} else if (model instanceof Connection) {
			// Every Connection model is shown by the same part type, whatever its line style or
			// branch value.
			return new LogicConnectionEditPart();
		}
		// Unmatched models are left to the parent factory's own mapping.
		return super.createPart(model);
	}
}
