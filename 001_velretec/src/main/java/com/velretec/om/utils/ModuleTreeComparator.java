/*
 * Orders tree objects for sorting. When both wrap module objects, they are compared by index; any
 * other pair goes to the registry's default comparator. compare casts both arguments to
 * TreeObject, so any other type throws ClassCastException.
 */
package com.velretec.om.utils;

import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;

import java.util.Comparator;

public class ModuleTreeComparator implements Comparator {

    ModuleTreeComparator() {

    }

    public int compareTreeObjects(TreeObject o1, TreeObject o2) {

        if (o1.getSpecificObject() instanceof ModuleObject &&
                o2.getSpecificObject() instanceof ModuleObject) {

            ModuleObject moduleObject1 = (ModuleObject) o1.getSpecificObject();
            ModuleObject moduleObject2 = (ModuleObject) o2.getSpecificObject();


            // Differing type ids or serial numbers return -1 whichever argument comes first, so
            // only modules that share both are ordered by index.
            if (!moduleObject1.getTypeId().equals(moduleObject2.getTypeId())) {
                return -1;
            }

            if (moduleObject1.getModule().getSerialNumber() != moduleObject2.getModule().getSerialNumber()) {
                return -1;
            }

            return Integer.compare(moduleObject1.getIndex(), moduleObject2.getIndex());
        }
        return ComparatorRegistry.defaultComparator.compareTreeObjects(o1, o2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTreeObjects((TreeObject)o1, (TreeObject) o2); //sort ascending
    }
}
