/*
 * Selection listener that ParameterTable attaches to its add button; each click calls the table's
 * addParameter.
 */
package com.velretec.om.editors;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddParameterListener
	extends SelectionAdapter
{
	final ParameterTable owner;

	AddParameterListener(ParameterTable owner)
	{
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		owner.addParameter();
	};
}
