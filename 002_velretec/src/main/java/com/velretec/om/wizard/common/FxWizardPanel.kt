/*
 * Hosts a wizard in a BorderPane, with a description label on top, the current page's content in
 * the center and Back, Next and action buttons at the bottom. On construction it asks the wizard
 * to add its pages and shows the first one, if there is one. Each page switch runs a
 * ChangePageTask on a background thread. Only when the task's result reports success does the
 * panel install the new page, update currentPage, enable or disable Back and Next based on the
 * wizard's neighbouring pages, and turn the action button into Finish or Cancel. The button
 * handlers read currentPage to find the neighbouring page.
 */
package com.velretec.om.wizard.common

import com.velretec.om.app.MainWindow
import com.velretec.om.app.Messages
import com.velretec.om.core.IAppContext

import javafx.event.EventHandler
import javafx.geometry.Insets
import javafx.geometry.Pos
import javafx.scene.control.Alert
import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.layout.BorderPane
import javafx.scene.layout.HBox
import javafx.scene.layout.Pane

import org.apache.log4j.Logger

/**
 * Main panel of wizard.
 */
class FxWizardPanel(val parentWindow: MainWindow, val appContext: IAppContext, val fxWizard: FxWizard<*>) : BorderPane() {
    /**
     * Null until the first page is set; the Back and Next handlers pass it to the wizard to look
     * up the neighbouring page.
     */
    var currentPage: FxWizardPage<*>? = null
    val descriptionLabel: Label = Label()
    val prevButton: Button = Button(Messages.getString("wizard_back"))
    val nextButton: Button = Button(Messages.getString("wizard_next"))
    val actionButton: Button = Button(Messages.getString("cancel"))

    private val logger = Logger.getLogger(FxWizardPanel::class.java)

    init {
        // Pages must be added before getInitPage reads fxWizard.pages, or the first-page lookup
        // would find an empty list.
        fxWizard.addPages()

        val initPage = getInitPage()

        top = getDescriptionPane()
        bottom = getNavigationButtons()
        // With no pages, nothing is placed in the center and the buttons keep their initial labels
        // and handlers.
        if (initPage != null) {
            setPageAsCurrent(initPage, SwitchDirection.FORWARD)
        }
    }

    private fun getDescriptionPane(): Pane {
        val descriptionPane = BorderPane().apply {
            center = descriptionLabel
        }
        BorderPane.setMargin(descriptionLabel, Insets(10.0, 10.0, 10.0, 10.0))
        BorderPane.setAlignment(descriptionLabel, Pos.CENTER_LEFT)
        return descriptionPane
    }

    /**
     * Returns the first page, or null when the wizard has no pages.
     */
    private fun getInitPage(): FxWizardPage<*>? {
        var initPage: FxWizardPage<*>? = null
        if (fxWizard.pages.size > 0) {
            initPage = fxWizard.pages[0]
        }
        return initPage
    }

    fun getNavigationButtons(): Pane {
        val buttonPanel = HBox(10.0).apply {
            alignment = Pos.TOP_RIGHT
        }

        prevButton.apply {
            prefWidth = 100.0

            onAction = EventHandler {
                val prevPage = fxWizard.getPreviousPage(currentPage)
                if (prevPage != null) {
                    setPageAsCurrent(prevPage, SwitchDirection.BACKWARD)
                }
            }
        }
        buttonPanel.children.add(prevButton)


        nextButton.apply {
            prefWidth = 100.0

            onAction = EventHandler {
                val nextPage = fxWizard.getNextPage(currentPage)
                if (nextPage != null) {
                    setPageAsCurrent(nextPage, SwitchDirection.FORWARD)
                }
            }
        }
        buttonPanel.children.add(nextButton)

        actionButton.apply {
            prefWidth = 100.0
        }
        buttonPanel.children.add(actionButton)
        BorderPane.setMargin(buttonPanel, Insets(10.0, 10.0, 10.0, 10.0))

        return BorderPane().apply {
            center = buttonPanel
            style = "-fx-background-color: lightgray;"
        }
    }

    private fun setPageAsCurrent(newPage: FxWizardPage<*>, switchDirection: SwitchDirection) {
        // On the first call the page is shown at once, before the task runs, so the center is
        // filled while that switch is in progress.
        if (currentPage == null) {
            initPage(newPage)
        }

        // currentPage still holds the old page here, which is null on the first call; it is
        // replaced only after the task succeeds.
        val changePageTask = ChangePageTask(currentPage, newPage, switchDirection)
        changePageTask.setOnRunning {
            parentWindow.showProgress()
        }
        changePageTask.setOnFailed {
            val message =  Messages.getString("page_cannot_be_switched")
            logger.error(message, changePageTask.exception)

            parentWindow.showException(message, changePageTask.exception)
        }
        changePageTask.setOnSucceeded {
            val switchResult = changePageTask.get()
            // When successful is false, the old page stays current and the result's message is
            // shown as a warning.
            if (switchResult.successful) {
                initPage(newPage)
                currentPage = newPage

                // For example, on the last page getNextPage returns null, so Next is disabled
                // there.
                val prevPage = fxWizard.getPreviousPage(newPage)
                prevButton.isDisable = prevPage == null

                val nextPage = fxWizard.getNextPage(newPage)
                nextButton.isDisable = nextPage == null

                if (newPage.canFinish) {
                    actionButton.text = Messages.getString("finish")
                    // Finish closes the window only when performFinish returns true; otherwise the
                    // wizard stays open on the same page.
                    actionButton.onAction = EventHandler { if (fxWizard.performFinish()) parentWindow.close() }
                } else {
                    actionButton.text = Messages.getString("cancel")
                    actionButton.onAction = EventHandler { parentWindow.close() }
                }

                parentWindow.hideProgress()
            } else {
                parentWindow.showAlert(switchResult.message, Messages.getString("warning"), Alert.AlertType.WARNING)
            }
        }
        // The task runs on its own thread so the switch work stays off the calling thread, and the
        // daemon flag keeps that thread from holding the JVM open.
        val thread = Thread(changePageTask)
        thread.isDaemon = true
        thread.start()
    }

    /**
     * Besides showing the description and content, this hands the page its parent window and
     * application context.
     */
    private fun initPage(newPage: FxWizardPage<*>) {
        descriptionLabel.text = newPage.description
        center = newPage.contentPane;

        newPage.parentWindow = parentWindow
        newPage.appContext = appContext
    }

}
