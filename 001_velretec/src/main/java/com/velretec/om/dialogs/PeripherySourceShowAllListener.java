/*
 * Refills the thermostat source combo of AddPeripheryDialog when its show-all checkbox toggles.
 * When checked, it lists only the modules and defined features of the dialog's own CLU, sorted
 * together. When unchecked, it restores the thermostat source modules for that CLU.
 */
package com.velretec.om.dialogs;

import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.utils.ComparatorRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PeripherySourceShowAllListener extends SelectionAdapter {
    final AddPeripheryDialog dialog;

    PeripherySourceShowAllListener(AddPeripheryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if(dialog.showAllSourcesButton.getSelection()){
            dialog.sourceCombo.removeAll();
            List<String> allFeatures = new ArrayList<String>();
            List<ModuleObject> modules = dialog.clu.getIOList(false);
            for(ModuleObject module : modules){
                allFeatures.add(module.getAccessPath());
            }
            List<DefinedFeature> features = dialog.clu.getDefinedFeaturesList();
            for(DefinedFeature feature : features){
                String relative = feature.getAccessPath();
                // Prefixes the CLU path, so CLU "CLU1" and feature "temp" give "CLU1->temp".
                String absolute = dialog.clu.getAccessPath()+"->"+relative;
                allFeatures.add(absolute);
            }
            Collections.sort(allFeatures, ComparatorRegistry.sortComparator);
            dialog.addItems(dialog.sourceCombo, allFeatures);
        }
        else{
            dialog.sourceCombo.removeAll();
            dialog.addModuleAccessPaths(dialog.sourceCombo, ObjectManagerModel.getInstance().getAllSourceModulesForThermostat(dialog.clu));
        }
        // Re-enabled after either branch; the now-cleared selection is checked again when OK is
        // pressed.
        dialog.setOkEnabled(true);
    }
}
