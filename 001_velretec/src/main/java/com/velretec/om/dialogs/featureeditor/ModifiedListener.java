/*
 * Sets the owning FeatureValueEditor's changed flag on every text modification; FeatureValueEditor
 * attaches it to the free-form parameter field.
 */
package com.velretec.om.dialogs.featureeditor;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ModifiedListener implements ModifyListener {
    final FeatureValueEditor owner;

    ModifiedListener(FeatureValueEditor owner) {
        this.owner = owner;
    }

    @Override
    public void modifyText(ModifyEvent modifyEvent) {
        owner.changed = true;
    }
}
