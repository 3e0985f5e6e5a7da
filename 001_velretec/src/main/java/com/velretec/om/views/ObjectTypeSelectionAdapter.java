/*
 * Makes a group of image buttons behave like a radio choice of object type. On selection, every
 * child of the composite shows its inactive image, the pressed button shows its active image, and
 * the event goes to the wrapped listener.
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

class ObjectTypeSelectionAdapter extends SelectionAdapter {

    private final ObjectType type;
    private final Composite composite;
    private final Button button;
    private final SelectionListener listener;

    ObjectTypeSelectionAdapter(ObjectType type, Composite composite, Button button, SelectionListener listener) {
        this.type = type;
        this.composite = composite;
        this.button = button;
        this.listener = listener;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        super.widgetSelected(e);
        // The type is placed in e.data before forwarding, so the wrapped listener receives it with
        // the event.
        e.data = type;
        // Every child must be a Button with an Image stored under the key inactive; the pressed
        // button is reset as well, then given its active image below.
        for (Control c : composite.getChildren()) {
            Image inactiveImage = (Image) c.getData("inactive");
            ((Button) c).setImage(inactiveImage);
        }
        Image activeImage = (Image) button.getData("active");
        button.setImage(activeImage);
        listener.widgetSelected(e);
    }

}
