package com.velretec.om.utils.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Marks an {@link IpAddressField} dirty on every edit and validates it again, showing the error
 * only once the field has had focus.
 */
class ModifyValidationListener implements Listener {
	final IpAddressField owner;

	ModifyValidationListener(IpAddressField owner) {
		this.owner = owner;
	}

	@Override
	public void handleEvent(Event event) {
		owner.dirty = true;
		owner.refresh(owner.errorShown != null && owner.errorShown);
	}
}
