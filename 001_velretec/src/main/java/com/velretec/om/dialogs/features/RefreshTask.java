package com.velretec.om.dialogs.features;

/**
 * Deferred update of a {@link FeatureItemPanel}
 */
class RefreshTask implements Runnable {

	final FeatureItemPanel panel;

	RefreshTask(FeatureItemPanel panel) {
		this.panel = panel;
	}

	/**
	 * Only forwards to updateExpandItem; whoever posts this task decides which thread runs it.
	 */
	@Override
	public void run() {
		this.panel.updateExpandItem();
	}
}
