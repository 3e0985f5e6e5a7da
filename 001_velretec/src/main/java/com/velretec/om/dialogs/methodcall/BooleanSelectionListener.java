package com.velretec.om.dialogs.methodcall;

/**
 * Run by the row's ComboSelector when the user picks another item: the row counts as changed.
 */
class BooleanSelectionListener implements Runnable {
	final FeatureRow owner;

	BooleanSelectionListener(FeatureRow owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.changed = true;
	}
}
