package com.velretec.om.editors;

import org.eclipse.jface.action.StatusLineContributionItem;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Status line text item that also reports mouse clicks on its label to the given listener. It is a
 * StatusLineContributionItem, so code that finds the item by id can still set its text.
 */
public class StatusLineLabel extends StatusLineContributionItem {

    private final MouseListener mouseListener;

    public StatusLineLabel(String id, int charWidth, MouseListener mouseListener) {
        super(id, charWidth);
        this.mouseListener = mouseListener;
    }

    @Override
    public void fill(Composite parent) {
        super.fill(parent);
        // The label is the last control the superclass adds to the status line.
        Control[] children = parent.getChildren();
        if (mouseListener != null && children.length > 0) {
            children[children.length - 1].addMouseListener(mouseListener);
        }
    }
}
