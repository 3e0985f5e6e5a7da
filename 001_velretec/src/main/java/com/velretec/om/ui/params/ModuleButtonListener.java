/*
 * Enforces the spec's maximum selection on the module check boxes and warns when a newly checked
 * module's event already holds commands.
 */
package com.velretec.om.ui.params;

import com.velretec.om.model.iomodules.ModuleObject;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;

/**
 * Button selection listener
 * 
 */
class ModuleButtonListener extends SelectionAdapter
{

	/**
	 * The parent
	 */
	final ModuleChooser	owner;
	/**
	 * Host composite
	 */
	private final Composite		container;

	ModuleButtonListener(final ModuleChooser owner, final Composite container)
	{
		super();
		this.owner = owner;
		this.container = container;
	}

	@Override
	public void widgetSelected(final SelectionEvent event)
	{
		super.widgetSelected(event);
		int maxIds = owner.spec.getMaxSelection();
		// SWT has already toggled the box when this runs, so the count includes the click. With a
		// maximum of 2 and two boxes checked, a third click gives 3 > 2, so that box is unchecked
		// again and the warning below is skipped.
		if (maxIds > 0 && owner.countSelected() > maxIds)
		{
			((Button) event.getSource()).setSelection(false);
		}
		if (((Button) event.getSource()).getSelection())
		{
			final ModuleObject m = (ModuleObject) ((Widget) event.getSource()).getData();
			owner.warnIfEventOccupied(container.getShell(), m);
		}
	}
}
