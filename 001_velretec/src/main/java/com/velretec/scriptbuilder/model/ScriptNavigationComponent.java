/*
 * Base for the non-script elements on the script canvas, holding enabled and mouse-over flags that
 * fire change events whenever they are set. Such elements carry no expression, so
 * updateCLUReferences reports no match.
 */
package com.velretec.scriptbuilder.model;

import com.velretec.visual.base.model.VisualBaseComponent;

import org.eclipse.draw2d.geometry.Dimension;

public abstract class ScriptNavigationComponent extends VisualBaseComponent {
    private static final long serialVersionUID = -3082760595236777535L;

    public static final String MOUSEOVER_PROP = "mouseOver";
    public static final String ENABLED_PROP = "enabled";

    private boolean enabled;
    private boolean mouseOver;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        firePropertyChange(ENABLED_PROP, null, Boolean.valueOf(enabled));
    }

    public boolean isMouseOver() {
        return mouseOver;
    }

    public void setMouseOver(boolean mouseOver) {
        this.mouseOver = mouseOver;
        firePropertyChange(MOUSEOVER_PROP, null, Boolean.valueOf(mouseOver));
    }

    @Override
    public boolean updateCLUReferences(String oldCLUName, String newCLUName) {
        return false;
    }

    @Override
    public void setSize(Dimension newSize) {
        // Null is ignored; the existing size object is changed in place, not replaced, so its
        // holders see the new values.
        if (newSize != null) {
            size.setSize(newSize);
            firePropertyChange("Shape.Size", null, size);
        }
    }

    /**
     * Each subclass returns a new instance of its own type.
     */
    public abstract ScriptNavigationComponent copy();
}
