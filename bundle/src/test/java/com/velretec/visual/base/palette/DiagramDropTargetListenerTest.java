package com.velretec.visual.base.palette;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.velretec.scriptbuilder.model.ScriptCondition;

import org.junit.jupiter.api.Test;

/**
 * A block dragged from the script palette arrives on the canvas as its model class (the drag
 * template of DiagramDragSourceListener); the drop makes a new block of that class from it.
 */
class DiagramDropTargetListenerTest {

	@Test
	void classTemplateMakesItsBlock() {
		assertInstanceOf(ScriptCondition.class,
				new DiagramDropTargetListener(null).getFactory(ScriptCondition.class).getNewObject());
	}
}
