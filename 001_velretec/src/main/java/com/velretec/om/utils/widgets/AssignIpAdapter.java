/*
 * Forwards a button selection to WidgetFactory.assignNewIp, which may ask for confirmation and
 * then writes a free address into the given IpField.
 */
package com.velretec.om.utils.widgets;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

class AssignIpAdapter extends SelectionAdapter {
	private final Composite composite;
	private final IpField ipField;

	AssignIpAdapter(Composite composite, IpField ipField) {
		this.composite = composite;
		this.ipField = ipField;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		WidgetFactory.assignNewIp(composite, ipField);
	}
}
