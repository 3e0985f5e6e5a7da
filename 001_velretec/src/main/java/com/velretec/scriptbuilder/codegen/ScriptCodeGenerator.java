package com.velretec.scriptbuilder.codegen;

import com.velretec.om.scripts.ScriptFunctionRegistry;
import com.velretec.scriptbuilder.model.ScriptAction;
import com.velretec.scriptbuilder.model.ScriptComment;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptCondition;
import com.velretec.scriptbuilder.model.ScriptFunction;
import com.velretec.scriptbuilder.model.ScriptStart;
import com.velretec.scriptbuilder.model.ScriptVariableOperation;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.Connection;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.Stack;

/**
 * Class for generating code of a given script page diagram
 * 
 * 
 */
public class ScriptCodeGenerator {

	/**
	 * Output string builder
	 */
	private StringBuilder output;

	/**
	 * Returns true if the diagram is OK without any inputless and half-visited
	 * components
	 * 
	 * @param diagram
	 * @return
	 */
	public boolean validateDiagram(VisualPageDiagram diagram) {
		boolean retv = true;
		int componentsLeft = diagram.getChildren().size();
		int componentsTraversed = 0;
		int totalScriptComponents = 0;

		// Sets each script component's pending-input count to its input count and clears the
		// traversed flag, so an earlier run leaves no state behind.
		resetComponents(diagram);

		// First check for inputless components left
		for (VisualBaseComponent comp : diagram.getChildren()) {
			if (comp instanceof ScriptComponent) {
				totalScriptComponents++;
				ScriptComponent scComp = (ScriptComponent) comp;
				// Only a start or a comment may have no input; any other block without one fails
				// validation before the traversal runs.
				if (!(scComp instanceof ScriptStart) && !(scComp instanceof ScriptComment)
						&& scComp.getInputCount() == 0) {
					return false;
				}
			}
		}

		// One pass over the children per diagram child at most
		for (; componentsLeft > 0; componentsLeft--) {
			// Check if we can traverse anything
			for (Object object : diagram.getChildren()) {
				if (!(object instanceof ScriptComponent)) {
					continue;
				}
				ScriptComponent comp = (ScriptComponent) object;
				// A component is visited only after every predecessor has been visited, so its
				// pending-input count must have reached zero.
				if (comp.isTraversed() || comp.getValidatedInputs() != 0) {
					continue;
				}
				comp.setTraversed(true);
				for (Connection conn : comp.getSourceConnections()) {
					ScriptComponent target = conn.getTargetComponent();
					// One decrement per edge. addConnection keeps at most one edge per source and
					// target pair, so the count cannot drop twice for the same edge.
					target.setValidatedInputs(target.getValidatedInputs() - 1);
				}

				componentsTraversed++;
			}
		}

		// Components on a cycle, or downstream of one, never reach zero pending inputs. Example:
		// with A->B->A, both keep a count of 1, and traversed ends up below the total.
		if (componentsTraversed == totalScriptComponents) {
			retv = true;
		} else {
			retv = false;
		}

		return retv;
	}

	/**
	 * Generates code for a given script page diagram. You can pass any visual
	 * page diagram, but it will walk until it finds a ScriptStart
	 * 
	 * @param diagram
	 *            Visual page diagram to generate code from
	 * @return
	 */
	public String generate(VisualPageDiagram diagram) {
		// Null means the diagram failed validation.
		if (!validateDiagram(diagram)) {
			return null;
		}
		this.output = new StringBuilder();

		ScriptStart start = findStart(diagram);

		if (start == null) {
			// no start - nothing to generate
			return output.toString();
		}
		// True when the next popped component is a fresh successor. A condition popped in that
		// state starts again from its first branch.
		boolean lastWasElse = false;
		Stack<ScriptComponent> stack = new Stack<ScriptComponent>();
		stack.push(start);

		while (!stack.isEmpty()) {
			ScriptComponent comp = stack.pop();
			if (comp instanceof ScriptComment) {
				continue;
			} else if (comp instanceof ScriptStart) {
				if (comp.getSourceConnections().size() > 0) {
					stack.push(comp.getSourceConnections().get(0).getTargetComponent());
					lastWasElse = true;
				}
			} else if (comp instanceof ScriptAction) {
				appendAction((ScriptAction) comp);
				lastWasElse = false;
				if (comp.getSourceConnections().size() > 0) {
					stack.push(comp.getSourceConnections().get(0).getTargetComponent());
					lastWasElse = true;
				}
			} else if (comp instanceof ScriptCondition) {
				ScriptCondition cond = (ScriptCondition) comp;

				if (lastWasElse) {
					// A condition reached as a fresh successor restarts its branch walk.
					cond.setLastTraversed(-1);
				}

				if (cond.getLastTraversed() == -1) {
					// traversing forward
					if (comp.getSourceConnections().size() >= 0) {
						cond.setLastTraversed(0);
						// The condition is pushed back under its branch target, so it is popped
						// again after that branch to emit else or end.
						stack.push(cond);
						lastWasElse = true;

						// append the right conditiion
						if (comp.getSourceConnections().isEmpty()) {
							// A condition with no outputs makes the whole generation return null.
							return null;
						}
						// Connection 0 is always the if branch, and its logic value decides
						// negation. Example: if it is the false output, the result is "if(not (x))
						// then".
						Connection followingConn = comp.getSourceConnections().get(cond.getLastTraversed());

						if (Boolean.FALSE.equals(followingConn.getLogicValue())) {
							appendCondition(cond, false);
						} else {
							appendCondition(cond, true);
						}

						stack.push(followingConn.getTargetComponent());
					} else {
						appendCondition(cond, true);
						appendEnd();
						lastWasElse = false;

					}
				} else if (cond.getLastTraversed() == 0 && comp.getSourceConnections().size() > 1) {
					// The second connection becomes the else branch, but only when the condition
					// has two outputs.
					cond.setLastTraversed(1);
					stack.push(cond);

					lastWasElse = true;

					// get the target component

					ScriptComponent target = comp.getSourceConnections().get(cond.getLastTraversed()).getTargetComponent();

					// append the else branch
					appendElse();

					// add the next component
					stack.push(target);
				} else {
					// The last branch is done, so the if block is closed. A value of 2 marks the
					// condition as finished.
					appendEnd();
					cond.setLastTraversed(2);
					lastWasElse = false;
				}
			}
		}
		return output.toString();
	}

	/**
	 * Returns start of the diagram
	 * 
	 * @return
	 */
	private ScriptStart findStart(VisualPageDiagram diag) {
		for (VisualBaseComponent svcomp : diag.getChildren()) {
			if (svcomp instanceof ScriptStart) {
				return (ScriptStart) svcomp;
			}
		}
		return null;
	}

	/**
	 * Appends the code of the given action, resolving function names of
	 * function blocks
	 * 
	 * @param action
	 */
	private void appendAction(ScriptAction action) {

		if (action instanceof ScriptFunction) {
			String expr = action.getExpression();
			if (expr.isEmpty()) {
				return;
			}
			// The name is the text before the first '('; without a '(' it is the whole expression.
			int parenIndex = expr.indexOf('(');
			String funcName = parenIndex < 0 ? expr : expr.substring(0, parenIndex);
			String targetName = ScriptFunctionRegistry.getInstance().getFunctionTarget(funcName);

			if (targetName == null) {
				// For an unknown name, a print of the name is emitted and the original expression
				// follows after a "--" comment marker.
				targetName = "print(\"BAD BLOCK FUNCTION NAME: " + funcName + "\") --" + expr;
			}
			// replace only the first occurrence of the name in expression (in
			// case its name appears inside function arguments)
			// Example: Delay(10,Delay(80)) - now Delay(80) won't get
			// replaced
			output.append(targetName).append(expr.substring(funcName.length()));
		} else if (action instanceof ScriptVariableOperation) {
			ScriptVariableOperation op = (ScriptVariableOperation) action;
			// Variable operations emit their code, not their expression.
			output.append(op.getCode());
		} else {
			output.append(action.getExpression());
		}
		output.append('\n');
	}

	/**
	 * Appends the opening of an if block for the condition, negated when
	 * normal is false
	 * 
	 * @param condition
	 * @param normal
	 */
	private void appendCondition(ScriptCondition condition, boolean normal) {
		// Example: expression "a>1" with normal false gives "if(not (a>1)) then".
		output.append("if(");
		if (!normal) {
			output.append("not (");
		}
		output.append(condition.getExpression());
		if (!normal) {
			output.append(')');
		}
		output.append(") then\n");
	}

	/**
	 * Appends the end
	 */
	private void appendEnd() {
		output.append("end\n");
	}

	private void appendElse() {
		output.append("else\n");
	}

	/**
	 * Sets transient fields of all components to known state
	 * 
	 * @param diag
	 */
	private void resetComponents(VisualPageDiagram diag) {
		for (VisualBaseComponent comp : diag.getChildren()) {
			if (comp instanceof ScriptCondition) {
				((ScriptCondition) comp).setLastTraversed(-1);
			}
			if (comp instanceof ScriptComponent) {
				ScriptComponent scomp = (ScriptComponent) comp;
				scomp.setTraversed(false);
				scomp.setValidatedInputs(scomp.getInputCount());
			}
		}
	}

}
