package com.velretec.om.wizard.common

import com.velretec.om.app.MainWindow
import com.velretec.om.core.IAppContext

import javafx.scene.Node
import javafx.scene.layout.Pane

/**
 * Class represents a wizard page for the FX wizard pages.
 */
abstract class FxWizardPage<T> {

    /** Description of the wizard page. */
    var description: String = ""

    /** Title of the wizard page. */
    var title: String = ""

    /** Content pane. This property usually contains component like TextField or ComoBox. */
    var contentPane : Node = Pane()

    /** Parent wizard. */
    lateinit var wizard : FxWizard<T>

    /** Parent main window of the FX wizard window. */
    lateinit var parentWindow : MainWindow

    /**
     * Must be assigned before first use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext : IAppContext

    /**
     * False until a page sets it.
     */
    var canFinish : Boolean = false

    /**
     * Performs some action when leaves the wizard page.
     *
     * @param switchDirection Direction of switch.
     * @return SwitchResult containing info about successfulness of the page exiting.
     */
    open fun onExiting(switchDirection: SwitchDirection): SwitchResult {
        // When switched through ChangePageTask, this runs on a background thread. An unsuccessful
        // result keeps the wizard on this page.
        return SwitchResult()
    }

    /**
     * Performs some action when enters into the wizard page.
     *
     * @param switchDirection Direction of switch.
     * @return SwitchResult containing info about successfulness of the page entering.
     */
    open fun onEntering(switchDirection: SwitchDirection) : SwitchResult {
        // When switched through ChangePageTask, this runs on a background thread after the
        // previous page exited successfully.
        return SwitchResult()
    }
}
