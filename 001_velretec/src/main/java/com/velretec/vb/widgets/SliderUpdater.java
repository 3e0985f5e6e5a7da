/*
 * Display-thread runnable that maps a value in [minimum, maximum] onto a 0–100 scale selection, or
 * redraws when no live scale exists. With min 10, max 30 and target 25, it selects 75.
 */
package com.velretec.vb.widgets;

class SliderUpdater implements Runnable {
	final SliderElement owner;

	private final double targetValue;

	SliderUpdater(SliderElement owner, double targetValue) {
		this.owner = owner;
		this.targetValue = targetValue;
	}

	@Override
	public void run() {
		if (owner.scale != null && !owner.scale.isDisposed()) {
			owner.scale.setSelection((int) ((targetValue - owner.getMinimum()) / (owner.getMaximum() - owner.getMinimum()) * 100));
		} else {
			owner.redrawControl();
		}
	}
}
