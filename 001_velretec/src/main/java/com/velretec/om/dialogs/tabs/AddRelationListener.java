/*
 * Handles the add button of the scheme tab. It opens a chooser for the scheme named in the combo,
 * seeded with the current related objects. When the user picks any, it replaces the relations list
 * with them and applies the scheme.
 */
package com.velretec.om.dialogs.tabs;

import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

import com.velretec.om.dialogs.customs.SchemaTargetChooser;
import com.velretec.om.model.interfaces.ISpecificTreeObject;

class AddRelationListener extends SelectionAdapter
{
	final SchemeTab tab;
	
	AddRelationListener(SchemeTab tab)
	{
		this.tab = tab;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event)
	{
		if(tab.schemeCombo.getText().isEmpty())
			return;
		
		Shell dialogShell = tab.getContext().getShell();
		SchemaTargetChooser dialog = new SchemaTargetChooser(dialogShell, tab.schemeCombo.getText(), tab.getRelatedObjects());
		dialog.open();
		// An empty selection leaves the list and the events unchanged.
		List<ISpecificTreeObject> response = dialog.getSelectedObjects();
		if(!response.isEmpty())
		{
			tab.populateRelations(response, false);
			tab.applyScheme();
		}
		
		super.widgetSelected(event);
	}
}
