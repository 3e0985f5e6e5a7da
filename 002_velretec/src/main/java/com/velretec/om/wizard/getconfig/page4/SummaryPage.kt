/*
 * Finishable wizard page with placeholder texts and an empty pane; on entering, it builds device
 * structures for the model devices marked as selected.
 */
package com.velretec.om.wizard.getconfig.page4

import com.velretec.om.app.LocalAppContext
import com.velretec.om.core.IAppContext
import com.velretec.om.wizard.common.FxWizardPage
import com.velretec.om.wizard.common.SwitchDirection
import com.velretec.om.wizard.common.SwitchResult
import com.velretec.om.wizard.getconfig.common.GetConfigModel

import javafx.scene.layout.Pane

class SummaryPage : FxWizardPage<GetConfigModel>() {

    init {
        title = "?"
        description = "?"

        contentPane = Pane()
        canFinish = true
    }

    override fun onEntering(switchDirection: SwitchDirection): SwitchResult {
        var wizardModel = wizard.model;

        val selectedDevices = wizardModel.allDevices.filter { it.selected.get() }

        val createTask = CreateStructureTask(selectedDevices, LocalAppContext())
        // run() executes the task on the calling thread, so the switch waits for every download;
        // get() then rethrows any failure.
        createTask.apply { run() }.get()
        return SwitchResult()
    }

}
