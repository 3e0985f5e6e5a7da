/*
 * Grid composite holding the parameter rows; it edits the owning ParameterTable's package-visible
 * state when a row is removed.
 */
package com.velretec.om.editors;

import com.velretec.om.editors.parameter.ParameterEditor;

import org.eclipse.swt.widgets.Composite;

class ParameterRowsComposite
	extends BaseComposite
{

	final ParameterTable owner;

	ParameterRowsComposite(ParameterTable owner, Composite parent, int style)
	{
		super(parent, style);
		this.owner = owner;
	}

	@Override
	public void removeRow(Composite row)
	{
		ParameterEditor editor = (ParameterEditor) row;

		// Removing the last row swaps the header for the placeholder label, so an empty table
		// shows the "no parameters" text.
		if (owner.rows.size() == 1)
		{
			owner.headerTable.dispose();
			owner.headerTable = null;

			if (owner.placeholderLabel == null)
				owner.createPlaceholderLabel();
		}
		owner.rows.remove(editor);
		row.dispose();
		owner.relayout();
		// The owner is re-laid out before the listener is notified, so the listener sees the
		// smaller table.
		owner.listener.onChange();
	}

	@Override
	public void refresh()
	{
		owner.listener.onChange();
	}

}
