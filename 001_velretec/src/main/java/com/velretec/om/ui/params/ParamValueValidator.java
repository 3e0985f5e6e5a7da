/*
 * Validates the text of a TextValueEditor against its spec's descriptor. STRING parameters accept
 * any non-empty text. Other types are checked line by line as whole numbers, and a RANGE
 * restriction also checks each number against the restriction's bounds.
 */
package com.velretec.om.ui.params;

import com.velretec.Messages;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.model.types.RestrictionTypes;
import com.velretec.om.validation.ValueValidator;

/**
 * Value validator for the parameter editor
 * 
 */
class ParamValueValidator implements ValueValidator
{
	/**
	 * The editor
	 */
	final TextValueEditor	editor;

	ParamValueValidator(final TextValueEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public String getHint()
	{
		return null;
	}

	@Override
	public boolean isEmptyAllowed()
	{
		return false;
	}

	@Override
	public boolean isValid(final String text)
	{
		if (text.isEmpty())
		{
			return false;
		}

		if (editor.spec.getDescriptor().getParamType() == ParamTypes.STRING)
		{
			return true;
		}

		boolean bool = false;
		// Each trimmed line must pass. The loop stops at the first failure, so the result is that
		// of the last line checked.
		for (String e : text.split("\n"))
		{
			e = e.trim();
			if (editor.spec.getDescriptor().getRestrictionType() == null)
			{
				// matches needs the whole line to match, so the line must be all digits: "7" and
				// "17" both pass.
				bool = e.matches("\\d+");
			}
			else if (editor.spec.getDescriptor().getRestrictionType() == RestrictionTypes.RANGE)
			{
				try
				{
					final int i = Integer.parseInt(e);
					final int minValue = Integer.parseInt(editor.spec.getDescriptor().getRestrictionValues()[0]);
					final int maxValue = Integer.parseInt(editor.spec.getDescriptor().getRestrictionValues()[1]);
					bool = i >= minValue && i <= maxValue;
				}
				catch (final Exception e1)
				{
					bool = false;
				}
			}
			else
			{
				bool = e.matches("\\d+");
			}
			if (!bool)
			{
				break;
			}
		}
		return bool;
	}

	@Override
	public ParamTypeDescriptor getDescriptor()
	{
		return null;
	}

	@Override
	public String getErrorMessage(final String text)
	{
		return editor.spec.isOptional() ? Messages.message_common_lblOneIncorrectValue
				: Messages.message_common_lblIncorrectValue;
	}

	@Override
	public void setDescriptor(final ParamTypeDescriptor descriptor)
	{
	}

	@Override
	public void setEmptyAllowed(boolean emptyAllowed)
	{
	}

	@Override
	public void setEnabled(boolean enabled)
	{
	}

}
