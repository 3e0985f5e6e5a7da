/*
 * Indexes one type of a CLU's module objects by type id and index, so that module entries from an
 * interface description, keyed by object id and index, can be matched to existing modules; it can
 * also deactivate all indexed modules at once.
 */
package com.velretec.om.model.util;

import com.velretec.om.cluInterface.IfModuleEntry;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleObjectsGroup {

    private Map<ModuleKey, ModuleObject> modulesIndex = new HashMap<>();

    public ModuleObjectsGroup(CLU clu, long typeId) {
        List<ModuleObject> moduleIoList = clu.getModuleIoList(typeId);
        for (ModuleObject module : moduleIoList) {
            modulesIndex.put(new ModuleKey(module.getTypeId(), module.getIndex()), module);
        }
    }

    public ModuleObject getModuleObject(IfModuleEntry ifModule) {
        return modulesIndex.get(new ModuleKey(ifModule.getObjectId(), ifModule.getIndex()));
    }

    public void deativate() {
        for (ModuleObject m : modulesIndex.values()) {
            m.setActive(false);
        }
    }

}
