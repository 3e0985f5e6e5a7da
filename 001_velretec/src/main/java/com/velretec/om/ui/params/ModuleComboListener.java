/*
 * Warns through the owning ModuleChooser when the chosen combo module's event already has
 * commands.
 */
package com.velretec.om.ui.params;

import com.velretec.om.model.iomodules.ModuleObject;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * Combo selection listener.
 * 
 */
class ModuleComboListener implements SelectionListener
{
	/**
	 * Parent
	 */
	final ModuleChooser	owner;
	/**
	 * Host composite
	 */
	private final Composite		container;

	ModuleComboListener(final ModuleChooser owner, final Composite container)
	{
		this.owner = owner;
		this.container = container;
	}

	/**
	 * After a combo item is selected
	 */
	@Override
	public void widgetSelected(final SelectionEvent event)
	{
		final Combo box = (Combo) event.getSource();
		// The combo items were built from owner.modules in the same order, so the selection index
		// picks the matching module.
		final ModuleObject m = owner.modules.get(box.getSelectionIndex());
		owner.warnIfEventOccupied(container.getShell(), m);
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent event)
	{
	}

}
