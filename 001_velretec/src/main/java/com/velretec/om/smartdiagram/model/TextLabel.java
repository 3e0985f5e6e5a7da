/*
 * Holds a diagram text label's string, nesting level, bold flag and scale, and keeps its size
 * matched to the rendered text. Each change to text, level or bold measures the text again through
 * one GC shared by the class, then fires a property change. The text is also exposed as an
 * editable property-sheet entry.
 */
package com.velretec.om.smartdiagram.model;

import com.velretec.om.smartdiagram.figures.ScaledTextFigure;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.util.Arrays;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class TextLabel extends SmartDiagramBaseComponent {

    private static final long serialVersionUID = -6658418475865647569L;

    private String text = "";
    private int nestedLevel;
    private boolean bold;
    private float scale;

    /**
     * The GC is built on a Text widget in the workbench window's shell when the class loads, so
     * the workbench window must exist before the first TextLabel is used; every instance measures
     * with this one GC.
     */
    @SuppressWarnings("deprecation")
	private static final GC gc = new GC(new Text(WorkbenchHelper.getWindow().getShell(), SWT.NONE));
    @SuppressWarnings("deprecation")
	private static final Font tempFont = gc.getFont();

    public static final String TEXT_PROP = "Shape.Text";
    public static final String SCALE_PROP = "Shape.Text.Scale";
    public static final String STYLE_PROP = "Shape.Text.Style";

    // UI
    private transient IPropertyDescriptor[] newDescriptors = { new TextPropertyDescriptor(TEXT_PROP, "Text") };

    /**
     * The Text descriptor is added to the inherited descriptor list so the property sheet shows an
     * editable Text entry.
     */
    public TextLabel(float scale) {
        descriptorsList.addAll(Arrays.asList(newDescriptors));
        setScale(scale);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        setSize(measure());
        firePropertyChange(TEXT_PROP, null, text);
    }

    /**
     * The bold flag takes priority over the nesting level when picking the font. Two pixels are
     * added to each side of the string's extent before scaling, so an extent of 40x12 at scale 1.5
     * becomes 42x14, then 63x21.
     */
    public Dimension measure() {
        Dimension textSize = new Dimension();
        Font font;

        if (bold) {
            font = ScaledTextFigure.boldFont;
        } else {
            font = ScaledTextFigure.fontForIndex(nestedLevel);
        }

		gc.setFont(font);
        Point ext = gc.stringExtent(text);
        textSize.setSize(new Dimension(ext.x + 2, ext.y + 2));
        textSize.scale(scale);

        // The original font is put back so the shared GC is not left with this label's font.
        gc.setFont(tempFont);

        return textSize;
    }

    @Override
    public void setPropertyValue(Object id, Object value) {
        if (TEXT_PROP.equals(id)) {
            // String.valueOf turns a null value into the text "null".
            setText(String.valueOf(value));
        } else {
            super.setPropertyValue(id, value);
        }
    }

    @Override
    public Object getPropertyValue(Object id) {
        if (TEXT_PROP.equals(id)) {
            return text;
        }
        return super.getPropertyValue(id);
    }

    /**
     * No visibility state is stored; the value is only sent to listeners.
     */
    public void setVisibility(boolean visible) {
        firePropertyChange("Shape.Visible", null, visible);
    }

    public int getNestedLevel() {
        return nestedLevel;
    }

    public void setNestedLevel(int nestedLevel) {
        this.nestedLevel = nestedLevel;
        setSize(measure());
        firePropertyChange(STYLE_PROP, null, null);
    }

    public void setBold(boolean bold) {
        this.bold = bold;
        setSize(measure());
        firePropertyChange(STYLE_PROP, null, null);
    }

    public boolean isBold() {
        return bold;
    }

    public float getScale() {
        return scale;
    }

    /**
     * This only stores the scale and notifies listeners; the size is not measured again here.
     */
    public void setScale(float scale) {
        this.scale = scale;
        firePropertyChange(SCALE_PROP, null, null);
    }
}
