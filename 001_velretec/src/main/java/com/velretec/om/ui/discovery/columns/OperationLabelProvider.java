/*
 * Labels the operation that applies to each tree row. A connection is "adding", or "adding and
 * reassigning" when it has a replacement, when lookupClu finds no match. Otherwise it is
 * "updating" when versions mismatch, else "none". A module change maps its change type to the
 * matching message. Anything else gives an empty label.
 */
package com.velretec.om.ui.discovery.columns;

import com.velretec.Messages;
import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.clu.diff.ModuleChange;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class OperationLabelProvider extends ColumnLabelProvider {

	@Override
	public String getText(Object element) {
		if (element instanceof CluConnection) {
			CluConnection clu = (CluConnection) element;

			// The missing-lookup check comes first, so a new connection never reaches the
			// version-mismatch test.
			if (clu.lookupClu() == null) {
				if (clu.getReplacementClu() != null) {
					return String.valueOf(Messages.operation_adding_reassiging);
				} else {
					return String.valueOf(Messages.operation_adding);
				}
			}
			if (clu.hasVersionMismatch()) {
				return String.valueOf(Messages.operation_updating);
			} else {
				return String.valueOf(Messages.operation_none);
			}
		} else if (element instanceof ModuleChange) {
			ModuleChange moduleChange = (ModuleChange) element;

			switch (moduleChange.getChangeType()) {
			// An added module counts as "adding and reassigning" only when a replacement module is
			// set.
			case ADDED:
				if( moduleChange.getReplacementModule() == null )
					return Messages.operation_adding;
				else
					return Messages.operation_adding_reassiging;
			case CHANGED:
				return Messages.operation_updating;
			case REMOVED:
				return Messages.operation_removing;
			case UNCHANGED:
				return Messages.operation_none;
			// A change type not listed here falls through to the empty string below.
			default:
				break;
			}
		}
		return "";
	}

}
