/*
 * Keeps a pool of CLUs and modules that exist in the project model but are not among the
 * connections found now, grouped by hardware and firmware type, so they can be offered for missing
 * CLUs and added modules. The constructor fills the pool once from the connection list and the
 * model. handleCommand and handleModuleEvent later put chosen replacements back, and removeClu and
 * removeModule take candidates out. The lookups go through PoolIndex, which also merges compatible
 * types, and return new sets.
 */
package com.velretec.om.inactivepool;

import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.clu.diff.ChangeType;
import com.velretec.om.clu.diff.ModuleChange;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class InactiveDeviceRegistry {
    private final PoolIndex pool;
    private static final Logger logger = Logger.getLogger(InactiveDeviceRegistry.class);

    public InactiveDeviceRegistry(List<CluConnection> connections) {
        this.pool = new PoolIndex();
        populate(connections);
    }

    /**
     * Serials of the live connections and their connected modules are gathered first, so that
     * devices still present stay out of the pool. Connections are keyed by getSerialNumber2, while
     * model CLUs are compared by getSerialNumber.
     */
    private void populate(List<CluConnection> connections) {
        Set<Long> currentClus = new HashSet<>();
        Set<Long> currentModules = new HashSet<>();
        connections.forEach(c -> {
            currentClus.add(c.getSerialNumber2());
            c.getConnectedModules().forEach(m -> currentModules.add(m.getSerialNumber()));
        });
        // Each model CLU's modules are checked even when the CLU itself is skipped; addModule
        // still rejects modules of a removed CLU.
        ObjectManagerModel.getInstance().getAllCluSet()
            .forEach(clu -> {
                addClu(clu, currentClus);
                clu.getModules().forEach(m -> addModule(clu, m, currentModules));
            });
        logContents();
    }

    private void addClu(CLU clu, Set<Long> currentClus) {
        // A CLU joins the pool only if no live connection has its serial and it is not flagged
        // removed.
        if (!currentClus.contains(clu.getSerialNumber()) && !clu.isRemoved()) {
            storeClu(clu);
            logger.debug("Added clu with serialNumber=" + clu.getSerialNumber());
        } else {
            logger.debug("Ignored clu with serialNumber=" + clu.getSerialNumber());
        }
    }

    private void addModule(CLU clu, ModuleDevice m, Set<Long> currentModules) {
        // A module is pooled under its owning CLU's serial, so it is offered only as a candidate
        // for that same CLU.
        if (!currentModules.contains(m.getSerialNumber()) && !clu.isRemoved() && !m.isRemoved()) {
            storeModule(clu.getSerialNumber(), m);
            logger.debug("Added module with serialNumber=" + m.getSerialNumber());
        } else {
            logger.debug("Ignored module with serialNumber=" + m.getSerialNumber());
        }
    }


    /**
     * A null CLU is a no-op. The CLU is removed from the pool of its own type, where storeClu put it.
     */
    public void removeClu(CLU clu) {
        if (clu != null) {
            CluKey key = new CluKey(clu.getHwType(), clu.getFwType());
            ObjectSet<CLU> clus = pool.getCluPools().get(key);
            if (clus != null) {
                clus.getItems().remove(clu);
            }
        }
    }


    /**
     * The key is rebuilt from the module's own type and CLU serial, where storeModule put it; null
     * arguments or an unknown key leave the pool unchanged.
     */
    public void removeModule(Long cluSerialNumber, ModuleDevice module) {
        if (cluSerialNumber != null && module != null) {
            ModuleKey key = new ModuleKey(cluSerialNumber, module.getHwType(), module.getFwType());
            ObjectSet<ModuleDevice> modules = pool.getModulePools().get(key);
            if (modules != null) {
                modules.getItems().remove(module);
            }
        }
    }

    private void storeModule(Long cluSerialNumber, ModuleDevice moduleDevice) {
        if (cluSerialNumber != null && moduleDevice != null) {
            ModuleKey key = new ModuleKey(cluSerialNumber, moduleDevice.getHwType(), moduleDevice.getFwType());
            ObjectSet<ModuleDevice> moduleDeviceObjectSet = pool.getModulePools().get(key);
            // The first device of a type creates the set for its key; later devices join it, and a
            // device already in the set is not added twice.
            if (moduleDeviceObjectSet == null) {
                moduleDeviceObjectSet = new ObjectSet<>();
                pool.putModule(key, moduleDeviceObjectSet);
            }
            moduleDeviceObjectSet.add(moduleDevice);
        }
    }


    private void storeClu(CLU clu) {
        if (clu != null) {
            CluKey cluKey = new CluKey(clu.getHwType(), clu.getFwType());
            ObjectSet<CLU> cluObjectSet = pool.getCluPools().get(cluKey);
            if (cluObjectSet == null) {
                cluObjectSet = new ObjectSet<>();
                pool.putClu(cluKey, cluObjectSet);
            }
            cluObjectSet.add(clu);
        }
    }

    /**
     * Returns the command's chosen replacements to the pool and clears them on the command: each
     * ADDED module change gives back its replacement under the command's effective serial, then
     * the replacement CLU goes back. The store methods ignore null replacements.
     */
    public void handleCommand(CluConnection command) {
        command.getModuleGroups().forEach(
            moduleChange -> {
                if (moduleChange.getChangeType() == ChangeType.ADDED) {
                    storeModule(Long.valueOf(command.getEffectiveSerialNumber()), moduleChange.getReplacement());
                    moduleChange.setReplacement(null);
                }
            });
        storeClu(command.getReplacementClu());
        command.setReplacementClu((CLU) null);
    }

    public void handleModuleEvent(ModuleChange change) {
        // Pools the change's replacement under its CLU's effective serial; unlike handleCommand,
        // this does not clear the replacement on the change.
        storeModule(change.getClu().getEffectiveSerialNumber(), change.getReplacement());
    }

    public Set<CLU> getInactiveClus(CluConnection command) {
        // Only missing CLUs get candidates; any other command gets an empty set. For example, a
        // missing CLU of type 19/3 also receives pooled CLUs of types 0/3 and 0/4 through
        // PoolIndex.
        if (command.isMissing()) {
            CluKey key = new CluKey(command.getClu().getHwType(), command.getClu().getFwType());
            ObjectSet<CLU> clusPool = pool.getClus(key);
            if (clusPool != null) {
                // A copy, so callers cannot change the pool through the result.
                return new HashSet<>(clusPool.getItems());
            }
        }
        return new HashSet<>();
    }

    public boolean hasClus(CluConnection command) {
        if (getInactiveClus(command).size() > 0) {
            return true;
        }
        return false;
    }

    public boolean isKnown(CluConnection command) {
        // A command counts as known when the pool has candidates for it or it already has a
        // replacement CLU.
        if (!hasClus(command) && command.getReplacementClu() == null) {
            return false;
        } else {
            return true;
        }
    }

    public Set<ModuleDevice> getInactiveModules(ModuleChange change) {
        ObjectSet<ModuleDevice> modulesPool;
        // Only added module changes look up candidates; the key combines the CLU's effective
        // serial with the module's type.
        if (change.isAdded()) {
            ModuleKey key = new ModuleKey(change.getClu().getEffectiveSerialNumber(), change.getModule().getHwType(), change.getModule().getFwType());
            modulesPool = pool.getModules(key);
            if (modulesPool != null) {
                return new HashSet<>(modulesPool.getItems());
            }
        }
        return new HashSet<>();
    }

    public boolean hasModules(ModuleChange change) {
        if (getInactiveModules(change).size() > 0) {
            return true;
        }
        return false;
    }

    public boolean isKnownModule(ModuleChange change) {
        // A module change counts as known when candidates exist or a replacement is already set.
        if (!hasModules(change) && change.getReplacement() == null) {
            return false;
        } else {
            return true;
        }
    }

    public void logContents() {
        StringBuilder builder = new StringBuilder();
        builder.append("Content of inactive devices pool:\n");
        pool.getCluPools().forEach((cluKey, cluDeviceObjectSet) -> {
            builder.append(cluKey.toString()).append("\n");
            cluDeviceObjectSet.getItems().forEach(c -> builder.append(" |-cluSerialNumber=").append(c.getSerialNumber()).append("\n"));
        });
        pool.getModulePools().forEach((moduleKey, moduleObjectSet) -> {
            builder.append(moduleKey.toString()).append("\n");
            moduleObjectSet.getItems().forEach(m -> builder.append(" |-moduleSerialNumber=").append(m.getSerialNumber()).append("\n"));
        });
        // trim drops the final newline before logging.
        logger.debug(builder.toString().trim());
    }
}
