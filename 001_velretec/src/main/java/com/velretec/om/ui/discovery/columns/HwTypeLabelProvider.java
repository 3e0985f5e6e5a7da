/*
 * Fills the hardware type column. A connection's CLU is compared with the CLU from lookupClu, and
 * a module change's module with its active module. Differing values read "first (second)", for
 * instance 2 and 9 become "2 (9)". Matching values, or a missing second object, give the first
 * value alone. A null first object gives "N/A".
 */
package com.velretec.om.ui.discovery.columns;

import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.clu.diff.ModuleChange;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class HwTypeLabelProvider extends ColumnLabelProvider {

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
			long v = hwTypeOf(version);
			if (activeVersion != null) {
				long av = hwTypeOf(activeVersion);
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
	 * Handles a connection, a CLU or a module device; any other type gives -1.
	 */
	private static Long hwTypeOf(Object object) {
		if (object instanceof CluConnection) {
			return ((CluConnection)object).getClu().getHwType();
		}
		if (object instanceof CLU) {
			return ((CLU)object).getHwType();
		}
		if (object instanceof ModuleDevice) {
			return ((ModuleDevice)object).getHwType();
		}

		return -1L;
	}
}
