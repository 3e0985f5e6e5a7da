/*
 * Sorts skins by skin name. Case-insensitive order comes first, then length, then the first
 * case-only difference. compare casts to AppSkin, so mixing other types into a sort throws
 * ClassCastException.
 */
package com.velretec.om.utils;

import com.velretec.vb.skins.AppSkin;

import java.util.Comparator;

/**
 * Performs the comparison of the SkinName.
 * Comparison is first case insensitive then case sensitive.
 */
public class VbObjectNameComparator implements Comparator {

    /**
     * Constructor
     */
    VbObjectNameComparator() {
    }

    public int compareNames(AppSkin comp1, AppSkin comp2) {
        String name1 = comp1.getSkinName();
        String name2 = comp2.getSkinName();

        // Scanning stops at the shorter length. A null skin name throws NullPointerException when
        // its length is read.
        int n = Math.min(name1.length(), name2.length());
        int caseDiff = 0;
        for (int i = 0; i < n; i++) {
            char c1 = name1.charAt(i);
            char c2 = name2.charAt(i);
            if (c1 != c2) {
                char upper1 = Character.toUpperCase(c1);
                char upper2 = Character.toUpperCase(c2);
                if (upper1 != upper2) {
                    // Example: "Blue" vs "brown" differs at index 0 only in case, then at index 1
                    // gives 'L' - 'R' = -6. "Blue" therefore sorts first despite the earlier case
                    // tie-break.
                    return upper1 - upper2;
                }
                else if (caseDiff == 0) {
                    caseDiff = Character.isUpperCase(c1) ? -1 : 1;
                }
            }
        }
        if (name1.length() != name2.length()) {
            return name1.length() - name2.length();
        }
        return caseDiff;
    }

    @Override
    public int compare(Object comp1, Object comp2) {
        return compareNames((AppSkin) comp1, (AppSkin) comp2);
    }

}
