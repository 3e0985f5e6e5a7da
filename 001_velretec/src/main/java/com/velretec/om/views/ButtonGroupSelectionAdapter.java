/*
 * Makes a group of image buttons act like a radio group. On selection it puts the group's
 * ObjectType into the event's data, shows each sibling's "inactive" image and then the pressed
 * button's "active" image. It then passes the event on to the wrapped listener.
 */
package com.velretec.om.views;

import com.velretec.om.model.types.ObjectType;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

class ButtonGroupSelectionAdapter extends SelectionAdapter {
	
	private final ObjectType type;
	private final Composite composite;
	private final Button button;
	private final SelectionListener listener;
	
	ButtonGroupSelectionAdapter(ObjectType type, 
			final Composite child,
			final Button button,
			SelectionListener listener) {
		this.type = type;
		this.composite = child;
		this.button = button;
		this.listener = listener;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		super.widgetSelected(e);
		
		// save type to event object
		e.data = type;

		// change images for all buttons
		for (Control c : composite.getChildren()) {
			// Every child is cast to Button, so the composite may hold only buttons that carry an
			// "inactive" image.
			Image inactive = (Image)c.getData("inactive");
			((Button)c).setImage(inactive);
		}
		
		Image active = (Image)button.getData("active");
		button.setImage(active);

		listener.widgetSelected(e);

	}
}
