/*
 * Dialog for choosing a font size, bold and italic style, and a color. It works on a FontData and
 * an RGB that the caller sets before opening and reads back afterwards. Helper listeners in the
 * same package write straight into its package-private fields: the size listener updates the
 * height, the style listener calls applyStyle, and the color listener replaces color and
 * previewColor. Style is kept as a sum where 1 means bold and 2 means italic.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.Messages;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import com.velretec.om.utils.ui.WidgetFactory;

public class FontChooserDialog extends CustomTitleDialog
{
    FontData fontData = new FontData();
    Color previewColor;
    RGB color;
    Combo sizeCombo;

    private Button boldButton;
    private Button italicButton;

    /**
     * Sorted ascending, which Arrays.binarySearch in createCustomArea needs. The values are boxed
     * Integers, so they compare against the boxed font height.
     */
    private static final Object[] FONT_SIZES = new Object[]
            {8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 36, 48, 72};

    public FontChooserDialog(Shell shell, WindowId windowId)
    {
        super(shell, windowId);
        setTitle(Messages.window_fontdialog_lbltitle);
        setPreferredWidth(300);
    }

    @Override
    protected void createCustomArea(Composite parent)
    {
        super.createCustomArea(parent);

        Composite composite = new Composite(parent, SWT.NONE);

        GridLayout layout = new GridLayout(2, true);
        layout.horizontalSpacing = 20;

        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // color must be set through setColor before the dialog opens. The dialog owns this Color,
        // and the label's dispose listener below frees it.
        previewColor = new Color(parent.getDisplay(), color);
        Label label = WidgetFactory.createLabel(composite, "                            ");
        label.setBackground(previewColor);
        label.addDisposeListener(e -> previewColor.dispose());

        WidgetFactory.createPlainButton(composite, Messages.window_fontDialog_lblButtonTitle, new ColorPickerListener(this, label));

        WidgetFactory.createLabel(composite, Messages.window_fontDialog_lblFontSize);

        // Preselects the entry that matches the current height, for example height 12 gives index
        // 4. A height missing from the list gives a negative index.
        sizeCombo = WidgetFactory.createCombo(composite, FONT_SIZES, Arrays.binarySearch(FONT_SIZES, fontData.getHeight()),
                new FontSizeListener(this));

        FontStyleListener fontStyleListener = new FontStyleListener(this);
        boldButton = WidgetFactory.createCheckBox(composite, Messages.window_fontDialog_lblButtonBold, fontStyleListener);
        // An odd style means bold, for example style 3 (bold plus italic) gives 3 % 2 == 1.
        boldButton.setSelection(fontData.getStyle() % 2 == 1);
        italicButton = WidgetFactory.createCheckBox(composite, Messages.window_fontDialog_lblButtonItalic, fontStyleListener);
        // Integer division: style 2 or 3 gives 1, so italic is ticked in either case.
        italicButton.setSelection((fontData.getStyle() / 2) == 1);
    }

    final void applyStyle()
    {
        int style = 0;

        // The style is rebuilt from both boxes each time, for example italic alone gives 0 + 2 =
        // 2.
        style += boldButton.getSelection() ? 1 : 0;
        style += italicButton.getSelection() ? 2 : 0;

        fontData.setStyle(style);
    }

    public RGB getColor()
    {
        return color;
    }

    public void setColor(RGB color)
    {
        this.color = color;
    }

    public FontData getFontData()
    {
        return fontData;
    }

    public void setFontData(FontData fontData)
    {
        // Renames the passed FontData itself before storing it, so the caller's object changes too
        // and every returned font carries this family.
        fontData.setName("Neo Sans Pro");

        this.fontData = fontData;
    }
}
