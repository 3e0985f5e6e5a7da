/*
 * Orders tree objects first by a type rank, CLU before PeripheryCLU before ModuleObject, and then
 * by name. compare casts both arguments to ISpecificTreeObject and delegates to compareObjects.
 */
package com.velretec.om.dialogs;

import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

class SpecificTreeObjectComparator implements Comparator
{
	private static final Map<String, Integer> TYPE_ORDER;
	
	static {
		TYPE_ORDER = new HashMap<String, Integer>();
		TYPE_ORDER.put("CLU", 0);
		TYPE_ORDER.put("PeripheryCLU", 1);
		TYPE_ORDER.put("ModuleObject", 2);
	}

	public int compareObjects(ISpecificTreeObject object1, ISpecificTreeObject object2)
	{
		Integer rank1 = typeRank(object1);
		Integer rank2 = typeRank(object2);
		

		int typeRank = rank1.compareTo(rank2);
		
		if(typeRank != 0) return typeRank;
		
		// Equal ranks fall back to String.compareTo on the names, which is case-sensitive; for
		// example, "Zeta" sorts before "alpha".
		return object1.getName().compareTo(object2.getName());
	}
	
	public static Integer typeRank(ISpecificTreeObject object) {
		// An object that matches several checks gets the rank of the first one, in the order CLU,
		// ModuleObject, PeripheryCLU.
		if (object instanceof CLU) { return TYPE_ORDER.get("CLU"); }
		if (object instanceof ModuleObject) { return TYPE_ORDER.get("ModuleObject"); }
		if (object instanceof PeripheryCLU) { return TYPE_ORDER.get("PeripheryCLU"); }		
		// Types outside the table rank -1, so they sort before CLU.
		return -1;
	}

	@Override
	public int compare(Object object1, Object object2)
	{
		return compareObjects(
			(ISpecificTreeObject)object1,
			(ISpecificTreeObject)object2
		);
	}
}
