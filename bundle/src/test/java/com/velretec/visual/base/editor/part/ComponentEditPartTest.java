package com.velretec.visual.base.editor.part;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.scriptbuilder.editor.part.ConditionEditPart;
import com.velretec.scriptbuilder.model.ScriptCondition;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.geometry.Point;
import org.junit.jupiter.api.Test;

/**
 * A script block's part is deactivated when the block leaves the diagram (Delete, Cut); from then
 * on its block's changes no longer reach it.
 */
class ComponentEditPartTest {

	@Test
	void deactivatedPartNoLongerHearsItsBlock() {
		ScriptCondition block = new ScriptCondition();
		final int[] heard = new int[1];
		ConditionEditPart part = new ConditionEditPart() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				heard[0]++;
			}
		};
		part.setModel(block);
		part.activate();
		block.setLocation(new Point(10, 20));
		part.deactivate();
		block.setLocation(new Point(30, 40));
		assertEquals(1, heard[0]);
	}
}
