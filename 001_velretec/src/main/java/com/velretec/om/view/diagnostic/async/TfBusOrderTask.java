/*
 * Writes tfbus module order edited in the diagnostic view back into the project model as a
 * background task. It finds the CLU by the view model's serial, then checks each tfbus entry that
 * matches one of the CLU's IO modules. Where the order changed, it stores the new order and marks
 * the CLU's tree node dirty; unchanged entries leave the dirty flags alone.
 */
package com.velretec.om.view.diagnostic.async;

import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui;

import javafx.concurrent.Task;

import kotlin.Unit;

class TfBusOrderTask extends Task<Unit> {
    private CluDiagnosticGui gui;

    public TfBusOrderTask(CluDiagnosticGui gui) {
        this.gui = gui;
    }

    protected Unit applyTfBusOrder() throws Exception {
        ObjectManagerModel objectsModel = ObjectManagerModel.getInstance();

        CLU clu = objectsModel.getCluBySerialNumber(gui.getSn());

        gui.getTfbusDiagnosticGui().forEach(tfbusGui-> {
            clu.getIOByModuleId(tfbusGui.getSn()).ifPresent(tfbus -> {
                long order = tfbusGui.getOrder();

                if (tfbus.getTfBusOrder() != order) {
                    TreeObject cluNode = objectsModel.getCluTreeObject(clu);
                    tfbus.setTfBusOrder(order);
                    TreeHelper.updateDirtyFlags(cluNode, true);
                }
            });
        });

        // Unit has no value to return, so the task's result is null.
        return null;
    }

    @Override
    protected Unit call() throws Exception {
        return applyTfBusOrder();
    }
}
