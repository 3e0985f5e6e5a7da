/*
 * A scheduler mediator that uses the base slot positions: schedule at 0, minimum at 3 and maximum
 * at 4.
 */
package com.velretec.om.dialogs.schedulemediator;

import com.velretec.om.dialogs.embeddedfeatures.EmbeddedFeaturesTab;
import com.velretec.om.dialogs.embeddedfeatures.SchedulerModel;

public class SchedulerMediatorDefault extends SchedulerMediator {

	public SchedulerMediatorDefault(SchedulerModel model,
			EmbeddedFeaturesTab values) {
		super(model, values);
	}
}
