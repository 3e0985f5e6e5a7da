/*
 * Handles a relation row's delete button. It removes from the shared event holder every command
 * that targets the row's object, either as a named object inside a CLU or as the CLU itself. It
 * then drops the row from the tab's list, disposes it, and re-lays out the relations panel.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.interfaces.ISpecificTreeObject;

import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

class RemoveRelationListener extends SelectionAdapter {
    final UserConfigurationTab tab;
    private final org.eclipse.swt.widgets.Composite relationComposite;

    RemoveRelationListener(UserConfigurationTab tab, Composite relationComposite) {
        this.tab = tab;
        this.relationComposite = relationComposite;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        super.widgetSelected(e);
        // The row composite carries its object as data, set in
        // UserConfigurationTab.showRelatedObjects.
        ISpecificTreeObject relatedObject = (ISpecificTreeObject) relationComposite.getData();
        for (Event event : tab.eventHolder.getEvents()) {
            List<String> commands = event.getCommands();
            for (String commandString : commands) {
                OMLCommand command = new OMLCommand(commandString);
                CLU clu = command.getCLU();
                // Matching uses ==, so a command counts only when it resolves to this exact object
                // instance, not to an equal one.
                if (clu != null && clu.getCluObjectByName(command.getCluObjectName()) == relatedObject) {
                    tab.eventHolder.removeCommand(commandString);
                } else if (clu == relatedObject) {
                    tab.eventHolder.removeCommand(commandString);
                }
            }
        }
        // The row is removed from relationComposites before it is disposed, so getRelatedObjects
        // never reads a disposed row.
        tab.relationComposites.remove(relationComposite);
        relationComposite.dispose();
        tab.relationsComposite.pack();
        tab.relationsComposite.layout(true);
    }
}
