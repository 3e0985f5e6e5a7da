/*
 * Skin that draws one line of text built from its text and its current value, with an optional
 * fill colour behind it. setValue stores the value and redraws synchronously on the UI thread.
 */
package com.velretec.vb.widgets;

import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.FontCache;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class TextSkin extends SkinControl {
    private Color textColor;
    private Color background;
    private Font font;

    public TextSkin(Composite composite, String initialText) {
        super(composite);
        setText(initialText);
    }

    @Override
    public String getState() {
        return null;
    }

    @Override
    public void setValue(String newValue) {
        super.setValue(newValue);
        // syncExec blocks the caller until the redraw has run on the UI thread.
        Display.getDefault().syncExec(new TextRedrawTask(this));
    }

    @Override
    public void paint(GC gc) {
        // Until setFont is called, font is null, and a null font makes the GC use its default
        // font.
        gc.setFont(font);
        if (background != null) {
            gc.setBackground(background);
            gc.fillRectangle(0, 0, getBounds2().width, getBounds2().height);
        }
        gc.setForeground(textColor);
        String paintValue = trimDecimals(valueText);
        // Text starts 3 pixels in and 2 down. It is drawn transparently only when no fill colour
        // is set; otherwise it is drawn over the filled background.
        gc.drawText(fillValue(text, paintValue), 3, 2, background == null);
    }

    @Override
    public com.velretec.vb.skin.model.SkinControl getModel() {
        return null;
    }

    public void setForeground(RGB rgb) {
        textColor = ColorCache.getColor(rgb);
    }

    public void setFont(FontData font) {
        this.font = FontCache.getFont(font);
    }

    public void setBackground(RGB background) {
        this.background = ColorCache.getColor(background);
    }

    @Override
    public void dispose() {
    }

    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }
}
