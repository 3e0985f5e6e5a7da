/*
 * Base for editor composites whose rows can be removed through removeRow; refresh does nothing
 * unless a subclass overrides it.
 */
package com.velretec.om.editors;

import org.eclipse.swt.widgets.Composite;

/**
 * Abstract base class for editor composites.
 * 
 *
 */
public abstract class BaseComposite
	extends Composite
{

	protected BaseComposite(Composite parent, int style)
	{
		super(parent, style);
	}

	public abstract void removeRow(Composite row);

	public void refresh()
	{

	}

}
