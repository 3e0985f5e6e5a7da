/*
 * Runs as a JavaFX background task that copies the TfBus order set in the diagnostic view onto the
 * IO modules of the CLU whose serial number the view shows. Each changed value is written into the
 * model, and the CLU's tree node is marked dirty.
 */
package com.velretec.om.view.diagnostic.task;

import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui;

import javafx.concurrent.Task;

import kotlin.Unit;

class TfBusOrderTask extends Task<Unit> {
	private CluDiagnosticGui cluGui;

	public TfBusOrderTask(CluDiagnosticGui cluGui) {
		this.cluGui = cluGui;
	}

	protected Unit syncTfBusOrders() throws Exception {
		ObjectManagerModel objectManagerModel = ObjectManagerModel.getInstance();
		CLU clu = objectManagerModel.getCluBySerialNumber(cluGui.getSn());

		cluGui.getTfbusDiagnosticGui().forEach(tfBusGui -> {
			clu.getIOByModuleId(tfBusGui.getSn()).ifPresent(object -> {
				Long newTfBusOrder = tfBusGui.getOrder();
				// Only a changed order touches the model, so an unchanged module leaves the CLU's
				// dirty state as it was.
				if (object.getTfBusOrder() != newTfBusOrder) {
					TreeObject cluTreeObject = objectManagerModel.getCluTreeObject(clu);
					object.setTfBusOrder(newTfBusOrder);
					TreeHelper.markDirty(cluTreeObject, true);
				}
			});
		});
		return null;
	}

	@Override
	protected Unit call() throws Exception {
		return syncTfBusOrders();
	}
}
