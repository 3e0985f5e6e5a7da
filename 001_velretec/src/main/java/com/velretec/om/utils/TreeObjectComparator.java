/*
 * Orders tree objects so that object-manager entries come first and a CLU precedes a Container,
 * then compares names ignoring case, with length and then letter case breaking ties.
 */
package com.velretec.om.utils;

import com.velretec.om.model.CLU;
import com.velretec.om.model.Container;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;

import java.util.Comparator;

public class TreeObjectComparator implements Comparator {

	TreeObjectComparator() {

	}

	public int compareTreeObjects(TreeObject object1, TreeObject object2) {

		if (object1.getType() == ObjectType.OBJECT_MANAGER && object2.getType() != ObjectType.OBJECT_MANAGER) {
			return -1;
		} else if (object2.getType() == ObjectType.OBJECT_MANAGER && object1.getType() != ObjectType.OBJECT_MANAGER) {
			return 1;
		}

		// Reached only when both or neither are OBJECT_MANAGER; two CLUs or two Containers fall
		// through to the name comparison.
		if (object1.getSpecificObject() instanceof CLU && object2.getSpecificObject() instanceof Container) {
			return -1;
		} else if (object2.getSpecificObject() instanceof CLU && object1.getSpecificObject() instanceof Container) {
			return 1;
		}

		String s1 = object1.getName();
		String s2 = object2.getName();

		int n = Math.min(s1.length(), s2.length());
		int tie = 0;
		for (int i = 0; i < n; i++) {
			char c1 = s1.charAt(i);
			char c2 = s2.charAt(i);
			if (c1 != c2) {
				char upper1 = Character.toUpperCase(c1);
				char upper2 = Character.toUpperCase(c2);
				if (upper1 != upper2) {
					// Uppercase values decide, so "a" against "B" gives 'A' - 'B' = -1.
					return upper1 - upper2;
				}
				// in case of the same letters but in different caps, prefer uppercase over lowercase
				// (the first such difference decides only when the names are otherwise equal)
				if (tie == 0) {
					tie = Character.isUpperCase(c1) ? -1 : 1;
				}
			}
		}
		// Length outranks the case tie: "abc" against "AB" returns 3 - 2 = 1, even though the case
		// differs first.
		if (s1.length() != s2.length()) {
			return s1.length() - s2.length();
		}
		return tie;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareTreeObjects((TreeObject) o1, (TreeObject) o2);
	}

}
