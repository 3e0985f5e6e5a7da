package com.velretec.om.utils;

import java.util.Comparator;

public class CaseInsensitiveComparator implements Comparator {

	CaseInsensitiveComparator() {

	}

	/**
	 * Case-insensitive order with uppercase first on case-only ties, e.g. "A" < "a" < "ab" < "B".
	 */
	public int compareStrings(String s1, String s2) {
		int n = Math.min(s1.length(), s2.length());
		int tie = 0;
		for (int i = 0; i < n; i++) {
			char c1 = s1.charAt(i);
			char c2 = s2.charAt(i);
			if (c1 != c2) {
				char upper1 = Character.toUpperCase(c1);
				char upper2 = Character.toUpperCase(c2);
				if (upper1 != upper2) {
					return upper1 - upper2;
				}
				// in case of the same letters but in different caps, prefer uppercase over lowercase
				// (the first such difference decides only when the names are otherwise equal)
				if (tie == 0) {
					tie = Character.isUpperCase(c1) ? -1 : 1;
				}
			}
		}
		if (s1.length() != s2.length()) {
			return s1.length() - s2.length();
		}
		return tie;
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Both arguments must be Strings; anything else fails the cast.
		return compareStrings((String) o1, (String) o2);
	}

}
