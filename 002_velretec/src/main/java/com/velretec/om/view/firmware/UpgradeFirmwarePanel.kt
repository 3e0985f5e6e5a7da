/*
 * Shows the devices found through the app context as a two-level tree table of top-level devices
 * and their child modules, lets the user pick devices and target firmware, and starts firmware
 * updates for that set. A background task loads the device structure into the table, and the
 * checkbox and combo cells edit the FwDevice objects directly. TreeItemHelper keeps same-type
 * sibling modules and their parent consistent after each edit. The repository combo points the
 * shared FirmwareRepositoryClient at another URL and reloads. Pressing update builds UpdateJobs
 * from the tree, asks for two confirmations, runs UpgradeProgressDialog and reloads with a
 * boot-status check; the context menu's forced update ends in the same runUpdate sequence.
 */
package com.velretec.om.view.firmware

import com.velretec.om.app.MainWindow
import com.velretec.om.app.Messages
import com.velretec.om.core.DarkMode
import com.velretec.om.core.DevMode
import com.velretec.om.core.IAppContext
import com.velretec.om.core.network.protocol.Request
import com.velretec.om.utils.StyleUtils
import com.velretec.om.view.firmware.force.ForceFirmwareGui
import com.velretec.om.view.firmware.force.ForceFirmwareUpdateDialog
import com.velretec.om.view.firmware.force.GetForceFirmwareDataTask
import com.velretec.om.view.firmware.model.Firmware
import com.velretec.om.view.firmware.model.FwDevice
import com.velretec.om.view.firmware.model.FwVersion
import com.velretec.om.view.firmware.model.UpdateJob
import com.velretec.om.view.firmware.repo.FirmwareRepositoryClient
import com.velretec.om.view.firmware.repo.RepositoryItem
import com.velretec.om.view.firmware.repo.RepositoryItem.ItemType

import java.io.File
import java.net.URL
import java.text.MessageFormat
import java.util.ArrayList
import java.util.HashSet
import java.util.Optional
import java.util.stream.Collectors

import javafx.application.Platform
import javafx.beans.property.ReadOnlyObjectWrapper
import javafx.collections.FXCollections
import javafx.collections.ObservableList
import javafx.event.ActionEvent
import javafx.event.EventHandler
import javafx.geometry.Insets
import javafx.scene.control.Alert
import javafx.scene.control.Alert.AlertType
import javafx.scene.control.Button
import javafx.scene.control.ButtonBar.ButtonData
import javafx.scene.control.ButtonType
import javafx.scene.control.CheckBox
import javafx.scene.control.ComboBox
import javafx.scene.control.ContextMenu
import javafx.scene.control.Label
import javafx.scene.control.MenuItem
import javafx.scene.control.SelectionMode
import javafx.scene.control.TableColumn
import javafx.scene.control.TableView
import javafx.scene.control.TextArea
import javafx.scene.control.TreeItem
import javafx.scene.control.TreeTableCell
import javafx.scene.control.TreeTableColumn
import javafx.scene.control.TreeTableRow
import javafx.scene.control.TreeTableView
import javafx.scene.control.cell.CheckBoxTreeTableCell
import javafx.scene.control.cell.ComboBoxTreeTableCell
import javafx.scene.layout.BorderPane
import javafx.scene.layout.GridPane
import javafx.scene.layout.Pane
import javafx.scene.layout.Region
import javafx.scene.layout.VBox
import javafx.stage.FileChooser
import javafx.stage.FileChooser.ExtensionFilter
import javafx.stage.Window
import javafx.util.Callback
import javafx.util.StringConverter

import org.apache.log4j.Logger

/**
 * Owns all widgets of the panel; init fills the top, right and center regions and then starts the
 * first load.
 */
class UpgradeFirmwarePanel(val mainWindow: MainWindow, val appContext: IAppContext) : BorderPane() {

    /**
     * A single tree table is reused across reloads; refresh only swaps its root, so the column and
     * cell factories set in createFirmwareTable stay in place.
     */
    val devicesTreeTable = TreeTableView<FwDevice>()
    /**
     * Created here rather than in createContextActionPanel because refresh toggles its disabled
     * state: disabled after a failed load, enabled after a successful one.
     */
    val updateButton = Button()
    /**
     * Shared by the selection and target-firmware cells, so their propagation rules and info
     * alerts use the main window as owner.
     */
    val treeItemHelper = TreeItemHelper(mainWindow)
    /**
     * Kept as fields so runUpdate can compare the result of showRulesWarning with the same
     * ButtonType instances the dialog was given.
     */
    val updateButtonType = ButtonType(Messages.getString("update"), ButtonData.OK_DONE)
    val cancelButtonType = ButtonType(Messages.getString("cancel"), ButtonData.CANCEL_CLOSE)

    /**
     * Starts on the default repository, which matches the first combo entry. setUrl is called from
     * the combo listener, and this same client is passed to the loading tasks, the firmware cells
     * and job creation, so all of them use the current repository.
     */
    val fwRepositoryClient: FirmwareRepositoryClient = FirmwareRepositoryClient(URL(FirmwareRepositoryClient.FIRMWARE_REPOSITORY_DEFAULT_URL))
    /**
     * Remembered between file choices so the chooser opens in the folder of the previous zip; null
     * until a file is chosen, and reset to null when a chooser is cancelled.
     */
    var lastChoosedFile: File? = null

    private val logger = Logger.getLogger(UpgradeFirmwarePanel::class.java)

    /**
     * The main window's scene is shared, so the dark stylesheet is added or removed to match the
     * current setting each time a panel is built.
     */
    init {
        if (DarkMode.isEnabled()) {
            mainWindow.scene.stylesheets.add("styles/firmware/firmware-dark.css")
        } else {
            mainWindow.scene.stylesheets.remove("styles/firmware/firmware-dark.css")
        }
        val optionsPanel = createOptionsPanel()
        BorderPane.setMargin(optionsPanel, Insets(10.0, 10.0, 10.0, 5.0))
        top = optionsPanel
        right = createContextActionPanel()
        val firmwareTable = createFirmwareTable()
        BorderPane.setMargin(firmwareTable, Insets(0.0, 0.0, 5.0, 5.0))
        center = firmwareTable
        // The first load runs last, once the table and the update button exist, because its
        // callbacks write to both.
        refresh()
    }

    /**
     * Loads the device structure in the background and shows it. Progress is shown while the task
     * runs and hidden in both end handlers. showBootWarning is true only after an update run, so
     * the boot-status check happens only then.
     */
    private fun refresh(showBootWarning: Boolean = false) {
        val task = GetDevicesStructureTask(appContext, fwRepositoryClient)
        task.onRunning = EventHandler { _ -> mainWindow.showProgress() }
        // On failure the tree is still rebuilt from whatever the task holds, so old devices do not
        // stay on screen, and updates stay disabled until a later load succeeds.
        task.onFailed = EventHandler { _ ->
            logger.error("Getting data failed", task.exception)
            displayDevicesTree(task, showBootWarning)
            // Falls back to the generic localized message when the exception is missing or has no
            // message.
            val errorMessage = task.exception?.message ?: Messages.getString("getting_data_failed")
            val title = Messages.getString("error")
            updateButton.isDisable = true
            mainWindow.hideProgress()
            mainWindow.showAlert(errorMessage, title, AlertType.ERROR)
        }
        task.onSucceeded = EventHandler { _ ->
            displayDevicesTree(task, showBootWarning)
            mainWindow.hideProgress()
            updateButton.isDisable = false
        }
        appContext.execute(task)
    }

    /**
     * Replaces the whole tree with items built from the task result; refresh() makes the cells
     * redraw against the new items.
     */
    private fun displayDevicesTree(task: GetDevicesStructureTask, showBootWarning: Boolean) {
        val rootItem = convertToTreeItem(task.value)
        devicesTreeTable.root = rootItem
        devicesTreeTable.refresh()
        if (showBootWarning) {
            showBootStatusWarning(rootItem)
        }
    }

    /**
     * Shows a non-modal warning if any device anywhere in the tree reports BOOT status; a null
     * root shows nothing.
     */
    private fun showBootStatusWarning(rootItem: TreeItem<FwDevice>?) {
        if (rootItem != null && checkBootStatus(rootItem.children)) {
            with(Alert(AlertType.WARNING, Messages.getString("boot_status_warning"), ButtonType.OK)) {
                dialogPane.minHeight = Region.USE_PREF_SIZE
                headerText = null
                title = Messages.getString("warning")
                initOwner(mainWindow)
                show()
            }
        }
    }

    /**
     * Depth-first search that checks each item before its children and returns true at the first
     * status equal to "BOOT". Example: a top-level device with status "OK" whose second module is
     * "BOOT" returns true while visiting that module. A null or empty list returns false.
     */
    private fun checkBootStatus(childDevices: ObservableList<TreeItem<FwDevice>>?): Boolean {
        childDevices?.forEach { childDevice ->
            if (childDevice.value.status == "BOOT") {
                return true
            }
            val checkBootStatus = checkBootStatus(childDevice.children)
            if (checkBootStatus) {
                return checkBootStatus
            }
        }
        return false
    }

    /**
     * Builds an invisible root with a null value, one expanded item per top-level device and one
     * leaf per child device, so only two levels exist. TreeItemHelper relies on that null-valued
     * root to tell top-level items from modules. A null list gives a root with no children.
     */
    private fun convertToTreeItem(parentDevices: List<FwDevice>?): TreeItem<FwDevice> {
        val rootItem = TreeItem<FwDevice>()
        parentDevices?.let { parentDeviceList ->
            for (parentDevice in parentDeviceList) {
                val parentItem = TreeItem(parentDevice)
                parentItem.isExpanded = true
                rootItem.children.add(parentItem)
                val childDevices = parentDevice.childDevices
                for (childDevice in childDevices) {
                    val childItem = TreeItem(childDevice)
                    parentItem.children.add(childItem)
                }
            }
        }
        return rootItem
    }

    /**
     * Returns only the top-level devices; callers such as calculateSelectedDevicesCount and job
     * creation reach the modules through childDevices.
     */
    private fun convertToList(root: TreeItem<FwDevice>): List<FwDevice> {
        val devicesList = ArrayList<FwDevice>()
        val children = root.children
        for (parentDeviceItem in children) {
            devicesList.add(parentDeviceItem.value)
        }
        return devicesList
    }

    private fun createOptionsPanel(): Pane {
        val comboItems = getComboItems()
        val optionsComboBox = ComboBox(comboItems)
        // The combo starts on the official repository, the same URL the client was created with,
        // so no reload happens at start-up.
        optionsComboBox.value = comboItems[0]

        // Every value change, including the deferred ones from setComboValue, goes through
        // onComboBoxValueChanged.
        optionsComboBox.valueProperty().addListener { _, prevRepoUrl, newRepoUrl -> onComboBoxValueChanged(optionsComboBox, prevRepoUrl, newRepoUrl) }
        val repositoryUrlPane = GridPane()
        repositoryUrlPane.hgap = 10.0
        repositoryUrlPane.add(Label(Messages.getString("firmwareRepository")), 0, 0)
        repositoryUrlPane.add(optionsComboBox, 1, 0)
        return repositoryUrlPane
    }

    /**
     * Order matters: the official URL starts first, the test URL appears only in developer mode,
     * and the choose-file entry is last. Chosen files are later inserted at index 0.
     */
    private fun getComboItems(): ObservableList<RepositoryItem> {
        val remoteUrl = RepositoryItem(ItemType.URL, Messages.getString("official"), URL(FirmwareRepositoryClient.FIRMWARE_REPOSITORY_DEFAULT_URL))
        val testUrl = RepositoryItem(ItemType.URL, Messages.getString("test"), URL(FirmwareRepositoryClient.FIRMWARE_REPOSITORY_TEST_URL))
        // Placeholder entry: choosing it opens a file chooser, and its URL is never read by the
        // listener.
        val fileUrl = RepositoryItem(ItemType.CHOOSE_FILE, Messages.getString("chooseFile"), URL("file:"))

        val comboItems = FXCollections.observableArrayList<RepositoryItem>()
        comboItems.add(remoteUrl)
        if (DevMode.isEnabled()) {
            comboItems.add(testUrl)
        }
        comboItems.add(fileUrl)
        return comboItems
    }

    /**
     * Two cases. Picking the choose-file entry opens a zip chooser, then reverts to the previous
     * item, adds the file as a new FILE item, or reselects an equal existing item, so the combo
     * never stays on the choose-file entry. Any other item, URL or FILE, points the repository
     * client at its URL and reloads if that URL differs from the current one.
     */
    private fun onComboBoxValueChanged(optionsComboBox: ComboBox<RepositoryItem>, prevRepoUrl: RepositoryItem, newRepoUrl: RepositoryItem) {
        if (newRepoUrl.type == ItemType.CHOOSE_FILE) {
            val firmwareZipFileChooser = FileChooser()
            firmwareZipFileChooser.title = Messages.getString("chooseRepositoryFile")
            val extFilter = ExtensionFilter("Zip (*.zip)", "*.zip")
            firmwareZipFileChooser.extensionFilters.add(extFilter)
            lastChoosedFile?.let {
                firmwareZipFileChooser.initialDirectory = it.parentFile
            }
            // A cancelled dialog returns null, which also clears the remembered folder.
            lastChoosedFile = firmwareZipFileChooser.showOpenDialog(mainWindow)
            if (lastChoosedFile == null) {
                setComboValue(optionsComboBox, prevRepoUrl)
            } else {
                val repoItem = RepositoryItem(ItemType.FILE, Messages.getString("file"), lastChoosedFile!!.toURI().toURL())
                // Presence is decided by RepositoryItem equality; an equal item is only
                // reselected, so the same file is not listed twice.
                if (!optionsComboBox.items.contains(repoItem)) {
                    // A valid new file is inserted at the top and selected. The value change
                    // re-enters this method through the else branch, which switches the client to
                    // the file URL and reloads.
                    if (repoItem.isValid()) {
                        optionsComboBox.items.add(0, repoItem)
                        setComboValue(optionsComboBox, repoItem)
                    } else {
                        invalidRepositoryAlert(repoItem.toString())
                        setComboValue(optionsComboBox, prevRepoUrl)
                    }
                } else {
                    setComboValue(optionsComboBox, repoItem)
                }
            }
        } else {
            val existingUrl = fwRepositoryClient.repository.getUrl()
            val newUrl = optionsComboBox.value.url
            // Comparing URLs avoids a reload when a revert restores the item already in use, for
            // example after a cancelled file choice.
            if (existingUrl != newUrl) {
                // If setUrl throws, no reload happens. The user is alerted and the combo goes back
                // to the previous item, which re-enters this method with that item's URL.
                try {
                    fwRepositoryClient.setUrl(newUrl)
                    refresh()
                } catch (ex: Throwable) {
                    invalidRepositoryAlert(optionsComboBox.value.toString())
                    setComboValue(optionsComboBox, prevRepoUrl)
                }
            }
        }
    }

    /**
     * Deferred with Platform.runLater so the value is not changed from inside the combo's own
     * value listener; the change is applied after the current notification finishes.
     */
    private fun setComboValue(comboBox: ComboBox<RepositoryItem>, item: RepositoryItem) {
        Platform.runLater { comboBox.value = item }
    }

    /**
     * Non-modal error alert with the item's text formatted into the localized message.
     */
    private fun invalidRepositoryAlert(repoLabel: String) {
        with(Alert(AlertType.ERROR, MessageFormat.format(Messages.getString("repository_invalid"), repoLabel), ButtonType.OK)) {
            dialogPane.minHeight = Region.USE_PREF_SIZE
            headerText = null
            title = Messages.getString("repository_opening")
            initOwner(mainWindow)
            show()
        }
    }

    /**
     * Right-hand column of buttons; both stretch to the box width because their maxWidth is
     * unbounded.
     */
    private fun createContextActionPanel(): VBox {
        val actionsBox = VBox()
        actionsBox.spacing = 10.0
        actionsBox.padding = Insets(0.0, 10.0, 10.0, 10.0)

        val refreshButton = Button(Messages.getString("refresh"))
        refreshButton.onAction = EventHandler { refresh() }
        updateButton.text = Messages.getString("update_selected")
        // Counts selected devices at both levels. If none are selected, only an information alert
        // is shown; otherwise jobs are built from the top-level list and run.
        updateButton.onAction = EventHandler { _: ActionEvent ->
            val root = devicesTreeTable.root
            val parentDevices = convertToList(root)
            val selectedCount = calculateSelectedDevicesCount(parentDevices)
            if (selectedCount > 0) {
                val updateJobs = UpdateJobUtils.createUpdateJobs(parentDevices, fwRepositoryClient)
                runUpdate(updateJobs)
            } else {
                val message = Messages.getString("select_devices_to_update_firmware")
                with(Alert(AlertType.INFORMATION, message, ButtonType.OK)) {
                    dialogPane.minHeight = Region.USE_PREF_SIZE
                    headerText = null
                    title = Messages.getString("update_selected")
                    initOwner(mainWindow)
                    show()
                }
            }
        }

        refreshButton.maxWidth = Double.MAX_VALUE
        updateButton.maxWidth = Double.MAX_VALUE

        actionsBox.children.addAll(refreshButton, updateButton)
        return actionsBox
    }

    /**
     * Both confirmation steps must pass before the progress dialog opens: answering NO to the
     * duration warning or Cancel in the rules dialog stops the run. showAndWait blocks until the
     * progress dialog closes, and the reload afterwards reports any devices left in BOOT state.
     */
    private fun runUpdate(updateJobs: List<UpdateJob>) {
        val showLongTimeWarningResult = showLongTimeWarning(updateJobs)
        if (showLongTimeWarningResult.get() == ButtonType.NO) {
            return
        }
        val warningResult = showRulesWarning()
        if (warningResult.get() == cancelButtonType) {
            return
        }
        val upgradeProgressDialog = UpgradeProgressDialog(appContext, fwRepositoryClient, updateJobs)
        upgradeProgressDialog.isResizable = true
        upgradeProgressDialog.dialogPane.setPrefSize(800.0, 600.0)
        upgradeProgressDialog.title = Messages.getString("firmware_update_process")
        upgradeProgressDialog.initOwner(mainWindow)
        upgradeProgressDialog.showAndWait()
        refresh(true)
    }

    private fun showLongTimeWarning(updateJobs: List<UpdateJob>): Optional<ButtonType> {
        // A job counts as long when any value in its target firmware's timeout map is at least
        // Request.TIMEOUT_TWO_MINUTES. Example: a job whose map holds one value below that
        // constant and one equal to it is included, since one match is enough.
        val jobWithLongUpdateTime = updateJobs.stream().filter { updateJob -> updateJob.targetFirmware.timeout.values.stream().filter { timeoutValue -> timeoutValue.toInt() >= Request.TIMEOUT_TWO_MINUTES }.count() > 0 }.collect(Collectors.toList())
        // With no long jobs, no dialog appears and OK is returned, which runUpdate treats as
        // permission to continue.
        if (jobWithLongUpdateTime.size == 0) {
            return Optional.of(ButtonType.OK)
        }
        // Devices of every long job are listed; a device shared by two long jobs appears twice.
        val devicesWithLongUpdateTime = FXCollections.observableArrayList<FwDevice>()
        for (updateJob in jobWithLongUpdateTime) {
            devicesWithLongUpdateTime.addAll(updateJob.devices)
        }
        val warningLabel = Label(Messages.getString("long_update_time"))
        warningLabel.isWrapText = true
        warningLabel.padding = Insets(10.0, 0.0, 10.0, 0.0)

        val typeColumn = TableColumn<FwDevice, String>(Messages.getString("type"))
        typeColumn.setCellValueFactory { column -> ReadOnlyObjectWrapper(column.value.toTypeString()) }

        val serialNumberColumn = TableColumn<FwDevice, Long>(Messages.getString("serial_number"))
        serialNumberColumn.setCellValueFactory { column -> ReadOnlyObjectWrapper(column.value.serialNumber) }

        val deviceTable = TableView<FwDevice>()
        deviceTable.isEditable = false
        deviceTable.columnResizePolicy = TableView.CONSTRAINED_RESIZE_POLICY
        deviceTable.placeholder = Label()
        deviceTable.columns.addAll(typeColumn, serialNumberColumn)
        deviceTable.items = devicesWithLongUpdateTime

        val secondWarningLabel = Label(Messages.getString("long_update_time_second"))
        secondWarningLabel.isWrapText = true
        secondWarningLabel.padding = Insets(10.0, 0.0, 10.0, 0.0)

        val dialogPaneContent = BorderPane()
        dialogPaneContent.top = warningLabel
        dialogPaneContent.center = deviceTable
        dialogPaneContent.bottom = secondWarningLabel

        val warningDialog = Alert(AlertType.WARNING)
        warningDialog.title = Messages.getString("warning")
        warningDialog.dialogPane.prefWidth = 600.0
        warningDialog.dialogPane.prefHeight = 300.0
        warningDialog.isResizable = true
        warningDialog.headerText = null
        // Yes/No instead of OK/Cancel, because runUpdate tests the result for ButtonType.NO.
        warningDialog.buttonTypes.setAll(ButtonType.YES, ButtonType.NO)
        warningDialog.dialogPane.content = dialogPaneContent
        warningDialog.initOwner(mainWindow)

        // These labels come from a different Messages bundle than the rest of the panel. NO is
        // made the default button, so pressing Enter cancels the update.
        val yesButton = warningDialog.dialogPane.lookupButton(ButtonType.YES) as Button
        yesButton.text = com.velretec.om.mobile.gui.Messages.getString("yes_btn")
        yesButton.isDefaultButton = false

        val noButton = warningDialog.dialogPane.lookupButton(ButtonType.NO) as Button
        noButton.text = com.velretec.om.mobile.gui.Messages.getString("no_btn")
        noButton.isDefaultButton = true
        return warningDialog.showAndWait()
    }

    /**
     * Counts selected devices over the two levels the tree holds. Example: a selected top-level
     * device with two modules, one of them selected, gives 2.
     */
    private fun calculateSelectedDevicesCount(parentDevicesList: List<FwDevice>): Int {
        var count = 0
        for (parentDevice in parentDevicesList) {
            if (parentDevice.isSelected) {
                count++
            }
            for (childDevice in parentDevice.childDevices) {
                if (childDevice.isSelected) {
                    count++
                }
            }
        }
        return count
    }

    @Suppress("LongMethod")
    private fun createFirmwareTable(): TreeTableView<FwDevice> {
        // The table must be editable for the checkbox and combo cells to enter edit mode; the root
        // stays hidden so top-level devices form the first visible level.
        devicesTreeTable.isEditable = true
        devicesTreeTable.isShowRoot = false
        devicesTreeTable.columnResizePolicy = TreeTableView.CONSTRAINED_RESIZE_POLICY
        devicesTreeTable.prefWidth = 600.0
        val selectionModel = devicesTreeTable.selectionModel
        selectionModel.selectionMode = SelectionMode.SINGLE
        devicesTreeTable.placeholder = Label()
        // context menu
        devicesTreeTable.setRowFactory {
            object : TreeTableRow<FwDevice>() {
                override fun updateItem(item: FwDevice?, empty: Boolean) {
                    super.updateItem(item, empty)
                    contextMenu = if (empty) null else ContextMenu(*getMenuItems(item).toTypedArray())
                }
            }
        }

        val selectedColumn = TreeTableColumn<FwDevice, Boolean>(Messages.getString("selection"))
        selectedColumn.maxWidth = 1.5032386E10
        // Bound to the device's own selectedProperty, so the cell reflects changes made by
        // TreeItemHelper.
        selectedColumn.setCellValueFactory { column -> column.value.value.selectedProperty }
        selectedColumn.cellFactory = Callback { SelectedCell(treeItemHelper) }

        val typeColumn = TreeTableColumn<FwDevice, String>(Messages.getString("type"))
        typeColumn.maxWidth = 4.080219E10
        typeColumn.setCellValueFactory { column -> ReadOnlyObjectWrapper(column.value.value.toTypeString()) }

        val statusColumn = TreeTableColumn<FwDevice, String>(Messages.getString("status"))
        statusColumn.maxWidth = 3.650722E10
        // A disconnected device always shows DISCONNECTED. A connected one shows OK when its
        // status is empty, and otherwise the live statusProperty, so later status changes appear
        // without a reload. Example: a connected device with status "BOOT" shows BOOT.
        statusColumn.setCellValueFactory { column ->
            if (column.value.value.connectedProperty.get()) {
                if (column.value.value.statusProperty.get().isEmpty()) {
                    ReadOnlyObjectWrapper("OK")
                } else {
                    column.value.value.statusProperty
                }
            } else {
                ReadOnlyObjectWrapper("DISCONNECTED")
            }
        }

        statusColumn.cellFactory = Callback { DeviceStatusCell() }

        val ipAddressColumn = TreeTableColumn<FwDevice, String>(Messages.getString("ip_address"))
        ipAddressColumn.maxWidth = 4.080219E10
        // The IP address is shown only on top-level rows; modules get an empty value.
        ipAddressColumn.setCellValueFactory { column ->
            if (column.value.value.parentDevice == null) {
                ReadOnlyObjectWrapper(column.value.value.ipAddress)
            } else {
                ReadOnlyObjectWrapper<String>()
            }
        }

        val serialNumberColumn = TreeTableColumn<FwDevice, Long>(Messages.getString("serial_number"))
        serialNumberColumn.maxWidth = 4.080219E10
        serialNumberColumn.setCellValueFactory { column -> ReadOnlyObjectWrapper(column.value.value.serialNumber) }

        val currentFirmwareColumn = TreeTableColumn<FwDevice, FwVersion>(Messages.getString("current_firmware"))
        currentFirmwareColumn.maxWidth = 4.080219E10
        // Returning the device's own properties lets these columns update when the target firmware
        // is changed through the combo or by TreeItemHelper.
        currentFirmwareColumn.setCellValueFactory { column -> column.value.value.sourceFwVersionProperty }
        currentFirmwareColumn.setCellFactory { FirmwareTableCell() }

        val targetFirmwareColumn = TreeTableColumn<FwDevice, Firmware>(Messages.getString("target_firmware"))
        targetFirmwareColumn.maxWidth = 4.080219E10
        targetFirmwareColumn.setCellValueFactory { column -> column.value.value.targetFirmwareProperty }
        targetFirmwareColumn.cellFactory = Callback { TargetFirmwareEditableCell(fwRepositoryClient, treeItemHelper) }

        devicesTreeTable.columns.addAll(selectedColumn, typeColumn, serialNumberColumn, currentFirmwareColumn, targetFirmwareColumn, statusColumn, ipAddressColumn)
        return devicesTreeTable
    }

    /**
     * Top-level devices get Force update and Refresh, with Force update disabled when the current
     * firmware version is empty. Modules get only Refresh, and a null device gets nothing.
     */
    internal fun getMenuItems(device: FwDevice?): List<MenuItem> {
        device?.let {
            val forceUpdateMenuItem = MenuItem(Messages.getString("force_update"))
            forceUpdateMenuItem.onAction = EventHandler { forceUpdate(device) }
            val refreshMenuItem = MenuItem(Messages.getString("refresh"))
            refreshMenuItem.onAction = EventHandler { refresh() }
            if (it.parentDevice == null) {
                forceUpdateMenuItem.isDisable = it.sourceFwVersion.isEmpty()
                return listOf(forceUpdateMenuItem, refreshMenuItem)
            } else {
                return listOf(refreshMenuItem)
            }
        }
        return emptyList()
    }

    /**
     * Fetches the force-update candidates for one top-level device in the background. An empty
     * result shows a not-found notice; otherwise the choice dialog opens. Unlike refresh, the
     * failure alert here always uses the generic message.
     */
    private fun forceUpdate(cluDevice: FwDevice) {
        val task = GetForceFirmwareDataTask(cluDevice, appContext, fwRepositoryClient)
        task.onRunning = EventHandler { _ -> mainWindow.showProgress() }
        task.onFailed = EventHandler { _ ->
            logger.error("Getting data failed", task.exception)
            val errorMessage = Messages.getString("getting_data_failed")
            val title = Messages.getString("error")
            mainWindow.hideProgress()
            mainWindow.showAlert(errorMessage, title, AlertType.ERROR)
        }
        task.onSucceeded = EventHandler { _ ->
            val moduleFirmwares = task.get()
            val firmwareForceUpdate = moduleFirmwares.isNotEmpty()
            if (firmwareForceUpdate) {
                showForceUpdateDialog(cluDevice, moduleFirmwares)
            } else {
                val message = Messages.getString("firmware_not_found")
                val title = Messages.getString("force_update")
                mainWindow.showAlert(message, title, AlertType.INFORMATION)
            }
            mainWindow.hideProgress()
        }
        appContext.execute(task)
    }

    /**
     * Blocks until the dialog closes. A present result becomes update jobs aimed at this device's
     * IP address and serial number, which pass through the same warnings in runUpdate as a normal
     * update.
     */
    private fun showForceUpdateDialog(cluDevice: FwDevice, moduleFirmwares: List<ForceFirmwareGui>) {
        val forceUpdateDialog = ForceFirmwareUpdateDialog(cluDevice, moduleFirmwares)
        forceUpdateDialog.isResizable = true
        forceUpdateDialog.dialogPane.setPrefSize(800.0, 600.0)
        forceUpdateDialog.title = Messages.getString("force_update")
        forceUpdateDialog.initOwner(mainWindow)
        val result = forceUpdateDialog.showAndWait()
        if (result.isPresent) {
            val updateJobs = UpdateJobUtils.createUpdateJobsFromFirmware(appContext, listOf(result.get()), cluDevice.ipAddress, cluDevice.serialNumber)
            runUpdate(updateJobs)
        }
    }

    /**
     * The Update button starts disabled and follows the acceptance checkbox, so the rules must be
     * ticked before Update can be pressed. Each call builds a fresh dialog, so acceptance is asked
     * for on every run.
     */
    private fun showRulesWarning(): Optional<ButtonType> {
        val updateRulesDialog = Alert(AlertType.WARNING)
        updateRulesDialog.initOwner(mainWindow)
        updateRulesDialog.title = Messages.getString("firmware_update")
        updateRulesDialog.dialogPane.prefWidth = 600.0
        updateRulesDialog.dialogPane.prefHeight = 300.0
        updateRulesDialog.isResizable = true
        updateRulesDialog.headerText = null
        updateRulesDialog.buttonTypes.setAll(cancelButtonType, updateButtonType)
        val updateButton = updateRulesDialog.dialogPane.lookupButton(updateButtonType) as Button
        updateButton.isDisable = true

        val rulesLabel = Label(Messages.getString("update_rules"))
        rulesLabel.padding = Insets(10.0, 0.0, 10.0, 0.0)

        val rulesTextArea = TextArea()
        rulesTextArea.isWrapText = true
        rulesTextArea.isEditable = false
        rulesTextArea.text = getRulesMessage()

        val acceptRulesCheckBox = CheckBox(Messages.getString("accept_update_rules"))
        // Clearing the checkbox disables Update again.
        acceptRulesCheckBox.setOnAction { updateButton.isDisable = acceptRulesCheckBox.isSelected.not() }

        val acceptRulesPanel = VBox(acceptRulesCheckBox)
        acceptRulesPanel.padding = Insets(10.0, 0.0, 10.0, 0.0)

        val dialogPaneContent = BorderPane()
        dialogPaneContent.top = rulesLabel
        dialogPaneContent.center = rulesTextArea
        dialogPaneContent.bottom = acceptRulesPanel

        updateRulesDialog.dialogPane.content = dialogPaneContent
        return updateRulesDialog.showAndWait()
    }

    /**
     * Bullet list with one localized rule per line and no newline after the last rule.
     */
    private fun getRulesMessage(): String {
        val message = StringBuilder()
        message.append("• ").append(Messages.getString("check_documentation")).append("\n")
        message.append("• ").append(Messages.getString("network_connection")).append("\n")
        message.append("• ").append(Messages.getString("power_supply")).append("\n")
        message.append("• ").append(Messages.getString("do_not_turn_off_power")).append("\n")
        message.append("• ").append(Messages.getString("update_to_the_end")).append("\n")
        message.append("• ").append(Messages.getString("perform_clu_discovery")).append("\n")
        message.append("• ").append(Messages.getString("update_interfaces"))
        return message.toString()
    }

    /**
     * Selection cell that replaces the standard checkbox with its own, bound both ways to the
     * device's selected and disabled properties.
     */
    class SelectedCell(val treeItemHelper: TreeItemHelper) : CheckBoxTreeTableCell<FwDevice, Boolean>() {

        override fun updateItem(item: Boolean?, empty: Boolean) {
            super.updateItem(item, empty)
            if (empty) {
                text = null
                graphic = null
            } else {
                val row = treeTableRow
                // Rows without a tree item keep whatever the superclass set.
                if (row.treeItem == null) {
                    return
                }
                val checkBox = CheckBox()
                // Only user interaction fires the action, so propagation runs for direct clicks
                // and not for changes made by TreeItemHelper. In developer mode nothing is
                // propagated and each item is chosen on its own.
                checkBox.setOnAction {
                    if (DevMode.isDisabled()) {
                        val treeItem = treeTableRow.treeItem
                        treeItemHelper.updateSimilarSelection(treeItem)
                    }
                }
                // The bidirectional bindings keep the checkbox and the model in step both ways,
                // including a disabled state set on the model.
                checkBox.selectedProperty().bindBidirectional(row.treeItem.value.selectedProperty)
                checkBox.disableProperty().bindBidirectional(row.treeItem.value.disabledProperty)
                StyleUtils.repairTreeTableForJava11(row.treeTableView, checkBox, index)
                graphic = checkBox
            }
        }
    }

    /**
     * A choice is offered only when more than one firmware is found. The chosen firmware is
     * written into the device, copied to same-type modules and then committed.
     */
    class TargetFirmwareEditableCell(val firmwareRepositoryClient: FirmwareRepositoryClient, val treeItemHelper: TreeItemHelper) : ComboBoxTreeTableCell<FwDevice, Firmware>() {

        init {
            converter = FirmwareStringConverter()
        }

        override fun startEdit() {
            val row = treeTableRow
            val device = row.item
            if (device != null) {
                val firmwares = findLatestFirmwares(device)
                // With exactly one candidate the edit is refused and the current target stays. An
                // empty list still clears the items and opens the editor.
                if (firmwares.size == 1) {
                    // can't change selected
                    return
                }
                items.clear()
                items.addAll(firmwares)
            }
            // super.startEdit creates the ComboBox graphic that the handler below is attached to.
            super.startEdit()
            val cellGraphic = graphic
            if (cellGraphic is ComboBox<*>) {
                val comboBox = cellGraphic as ComboBox<Any>
                // The firmware is set on the device before updateSimilarFirmware reads it back
                // from the same item, and refresh redraws the sibling rows the helper changes.
                comboBox.setOnAction {
                    val row = treeTableRow
                    if (row.treeItem != null && comboBox.value != null) {
                        val selectedValue = comboBox.value
                        if (selectedValue is Firmware) {
                            row.treeItem.value.targetFirmware = selectedValue
                        }
                        treeItemHelper.updateSimilarFirmware(row.treeItem)
                        treeTableView.refresh()
                        if (selectedValue is Firmware) {
                            commitEdit(selectedValue)
                        }
                    }
                }
            }
        }

        /**
         * Developer mode lists every firmware for the device without passing a parent. Otherwise
         * the search uses the parent device, and the result is cut down to the entries whose
         * version equals that of the first entry. Example: versions 2.1, 2.1, 2.0 keep both 2.1
         * entries and allow a choice; versions 2.1, 2.0 keep one, so startEdit refuses the edit.
         */
        private fun findLatestFirmwares(device: FwDevice): List<Firmware> {
            return if (DevMode.isEnabled()) {
                firmwareRepositoryClient.findAllFirmwares(device, null)
            } else {
                var list = firmwareRepositoryClient.findAllFirmwares(device, device.parentDevice)
                list = if (list.size == 1) {
                    listOf(list[0])
                } else if (list.size > 1) {
                    list.stream().filter { latestFw -> FwVersion(latestFw.fwVer).equals(FwVersion(list[0].fwVer)) }.collect(Collectors.toList())
                } else {
                    ArrayList()
                }
                list
            }
        }

    }

    /**
     * Shows the firmware version, or N/A when there is none. Text never maps back to a firmware,
     * so values are set only by picking from the list.
     */
    class FirmwareStringConverter : StringConverter<Firmware?>() {
        override fun toString(firmware: Firmware?): String {
            firmware?.let {
                return firmware.fwVer
            }
            return "N/A"
        }

        override fun fromString(string: String?): Firmware? = null
    }

    /**
     * Shows the version's text; empty cells are cleared.
     */
    class FirmwareTableCell : TreeTableCell<FwDevice, FwVersion>() {

        override fun updateItem(fwVersion: FwVersion?, empty: Boolean) {
            super.updateItem(fwVersion, empty)
            if (empty) {
                text = null
            } else {
                text = fwVersion.toString()
            }
        }
    }

    /**
     * Empty rows show blank text, and a null status shows N/A.
     */
    class DeviceStatusCell : TreeTableCell<FwDevice, String>() {

        override fun updateItem(status: String?, empty: Boolean) {
            super.updateItem(status, empty)
            if (empty) {
                text = ""
            } else {
                if (status == null) {
                    text = "N/A"
                } else {
                    text = status
                }
            }
        }
    }

    /**
     * Keeps the modules of one parent consistent. Both public methods defer their work with
     * Platform.runLater, so they see the state after the current event is handled, and each call
     * shows at most one combined information alert.
     */
    class TreeItemHelper(val parentWindow: Window) {

        @Suppress("NestedBlockDepth")
        fun updateSimilarSelection(contextTreeItem: TreeItem<FwDevice>) {
            Platform.runLater {
                // A set, so a notice triggered by several modules appears once; its iteration
                // order is not fixed, so notices may appear in any order.
                val messages = HashSet<String>()
                // The clicked item's state after the click, which tells whether this is a select
                // or a deselect.
                val selecting = contextTreeItem.value.isSelected
                if (isChildItem(contextTreeItem)) {
                    // the same types should be selected/unselected at the same time
                    val parent = contextTreeItem.parent
                    // Same-type siblings take the clicked module's new state. Example: ticking one
                    // of three modules of the same type ticks the other two.
                    for (childItem in parent.children) {
                        if (hasSameType(contextTreeItem, childItem) && contextTreeItem != childItem) {
                            setSelection(childItem, isSelected(contextTreeItem))
                            messages.add(Messages.getString("changed_selection_for_same_type_modules"))
                        }
                    }
                }
                // A CLU counts as outdated when its current and target firmware versions differ,
                // as decided by isUpToDate.
                if (isChildItem(contextTreeItem) && !isUpToDate(contextTreeItem.parent) && selecting) {
                    // selecting a module of an outdated CLU selects the CLU as well
                    if (!isSelected(contextTreeItem.parent)) {
                        setSelection(contextTreeItem.parent, true)
                        messages.add(Messages.getString("changed_selection_for_CLU"))
                    }
                } else if (isParentItem(contextTreeItem) && !isUpToDate(contextTreeItem) && !selecting) {
                    // deselecting an outdated CLU deselects its selected modules
                    val childrens = contextTreeItem.children
                    for (childItem in childrens) {
                        if (isSelected(childItem)) {
                            setSelection(childItem, false)
                            messages.add(Messages.getString("changed_selection_for_modules"))
                        }
                    }
                }
                // Notices are joined with blank lines, and trim drops the trailing separator.
                if (messages.size > 0) {
                    val messageBuilder = StringBuilder()
                    messages.forEach { message -> messageBuilder.append("$message\n\n") }
                    val finalMessage = messageBuilder.toString().trim()
                    showInfoMessage(finalMessage)
                }
            }
        }

        private fun showInfoMessage(message: String) {
            with(Alert(AlertType.INFORMATION, message, ButtonType.OK)) {
                dialogPane.minHeight = Region.USE_PREF_SIZE
                headerText = null
                title = Messages.getString("update_selected")
                initOwner(parentWindow)
                show()
            }
        }

        /**
         * Applies only to modules. Every sibling of the same type, including the item itself, gets
         * the item's target firmware; a null target leaves them unchanged, and top-level items are
         * ignored.
         */
        fun updateSimilarFirmware(contextTreeItem: TreeItem<FwDevice>) {
            Platform.runLater {
                if (isChildItem(contextTreeItem)) {
                    // the same types should have same firmwares selected
                    val parent = contextTreeItem.parent
                    for (childItem in parent.children) {
                        if (hasSameType(childItem, contextTreeItem)) {
                            val targetFirmware = getTargetFirmware(contextTreeItem)
                            if (targetFirmware != null) {
                                setTargetFirmware(childItem, targetFirmware)
                            }
                        }
                    }
                }
            }
        }

        /**
         * A null item or value reads as not selected.
         */
        private fun isSelected(item: TreeItem<FwDevice>?) = item?.value?.isSelected ?: false

        private fun setSelection(item: TreeItem<FwDevice>?, selected: Boolean) {
            item?.value?.let {
                it.isSelected = selected
            }
        }

        /**
         * False when either item or its value is missing; otherwise FwDevice decides what counts
         * as the same type.
         */
        private fun hasSameType(selectedItem: TreeItem<FwDevice>?, childItem: TreeItem<FwDevice>?): Boolean {
            if (selectedItem == null || childItem == null) {
                return false
            }
            val selectedDevice = selectedItem.value
            val childDevice = childItem.value
            if (selectedDevice == null || childDevice == null) {
                return false
            }
            return selectedDevice.hasSameType(childDevice)
        }

        /**
         * A null item or value counts as not up to date, so the outdated-CLU rules above apply to
         * it.
         */
        private fun isUpToDate(item: TreeItem<FwDevice>?): Boolean {
            item?.value?.let {
                return it.sourceFwVersion == it.targetFwVersion
            } ?: return false
        }

        /**
         * Top-level item: its parent is the hidden root, whose value is null.
         */
        private fun isParentItem(item: TreeItem<FwDevice>?): Boolean {
            if (item == null || item.parent == null) {
                return false
            }
            val parent = item.parent
            return parent.value == null
        }

        /**
         * Module item: its parent holds a device.
         */
        private fun isChildItem(item: TreeItem<FwDevice>?): Boolean {
            if (item == null || item.parent == null) {
                return false
            }
            val parent = item.parent
            return parent.value != null
        }

        /**
         * Expects a non-null item; its one caller passes the item being edited.
         */
        private fun getTargetFirmware(item: TreeItem<FwDevice>?) = item!!.value.targetFirmware

        private fun setTargetFirmware(item: TreeItem<FwDevice>?, targetFirmware: Firmware) =
            item?.value?.let { it.targetFirmware = targetFirmware }
    }

}
