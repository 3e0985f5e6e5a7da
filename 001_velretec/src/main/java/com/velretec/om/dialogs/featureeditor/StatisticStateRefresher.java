/*
 * Callback given to the enumeration combo. It marks the editor changed and, for a feature whose
 * name is in ignoredNames, also calls the parent dialog's onClosed.
 */
package com.velretec.om.dialogs.featureeditor;

import java.util.Arrays;

class StatisticStateRefresher implements Runnable {
    final FeatureValueEditor owner;

    StatisticStateRefresher(FeatureValueEditor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.changed = true;
        if (owner.feature.getName() != null
                && Arrays.asList(owner.ignoredNames).contains(owner.feature.getName())) {
            owner.parentDialog.onClosed();
        }
    }
}
