package com.velretec.om.dialogs.embeddedfeatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.dialogs.EditorTab;
import com.velretec.om.dialogs.schedulemediator.Mediator;

import org.eclipse.swt.events.FocusEvent;
import org.junit.jupiter.api.Test;

/**
 * The periphery dialog's OK applies the embedded features tab back into the scheduler tab before it
 * saves, so a change drawn in the week chart must reach the schedule feature through the mediator
 * at once, or OK would drop it.
 */
class SchedulerModelTest {

	@Test
	void chartChangeIsSavedThroughTheMediatorAtOnce() {
		SchedulerModel model = new SchedulerModel(null, false, null);
		int[] saves = new int[1];
		EditorTab[] modelSeen = new EditorTab[1];
		model.setMediator(new Mediator() {
			public void setModel(EditorTab tab) { modelSeen[0] = tab; }
			public void setValues(EditorTab tab) { }
			public void save() { saves[0]++; }
			public void apply() { }
			public void focusGained(FocusEvent e) { }
			public void focusLost(FocusEvent e) { }
		});
		assertSame(model, modelSeen[0]);
		assertEquals(0, saves[0]);

		model.propertyChanged(null, 0);

		assertTrue(model.isDirty());
		assertEquals(1, saves[0]);
	}
}
