/*
 * Orders ContainerComponent instances by looking up each one's tree object by name. Pairs of
 * OUTPUT objects sort by module hardware type hex, other pairs by object type name. Ties then go
 * to the case-insensitive name of the skin resolved from skinCatalog, and finally to the tree
 * object name.
 */
package com.velretec.vb.generation;

import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.skin.SkinControl;

import java.util.Comparator;

public class ComponentComparator implements Comparator {		
	
	private final AppSkin skinCatalog;
	
	protected ComponentComparator(AppSkin skinCatalog) {
		this.skinCatalog = skinCatalog;
	}

	public int compareComponents(ContainerComponent o1, ContainerComponent o2) {		
		TreeObject to1 = TreeModel.getInstance().getObjectByName(o1.getTreeObjectName());
		TreeObject to2 = TreeModel.getInstance().getObjectByName(o2.getTreeObjectName());
		
		// Both names must resolve in TreeModel, and OUTPUT objects must carry a ModuleObject, or
		// the lookups and casts throw.
		if (to1.getType().equals(ObjectType.OUTPUT) && to2.getType().equals(ObjectType.OUTPUT)) {
			int hwTypes = ((ModuleObject)to1.getSpecificObject()).getModule().getHwTypeHex().compareToIgnoreCase(((ModuleObject)to2.getSpecificObject()).getModule().getHwTypeHex());
			int skins = compareSkins(o1, o2);
			
			if (hwTypes != 0) {
				return hwTypes;	
			}
			
			if (skins != 0) {
				return skins;
			}
		} else {
			// sortowanie po typach komponentow
			int types = (to1.getType().toString()).compareToIgnoreCase(to2.getType().toString());
			int skins = compareSkins(o1, o2);	// sprawdz czy skiny wystepuja w alfabetycznej kolejnosci
			
			if (types != 0) {
				return types;
			}
			
			if (skins != 0) {
				return skins;
			}
		}
		
		// sortowanie po nazwach
		return (to1.getName()).compareToIgnoreCase(to2.getName());
	}

	private int compareSkins(ContainerComponent o1, ContainerComponent o2) {
		SkinControl sc1 = skinCatalog.getSkinForType(o1.getDefaultSkinName(), o1.getSkinTypeName());
		SkinControl sc2 = skinCatalog.getSkinForType(o2.getDefaultSkinName(), o2.getSkinTypeName());
		
		// A component with no skin sorts after one that has a skin; e.g. a missing skin against a
		// skin named "Blue" gives 1.
		if (sc1 == null && sc2 == null) {
			return 0;
		} else if (sc1 == null) {
			return 1;
		} else if (sc2 == null) {
			return -1;
		} else {
			return sc1.getName().compareToIgnoreCase(sc2.getName());
		}
	}	
	
	/**
	 * Raw Comparator entry point: both arguments must be ContainerComponent, and a subclass
	 * overriding compareComponents changes this ordering too.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		return this.compareComponents((ContainerComponent)o1, (ContainerComponent)o2);
	}	
	
}
