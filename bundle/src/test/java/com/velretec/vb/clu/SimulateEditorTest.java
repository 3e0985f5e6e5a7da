/*
 * Builds a one-child interface tree and an editor whose input is overridden to point at that
 * child, then checks getDiagrams.
 */
package com.velretec.vb.clu;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.vb.editors.input.VisualDiagramInput;

import org.eclipse.ui.IEditorInput;
import org.junit.jupiter.api.Test;

/** The simulator's page list holds only the interface's children that are diagrams. */
class SimulateEditorTest {

	@Test
	void childWithoutDiagramIsNoPage() {
		TreeObject container = new TreeObject(1, "Interface", ObjectType.DIAGRAM_CONTAINER);
		TreeObject child = new TreeObject(2, "Page", ObjectType.DIAGRAM);
		container.addChild(child);
		// Overriding getEditorInput feeds the editor a model without opening it. The child only
		// carries the DIAGRAM type, with nothing else set on it.
		SimulateEditor editor = new SimulateEditor() {
			@Override
			public IEditorInput getEditorInput() {
				return new VisualDiagramInput(child);
			}
		};

		assertTrue(editor.getDiagrams().isEmpty());
	}
}
