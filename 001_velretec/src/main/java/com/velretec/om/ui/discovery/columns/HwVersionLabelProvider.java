/*
 * Fills the hardware version column. A connection row compares its CLU with lookupClu, showing
 * "first (second)" when they differ, for example "4 (3)", and the first value alone otherwise.
 * Module change rows always read "1", and other elements read "N/A".
 */
package com.velretec.om.ui.discovery.columns;

import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.clu.diff.ModuleChange;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class HwVersionLabelProvider extends ColumnLabelProvider {

	@Override
	public String getText(Object element) {
		if (element instanceof CluConnection) {
			CluConnection cluConnection = (CluConnection) element;
			return formatVersion(cluConnection, cluConnection.lookupClu());
		}
		else if(element instanceof ModuleChange) {
			// modules always report hardware version 1
			return "1";
		}
		return "N/A";
	}

	/**
	 * A null first object means "N/A". A null second object or an equal value prints only the
	 * first.
	 */
	private String formatVersion(Object version, Object activeVersion) {
		if (version != null) {
			long v = hwVersionOf(version);
			if (activeVersion != null) {
				long av = hwVersionOf(activeVersion);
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
	 * Module devices map to 1, and unrecognized objects to -1.
	 */
	private static Long hwVersionOf(Object object) {
		if (object instanceof CluConnection) {
			return ((CluConnection)object).getClu().getHwVersion();
		}
		if (object instanceof CLU) {
			return ((CLU)object).getHwVersion();
		}
		if (object instanceof ModuleDevice) {
			return 1L;
		}

		return -1L;
	}
}
