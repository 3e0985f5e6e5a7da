/*
 * A scheduler mediator whose schedule, minimum and maximum live in feature slots 9, 10 and 11
 * instead of the base 0, 3 and 4.
 */
package com.velretec.om.dialogs.schedulemediator;

import com.velretec.om.dialogs.embeddedfeatures.EmbeddedFeaturesTab;
import com.velretec.om.dialogs.embeddedfeatures.SchedulerModel;

public class SchedulerMediatorExtended extends SchedulerMediator {

	public SchedulerMediatorExtended(SchedulerModel model,
			EmbeddedFeaturesTab values) {
		super(model, values);
	}

	@Override
	protected void initIndices() {
		this.valueIndex = 9;
		this.minIndex = 10;
		this.maxIndex = 11;
	}
}
