/*
 * Selection listener that forwards every selection to WidgetFactory.assignNewIp, together with the
 * composite and IP address field it was given at construction.
 */
package com.velretec.om.utils.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

class AssignIpListener extends SelectionAdapter {
	private final Composite composite;
	private final IpAddressField ipField;

	AssignIpListener(Composite composite, IpAddressField ipField) {
		this.composite = composite;
		this.ipField = ipField;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// The event's own details are ignored; only the stored composite and field are passed on.
		WidgetFactory.assignNewIp(composite, ipField);
	}
}
