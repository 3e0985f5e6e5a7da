/*
 * Edits the values of one script parameter in a validated text field. Optional parameters get a
 * multi-line field with one value per line; others get a single-line field showing the first
 * value. A LineLimitKeyListener caps the line count and a ParamValueValidator checks the text,
 * both reading spec through this editor. isChanged compares the trimmed lines with the spec's
 * values and applyValues stores them.
 */
package com.velretec.om.ui.params;

import java.util.LinkedList;
import java.util.List;

import com.velretec.om.param.descriptor.ScriptParameter2;
import com.velretec.om.utils.ui.IpAddressField;
import com.velretec.om.utils.ui.WidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The text parameter value editor.
 * 
 */
public class TextValueEditor
{
	/**
	 * Text field
	 */
	private final IpAddressField					textField;
	/**
	 * Parameter specification
	 */
	final ScriptParameter2	spec;
	/**
	 * Is read-only?
	 */
	private final boolean					readOnly;

	/**
	 * Value editor.
	 * 
	 * @param composite host composite
	 * @param spec parameter specification
	 * @param readOnly whether the editor is disabled
	 */
	protected TextValueEditor(final Composite composite, final ScriptParameter2 spec, final boolean readOnly)
	{
		// spec and readOnly are set before createField because it reads both.
		this.spec = spec;
		this.readOnly = readOnly;
		final Label label = new Label(composite, SWT.NONE);
		label.setText(spec.getName() + ":");
		label.setLayoutData(new GridData(SWT.DEFAULT, SWT.TOP, false, false));

		textField = createField(composite);
		final GridData layoutData = new GridData(SWT.FILL, SWT.TOP, true, true);
		textField.getControl().setLayoutData(layoutData);

		if (spec.isOptional())
		{
			final StringBuilder sb = new StringBuilder("");
			// Each value is followed by a newline, so values a and b show as two lines; getText's
			// trim removes the trailing newline later.
			for (final String s : spec.getValues())
			{
				sb.append(s).append('\n');
			}

			textField.setText(sb.toString());
			layoutData.minimumHeight = 60;
		}
		else
		{
			textField.setText(spec.getFirstValue());
		}

		// A second field next to the editor shows the descriptor's text.
		WidgetFactory.createTextField(composite, spec.getDescriptor().toString(), false)
				.setLayoutData(new GridData(SWT.DEFAULT, SWT.TOP, true, true));
	}

	private IpAddressField createField(final Composite composite)
	{
		final int multiLine = spec.isOptional() ? SWT.MULTI | SWT.WRAP | SWT.V_SCROLL : SWT.NONE;

		final Text t = new Text(composite, multiLine | SWT.BORDER);
		t.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));
		if (readOnly)
		{
			t.setEnabled(false);
		}
		t.addKeyListener(new LineLimitKeyListener(this, t));
		return new IpAddressField(t, new ParamValueValidator(this), true, "");
	}

	public boolean isValid()
	{
		return textField.isValid();
	}

	/**
	 * @return the trimmed text of the field
	 */
	public String getText()
	{
		return textField.getText().trim();
	}

	protected void applyValues()
	{
		final List<String> list = new LinkedList<String>();
		// The whole text is trimmed first and then each line, so blank leading or trailing lines
		// are not stored; blank lines in the middle become empty values.
		for (final String e : getText().trim().split("\n"))
		{
			list.add(e.trim());
		}
		spec.setValues(list);
	}

	protected boolean isChanged()
	{
		// Example: with spec values 1 and 2 and the lines ' 1' and '2 ' in the field, both counts
		// are 2 and the trimmed lines match, so the result is false.
		final String[] split = getText().split("\n");
		if (split.length != spec.getValues().size())
		{
			return true;
		}
		for (int i = 0; i < spec.getValues().size(); i++)
		{
			if (!split[i].trim().equals(spec.getValues().get(i)))
			{
				return true;
			}
		}
		return false;
	}

}
