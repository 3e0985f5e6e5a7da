/*
 * Tests build script diagrams block by block through the Script model and check the Lua that
 * generateContentFromDiagram writes into the script's content. They also check that the link
 * commands refuse a link that would close a loop. startOf finds the start block a new Script
 * already holds, and block gives a palette block its expression and adds it to the diagram. Each
 * test makes its own Script, so the tests share no state.
 */
package com.velretec.om.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.velretec.scriptbuilder.commands.ConnectionReconnectCommand;
import com.velretec.scriptbuilder.commands.CreateConnectionCommand;
import com.velretec.scriptbuilder.generator.LuaGenerator;
import com.velretec.scriptbuilder.model.ScriptAction;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptCondition;
import com.velretec.scriptbuilder.model.ScriptStart;
import com.velretec.visual.base.model.Connection;
import com.velretec.visual.base.model.VisualBaseComponent;

import org.junit.jupiter.api.Test;

/**
 * The script editor's visual tab: a diagram drawn from the palette blocks (start, condition,
 * actions, links) becomes the script's Lua when the script is generated from its diagram.
 */
class ScriptDiagramLuaTest {

	/**
	 * Returns the first ScriptStart among the diagram's children; when there is none, the test
	 * fails with an AssertionError.
	 */
	private static ScriptStart startOf(Script script) {
		for (VisualBaseComponent c : script.getDiagram().getChildren()) {
			if (c instanceof ScriptStart) {
				return (ScriptStart) c;
			}
		}
		throw new AssertionError("a new script has a start block");
	}

	/**
	 * The type parameter hands back the concrete block type, so callers keep a ScriptCondition or
	 * ScriptAction without a cast; the expression is set before the block joins the diagram.
	 */
	private static <T extends ScriptComponent> T block(Script script, T block, String expression) {
		block.setExpression(expression);
		script.getDiagram().addChild(block);
		return block;
	}

	@Test
	void conditionWithTwoBranchesBecomesIfElse() {
		Script script = new Script();
		// Each block added after a start or an action is linked from it, as when placing blocks in turn.
		block(script, new ScriptAction(), "b = 3");
		ScriptCondition condition = block(script, new ScriptCondition(), "x > 1");
		ScriptAction yes = block(script, new ScriptAction(), "a = 1");
		new Connection(condition, yes, true);
		ScriptAction no = block(script, new ScriptAction(), "a = 2");
		// "a = 2" was added right after the action "a = 1", so it was linked from it; dropping
		// that first outgoing link leaves "a = 2" reached only through the false branch.
		yes.getSourceConnections().get(0).disconnect();
		new Connection(condition, no, false);

		script.generateContentFromDiagram();

		// The start links to "b = 3", which comes first; then the true branch, "else", the false
		// branch and the closing "end", one statement per line.
		assertEquals("b = 3\nif(x > 1) then\na = 1\nelse\na = 2\nend\n", script.getContent());
	}

	@Test
	void falseLinkFirstNegatesTheCondition() {
		Script script = new Script();
		ScriptCondition condition = block(script, new ScriptCondition(), "x > 1");
		ScriptAction no = block(script, new ScriptAction(), "a = 2");
		new Connection(condition, no, false);

		script.generateContentFromDiagram();

		// With only a false link, the condition is wrapped in "not (...)" and no else part is
		// written.
		assertEquals("if(not (x > 1)) then\na = 2\nend\n", script.getContent());
	}

	@Test
	void unreachableOrCyclicDiagramGivesNoLua() {
		Script script = new Script();
		ScriptAction a = block(script, new ScriptAction(), "a = 1");
		ScriptAction b = block(script, new ScriptAction(), "b = 1");
		// The automatic link runs from the start block to a, and b hangs from a, so the link b to
		// a closes the cycle a, b, a.
		assertEquals(startOf(script), a.getTargetConnections().get(0).getSourceComponent());
		new Connection(b, a);
		assertNull(new LuaGenerator().generateScript(script.getDiagram()));

		// The content is set first so the assertion shows that a failed generation replaces the
		// old text with the empty string.
		script.setContent("old");
		script.generateContentFromDiagram();

		assertEquals("", script.getContent());
	}

	@Test
	void linkClosingALoopIsRefused() {
		Script script = new Script();
		ScriptAction a = block(script, new ScriptAction(), "a = 1");
		ScriptAction b = block(script, new ScriptAction(), "b = 1");
		// b is already linked from a, so a link from b to a would close a loop; canExecute is only
		// queried and the command is never run.
		CreateConnectionCommand link = new CreateConnectionCommand(b, Connection.SOLID_CONNECTION);
		link.setTarget(a);

		assertFalse(link.canExecute());
	}

	@Test
	void movingALinkEndToCloseALoopIsRefused() {
		Script script = new Script();
		ScriptAction a = block(script, new ScriptAction(), "a = 1");
		ScriptAction b = block(script, new ScriptAction(), "b = 1");
		// c is added after b, so b's first outgoing link goes to c; moving that link's end onto a
		// would make b point back to a.
		block(script, new ScriptAction(), "c = 1");
		ConnectionReconnectCommand move = new ConnectionReconnectCommand(b.getSourceConnections().get(0));
		move.prepareTargetMove(a);

		assertFalse(move.canExecute());
	}
}
