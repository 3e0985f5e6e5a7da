/*
 * Writes TF bus orders edited in a diagnostic GUI row back to the model. It finds the CLU by the
 * row's serial number and matches each TF bus entry to an IO module by serial number.
 */
package com.velretec.om.view.diagnostic.apiimpl;

import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui;

import javafx.concurrent.Task;

import kotlin.Unit;

class TfBusOrderChangeTask extends Task<Unit> {

    private CluDiagnosticGui cluGui;

    public TfBusOrderChangeTask(CluDiagnosticGui cluGui) {
        this.cluGui = cluGui;
    }

    protected Unit applyTfBusOrders() throws Exception {
        ObjectManagerModel model = ObjectManagerModel.getInstance();
        CLU clu = model.getCluBySerialNumber(cluGui.getSn());
        cluGui.getTfbusDiagnosticGui().forEach(g -> {
            clu.getIOByModuleId(g.getSn()).ifPresent(o -> {
                Long order = g.getOrder();
                // Only a changed order is written, and each write refreshes the CLU's tree node,
                // so an unchanged row triggers no refresh.
                if (o.getTfBusOrder() != order.longValue()) {
                    TreeObject cluTreeObject = model.getCluTreeObject(clu);
                    o.setTfBusOrder(order);
                    TreeRefresher.refresh(cluTreeObject, true);
                }
            });
        });
        return null;
    }

    @Override
    protected Unit call() throws Exception {
        return applyTfBusOrders();
    }
}
