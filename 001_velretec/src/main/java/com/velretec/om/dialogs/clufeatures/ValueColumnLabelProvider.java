/*
 * Returns the value column's text: index 1 of each String array row from refreshRows, which holds
 * the feature's current value.
 */
package com.velretec.om.dialogs.clufeatures;

import org.eclipse.jface.viewers.ColumnLabelProvider;

class ValueColumnLabelProvider extends ColumnLabelProvider {
	final FeatureMonitorComposite owner;

	ValueColumnLabelProvider(FeatureMonitorComposite featureMonitorComposite) {
		this.owner = featureMonitorComposite;
	}

	@Override
	public String getText(Object element) {
		return ((String[]) element)[1];
	}
}
