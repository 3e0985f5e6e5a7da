/*
 * Fills the firmware type column. A connection row compares its CLU with lookupClu, and a module
 * change row compares its module with findActiveModule. When both are present and differ, both
 * values are shown, for example 3 and 7 as "3 (7)". An equal or absent second value shows just the
 * first, and an absent first value gives "N/A".
 */
package com.velretec.om.ui.discovery.columns;

import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.clu.diff.ModuleChange;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class FwTypeLabelProvider extends ColumnLabelProvider {

	@Override
	public String getText(Object element) {
		if (element instanceof CluConnection) {
			CluConnection cluConnection = (CluConnection) element;
			return formatVersion(cluConnection, cluConnection.lookupClu());
		}
		else if(element instanceof ModuleChange) {
			ModuleChange moduleChange = (ModuleChange) element;
			return formatVersion(moduleChange.getModule(), moduleChange.findActiveModule());
		}
		return "N/A";
	}

	private String formatVersion(Object version, Object activeVersion) {
		if (version != null) {
			long v = fwTypeOf(version);
			if (activeVersion != null) {
				long av = fwTypeOf(activeVersion);
				if( v != av) {
					return String.format("%s (%s)", v, av);
				}
				else {
					return String.valueOf(v);
				}
			}
			return String.valueOf(v);
		}
		else
			return "N/A";
	}


	/**
	 * Reads the firmware type from a connection's CLU, a CLU or a module device; anything else
	 * gives -1.
	 */
	private Long fwTypeOf(Object object) {
		if (object instanceof CluConnection) {
			return ((CluConnection)object).getClu().getFwType();
		}
		if (object instanceof CLU) {
			return ((CLU)object).getFwType();
		}
		if (object instanceof ModuleDevice) {
			return ((ModuleDevice)object).getFwType();
		}

		return -1L;
	}

}
