/*
 * Removes one related-object row from the scheme tab. Each current event command that points at
 * the row's object, either the CLU itself or an object inside it, is passed to the events tab's
 * applyFilter. The row is then dropped from the tab's list and disposed, and the panel is laid out
 * again.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.interfaces.ISpecificTreeObject;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

class DeleteRelationListener extends SelectionAdapter
{
	final SchemeTab tab;
	
	private final Composite relationComposite;
	
	DeleteRelationListener(SchemeTab tab, Composite relationComposite)
	{
		this.tab = tab;
		this.relationComposite = relationComposite;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		super.widgetSelected(e);
		ISpecificTreeObject relationObject = (ISpecificTreeObject)relationComposite.getData();
		ISpecificTreeObject targetObject;
		OMLCommand omlCommand;
		CLU cluObject;
		for(Event ev: tab.interfaceObject.collectCurrentEvents())
		{
			for(String command: ev.getCommands())
			{
				omlCommand= new OMLCommand(command);
				cluObject = omlCommand.getCLU();
				// Commands whose CLU cannot be resolved yield no target, and matching is by object
				// identity.
				targetObject = cluObject == null ? null : cluObject.getCluObjectByName(omlCommand.getCluObjectName());
				
				if(targetObject == relationObject)
					tab.interfaceObject.applyFilter(command);
				else if(cluObject == relationObject)
					tab.interfaceObject.applyFilter(command);
			}
		}

		// The row leaves relatedComposites before disposal, so getRelatedObjects does not return
		// the object of a disposed row.
		tab.relatedComposites.remove(relationComposite);
		relationComposite.dispose();
		tab.relationsComposite.pack();
		tab.relationsComposite.layout(true);
	}

}
