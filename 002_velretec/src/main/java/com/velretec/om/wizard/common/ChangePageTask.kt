package com.velretec.om.wizard.common

import javafx.concurrent.Task

/**
 * Task used to perform in background some action related to wizard page switching.
 */
class ChangePageTask (

        /** Wizard page to exit. */
        val currentPage : FxWizardPage<*>?,

        /** Wizard page to enter. */
        val nextPage : FxWizardPage<*>,

        /** Wizard switch direction. */
        val switchDirection : SwitchDirection)
    : Task<SwitchResult>() {

    /**
     * call() runs off the FX application thread, so both page hooks run there too.
     */
    override fun call(): SwitchResult {
        var switchResult = SwitchResult()
        if (currentPage != null)
        {
            switchResult = currentPage.onExiting(switchDirection)
            // A failed exit stops the switch, and the next page is not entered.
            if (!switchResult.successful)
                return switchResult
        }
        if (nextPage != null)
            switchResult = nextPage.onEntering(switchDirection)
        return switchResult
    }
}
