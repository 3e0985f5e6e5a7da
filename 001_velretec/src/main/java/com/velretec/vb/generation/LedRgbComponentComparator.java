/*
 * Refines ComponentComparator for LED components. Components with an LED RGB group sort first, and
 * different groups order case-sensitively by group name. Within one group, module type id "9"
 * entries lead, and among them the one whose text contains "BARWA" comes first. All remaining ties
 * fall back to the case-insensitive tree object name.
 */
package com.velretec.vb.generation;

import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.skins.AppSkin;

public class LedRgbComponentComparator extends ComponentComparator {
	
	protected LedRgbComponentComparator(AppSkin skinCatalog) {
		super(skinCatalog);
	}	

	@Override
	public int compareComponents(ContainerComponent o1, ContainerComponent o2) {
		TreeObject oo1 = TreeModel.getInstance().getObjectByName(o1.getTreeObjectName());
		TreeObject oo2 = TreeModel.getInstance().getObjectByName(o2.getTreeObjectName());
		
		// The casts run before any comparison, so every compared object must carry a ModuleObject.
		ModuleObject mo1 = (ModuleObject)oo1.getSpecificObject();
		ModuleObject mo2 = (ModuleObject)oo2.getSpecificObject();

		// komponenty z ustawiona grupa LED (RGB) najpierw
		if (!("").equals(o1.getLedRgbGroupName()) && ("").equals(o2.getLedRgbGroupName())) {
			return -1;
		} else if (!("").equals(o2.getLedRgbGroupName()) && ("").equals(o1.getLedRgbGroupName())) {
			return 1;
		} else if (!("").equals(o1.getLedRgbGroupName()) && !o1.getLedRgbGroupName().equals(o2.getLedRgbGroupName())) {
			return o1.getLedRgbGroupName().compareTo(o2.getLedRgbGroupName());
		} else if (!("").equals(o1.getLedRgbGroupName()) && o1.getLedRgbGroupName().equals(o2.getLedRgbGroupName())) {
			if ("9".equals(mo1.getTypeId()) && "9".equals(mo2.getTypeId()) ){	// sortowanie elementow RGB
				// rgb - 'BARWA' ma byc NAJPIERW
				if (o1.getText().contains("BARWA") && o2.getText().contains("BARWA")) {	
					return 0;
				} else if (o1.getText().contains("BARWA")) {
					return -1;
				} else if (o2.getText().contains("BARWA")) {
					return 1;
				} else {
					// dwa elementy RGB
					if (oo1 == oo2) {
						return 0;
					}
					else return (oo1.getName()).compareToIgnoreCase(oo2.getName());
				}
			} else {
				// Only one of the pair has type id "9", and it goes first; if neither has it, the
				// name comparison below decides.
				if ("9".equals(mo1.getTypeId())) {
					return -1;
				} else if ("9".equals(mo2.getTypeId())) {
					return 1;
				}
			}
			}

		return (oo1.getName()).compareToIgnoreCase(oo2.getName());
	}
	
}
