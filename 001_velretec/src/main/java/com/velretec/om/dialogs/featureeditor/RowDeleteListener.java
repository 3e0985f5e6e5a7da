package com.velretec.om.dialogs.featureeditor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Widget;

class RowDeleteListener extends SelectionAdapter {

	final ParamRow owner;

	RowDeleteListener(ParamRow owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		
		// Nothing is removed when isFeatureInUse returns true. Otherwise the widgets are disposed
		// before the owner drops the row.
		if(owner.owner.isFeatureInUse(owner.feature)){
			return;
		}
		
		for (Widget widget : owner.widgets) {
			widget.dispose();
		}
		owner.owner.removeFeatureRow(owner);
		owner.parent.pack();
	}
}
