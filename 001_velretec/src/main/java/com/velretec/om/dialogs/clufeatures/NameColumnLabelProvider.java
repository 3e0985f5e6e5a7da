/*
 * Returns the name column's text: index 0 of each String array row from refreshRows, which holds
 * the indented feature name.
 */
package com.velretec.om.dialogs.clufeatures;

import org.eclipse.jface.viewers.ColumnLabelProvider;

class NameColumnLabelProvider extends ColumnLabelProvider {
	final FeatureMonitorComposite owner;

	NameColumnLabelProvider(FeatureMonitorComposite featureMonitorComposite) {
		this.owner = featureMonitorComposite;
	}

	@Override
	public String getText(Object element) {
		return ((String[]) element)[0];
	}
}
