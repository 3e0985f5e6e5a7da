/*
 * Refills the thermostat receiver combo of AddPeripheryDialog when its show-all checkbox toggles.
 * When checked, it lists every module in the model plus every defined feature of each CLU, sorted
 * together. When unchecked, it restores the thermostat control modules.
 */
package com.velretec.om.dialogs;

import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.utils.ComparatorRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PeripheryControlShowAllListener extends SelectionAdapter {
    final AddPeripheryDialog dialog;

    PeripheryControlShowAllListener(AddPeripheryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if(dialog.showAllControlsButton.getSelection()){
            // Clearing the items first drops any earlier choice, so a receiver must be picked
            // again before OK can pass.
            dialog.controlCombo.removeAll();
            List<String> allFeatures = new ArrayList<String>();
            List<ModuleObject> modules = ObjectManagerModel.getInstance().getAllModuleObjects();
            for(ModuleObject module : modules){
                allFeatures.add(module.getAccessPath());
            }
            List<CLU> clus = ObjectManagerModel.getInstance().getAllCluList(false);
            for (CLU clu : clus) {
                List<DefinedFeature> features = clu.getDefinedFeaturesList();
                for (DefinedFeature feature : features) {
                    String relative = feature.getAccessPath();
                    // Each feature is listed under its CLU, e.g. CLU path "CLU1" and feature path
                    // "temp" give "CLU1->temp".
                    String absolute = clu.getAccessPath() + "->" + relative;
                    allFeatures.add(absolute);
                }
            }
            // Module paths and feature paths are sorted together into one list.
            Collections.sort(allFeatures, ComparatorRegistry.sortComparator);
            dialog.addItems(dialog.controlCombo, allFeatures);
        }
        else{
            dialog.controlCombo.removeAll();
            dialog.addModuleAccessPaths(dialog.controlCombo, ObjectManagerModel.getInstance().getAllControlModulesForThermostat());
        }

    }
}
