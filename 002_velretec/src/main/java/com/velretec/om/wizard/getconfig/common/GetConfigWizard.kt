package com.velretec.om.wizard.getconfig.common

import com.velretec.om.wizard.common.FxWizard
import com.velretec.om.wizard.getconfig.page1.ChooseDevicesPage
import com.velretec.om.wizard.getconfig.page2.EnterPasswordPage
import com.velretec.om.wizard.getconfig.page3.RemoteConfigurationPage
import com.velretec.om.wizard.getconfig.page4.SummaryPage

/**
 * Wizard workflow.
 */
class GetConfigWizard : FxWizard<GetConfigModel>(GetConfigModel()) {

    /**
     * Pages are shown in the order they are added here, so the later pages rely on the model
     * filled by earlier ones.
     */
    override fun addPages() {
        addPage(ChooseDevicesPage())
        addPage(EnterPasswordPage())
        addPage(RemoteConfigurationPage())
        addPage(SummaryPage())
    }

    /** SummaryPage builds the structure when it is entered, so Finish has nothing left to do. */
    override fun performFinish(): Boolean {
        return true
    }

}
