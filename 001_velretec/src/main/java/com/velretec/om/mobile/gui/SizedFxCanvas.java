/*
 * An FXCanvas that sizes its SWT layout from its JavaFX scene, letting the owning tray dialog grow
 * to fit the content.
 */
package com.velretec.om.mobile.gui;

import javafx.embed.swt.FXCanvas;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

class SizedFxCanvas extends FXCanvas {
    final FxDialogTrayDialog owner;

    SizedFxCanvas(FxDialogTrayDialog owner, Composite parent, int style) {
        super(parent, style);
        this.owner = owner;
    }

    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        // Expand SWT Dialog according to JavaFX scene size
        getScene().getWindow().sizeToScene();
        // The cast truncates fractions, so a width of 200.7 becomes 200 pixels.
        int width = (int) getScene().getWidth();
        int height = (int) getScene().getHeight();
        return new Point(width, height);
    }
}
