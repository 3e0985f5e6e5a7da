/*
 * Property change listener that, on any event, calls the editor's activateAction with the property
 * name and value fixed at construction; the event's own contents are ignored.
 */
package com.velretec.vb.editors;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

class PropertyForwarder implements IPropertyChangeListener {
	final DiagramEditor editor;
    private final String propertyName;
    private final Object value;

    PropertyForwarder(DiagramEditor diagramEditor, String name, Object value) {
		editor = diagramEditor;
		propertyName = name;
		this.value = value;
	}

	@Override
    public void propertyChange(PropertyChangeEvent event) {
		editor.activateAction(propertyName, value);
	}
}
