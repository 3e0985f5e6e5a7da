/*
 * Upgrade step that gives every IO module and periphery of each CLU a newly generated name on the
 * CLU. Only a file named system.xml is handled: the object tree is read from it and changed in
 * place, then written back to the same file. Names are produced by
 * DeviceObjects.generateObjectName, and a set kept for each CLU stops two objects of that CLU from
 * getting the same name.
 */
package com.velretec.om.upgrade;

import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.util.DeviceObjects;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.clu.TreeObjectStorage;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class Upgrade184100 extends UpgradeStep {
    private static Logger logger = Logger.getLogger(Upgrade184100.class);
    
    @Override
    public void upgrade(File file) throws Exception {
        // Any file other than system.xml is returned at once without being read or written.
        if(!SYSTEM_FILE_NAME.equals(file.getName())){
            return;
        }
        
        TreeObject system  = (TreeObject)TreeObjectStorage.readObjectFromFile(file);
        List<TreeObject> objectManagers = system.getChildsWithType(ObjectType.OBJECT_MANAGER);
        upgradeObjectNames(objectManagers);
        TreeObjectStorage.writeObjectToFile(system,file);
    }
    
    /**
     * Object managers are walked first, then their CLU children; a CLU object whose CLU accessor
     * returns null is skipped.
     */
    private void upgradeObjectNames(List<TreeObject> objectManagers){
        for(TreeObject objectManager : objectManagers){
            List<TreeObject> clus = objectManager.getChildsWithType(ObjectType.CLU);
            for(TreeObject cluObject : clus){
                // The set is created anew for each CLU, so the same name may appear on different
                // CLUs. It covers both modules and peripheries, so a periphery cannot take a
                // module's name.
                Set<String> allIOModuleNames = new HashSet<String>();
                CLU clu = TreeObjectAccessors.getClu(cluObject);
                if(clu!=null){
                    List<ModuleObject> moduleList = clu.getIOList(true);
                    for(ModuleObject moduleObject : moduleList){
                        String oldName = moduleObject.getNameOnCLU();
                        
                        String objectName = "";
                        //generate new unique object name
                        do{
                            objectName = DeviceObjects.generateObjectName(clu, moduleObject.getTypeName());
                        }while(allIOModuleNames.contains(objectName));
                        
                        allIOModuleNames.add(objectName);
                        moduleObject.setNameOnCLU(objectName);
                        
                        // Both the old and new names are logged, so a renamed object can be traced
                        // back to its old name.
                        logger.info(String.format("Generated new object name label=%s, oldName=%s, newName=%s",moduleObject.getName(),oldName,objectName));
                    }
                    // Peripheries are renamed after the modules and share the same set of used
                    // names.
                    List<PeripheryCLU> peripheryList = clu.getPeripheryList(true);
                    for(PeripheryCLU periphery : peripheryList){
                        String oldName = periphery.getNameOnCLU();
                        String objectName = "";
                        //generate new unique object name
                        do{
                            objectName = DeviceObjects.generateObjectName(clu, periphery.getTypeName());
                        }while(allIOModuleNames.contains(objectName));
                        
                        allIOModuleNames.add(objectName);
                        periphery.setNameOnCLU(objectName);
                        logger.info(String.format("Generated new object name label=%s, oldName=%s, newName=%s",periphery.getName(),oldName,objectName));
                    }
                }
            }
        }
    }
    
    private static final String SYSTEM_FILE_NAME = "system.xml";

}
