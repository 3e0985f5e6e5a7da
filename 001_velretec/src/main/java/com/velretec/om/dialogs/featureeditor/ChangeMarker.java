/*
 * Runnable that sets the owning editor's changed flag; FeatureValueEditor hands it to the boolean
 * combo.
 */
package com.velretec.om.dialogs.featureeditor;

class ChangeMarker implements Runnable {
    final FeatureValueEditor owner;

    ChangeMarker(FeatureValueEditor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.changed = true;
    }
}
