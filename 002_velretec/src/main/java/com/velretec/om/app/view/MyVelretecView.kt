/*
 * Lazily builds one MobileInterfaceMainPanel with an InterfaceToolBar on top, both sharing a
 * DataFacade created over the main window and a new mobile interface entity.
 */
package com.velretec.om.app.view

import com.velretec.om.app.MainWindow
import com.velretec.om.app.Messages
import com.velretec.om.core.IAppContext
import com.velretec.om.mobile.entity.MobileInterfaceEntity
import com.velretec.om.mobile.gui.panel.InterfaceToolBar
import com.velretec.om.mobile.gui.panel.MobileInterfaceMainPanel
import com.velretec.om.mobile.service.DataFacade
import java.util.UUID
import javafx.scene.layout.Pane
import org.kordamp.ikonli.material.Material

class MyVelretecView(val mainWindow: MainWindow, val appContext: IAppContext) : AbstractView(Messages.getString("myVelretec"), Material.PHONE_ANDROID) {

    /**
     * Null until the first getViewPanel call; later calls return this same panel.
     */
    var myVelretecPanel: MobileInterfaceMainPanel? = null

    override fun getViewPanel(): Pane {

        if(myVelretecPanel == null) {
            val dataFacade = DataFacade(mainWindow, createMobileInterface())
            myVelretecPanel = MobileInterfaceMainPanel(dataFacade)
            val toolBarPanel = InterfaceToolBar(dataFacade)
            // The !! is needed because a mutable property is not smart-cast after assignment.
            myVelretecPanel!!.top = toolBarPanel
        }
        return myVelretecPanel as Pane
    }
    /**
     * Gives the entity a fixed label and a random UUID string as id, so each view instance gets a
     * distinct id.
     */
    private fun createMobileInterface(): MobileInterfaceEntity {
        val mobileInterface = MobileInterfaceEntity()
        mobileInterface.label = "LabelValue"
        mobileInterface.id = UUID.randomUUID().toString()

        return mobileInterface

    }

}
