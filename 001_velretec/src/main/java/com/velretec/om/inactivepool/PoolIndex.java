/*
 * Indexes pooled CLUs by type key and pooled modules by CLU serial plus type key. putClu and
 * putModule install a set under a key, and the registry adds to those sets through the getters.
 * getClus and getModules return the exact-key set when no fallback pool is present, otherwise a
 * new merged set that also holds the pools of compatible types. The fallback tables are rebuilt on
 * every lookup, and the module table needs the CLU serial because every module key contains it.
 */
package com.velretec.om.inactivepool;

import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class PoolIndex {
    private final HashMap<CluKey, ObjectSet<CLU>> cluPools = new HashMap<>();
    private final HashMap<ModuleKey, ObjectSet<ModuleDevice>> modulePools = new HashMap<>();
    private static final Logger logger = Logger.getLogger(PoolIndex.class);

    public ObjectSet<CLU> getClus(CluKey key) {
        ObjectSet<CLU> clus = cluPools.get(key);
        // When no fallback pool is merged, the stored set itself is returned, or null if the key
        // has none.
        List<CluKey> fallbackKeys = cluFallbacks().get(key);
        if (fallbackKeys != null && !cluPools.isEmpty()) {
            // Each fallback pool that is present is merged into the running result. With key 19/3
            // and pools under 19/3, 0/3 and 0/4, the result holds all three pools; absent
            // fallbacks are skipped.
            for (CluKey fallbackKey : fallbackKeys) {
                if (cluPools.containsKey(fallbackKey)) {
                    ObjectSet<CLU> merged = new ObjectSet<>();
                    if (clus != null) {
                        merged.addAll(clus);
                    }
                    merged.addAll(cluPools.get(fallbackKey));
                    clus = merged;
                }
            }
        }
        return clus;
    }

    public ObjectSet<ModuleDevice> getModules(ModuleKey key) {
        ObjectSet<ModuleDevice> modules = modulePools.get(key);
        // Fallback keys are built with the looked-up key's CLU serial, so only modules pooled
        // under the same CLU are merged.
        List<ModuleKey> fallbackKeys = moduleFallbacks(key.getCluSerialNumber()).get(key);
        if (fallbackKeys != null && !modulePools.isEmpty()) {
            for (ModuleKey fallbackKey : fallbackKeys) {
                if (modulePools.containsKey(fallbackKey)) {
                    ObjectSet<ModuleDevice> merged = new ObjectSet<>();
                    if (modules != null) {
                        merged.addAll(modules);
                    }
                    merged.addAll(modulePools.get(fallbackKey));
                    modules = merged;
                }
            }
        }
        return modules;
    }

    public void putModule(ModuleKey key, ObjectSet<ModuleDevice> modules) {
        modulePools.put(key, modules);
    }

    /**
     * Replaces any set already stored under the key.
     */
    public void putClu(CluKey key, ObjectSet<CLU> clus) {
        cluPools.put(key, clus);
    }

    // For a module type, the other types whose pooled devices are offered as well
    private Map<ModuleKey, List<ModuleKey>> moduleFallbacks(Long serialNumber) {
        Map<ModuleKey, List<ModuleKey>> fallbacks = new HashMap<>();
        // A TOUCH_PANEL_X4_2_0 lookup also takes the TOUCH_PANEL_X4_PLUS and TOUCH_PANEL_X4_1_0
        // pools, and the X8 entry works the same way.
        fallbacks.put(moduleKey(ModelType.TOUCH_PANEL_X4_2_0, serialNumber), Arrays.asList(moduleKey(ModelType.TOUCH_PANEL_X4_PLUS, serialNumber), moduleKey(ModelType.TOUCH_PANEL_X4_1_0, serialNumber)));
        fallbacks.put(moduleKey(ModelType.TOUCH_PANEL_X8_2_0, serialNumber), Arrays.asList(moduleKey(ModelType.TOUCH_PANEL_X8_PLUS, serialNumber), moduleKey(ModelType.TOUCH_PANEL_X8_1_0, serialNumber)));
        return fallbacks;
    }

    // For a CLU type, the other types whose pooled CLUs are offered as well
    private Map<CluKey, List<CluKey>> cluFallbacks() {
        Map<CluKey, List<CluKey>> fallbacks = new HashMap<>();
        // Fallbacks work in one direction only: a CLUZ_2_0 lookup sees the CLUZ_1_0 and
        // CLUZ_1_0_UPGRADED pools, but a CLUZ_1_0 lookup sees only its own.
        fallbacks.put(cluKey(ModelType.CLUZ_1_0_UPGRADED), Arrays.asList(cluKey(ModelType.CLUZ_1_0)));
        fallbacks.put(cluKey(ModelType.CLUZ_2_0), Arrays.asList(cluKey(ModelType.CLUZ_1_0), cluKey(ModelType.CLUZ_1_0_UPGRADED)));
        return fallbacks;
    }

    public HashMap<CluKey, ObjectSet<CLU>> getCluPools() {
        return cluPools;
    }

    public HashMap<ModuleKey, ObjectSet<ModuleDevice>> getModulePools() {
        return modulePools;
    }

    private CluKey cluKey(ModelType modelType) {
        return new CluKey(modelType.hwType, modelType.fwType);
    }

    private ModuleKey moduleKey(ModelType type, long serialNumber) {
        return new ModuleKey(serialNumber, type.hwType, type.fwType);
    }
}
