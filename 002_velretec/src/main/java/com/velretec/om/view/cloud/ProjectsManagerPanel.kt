/*
 * Builds a JavaFX panel for listing and updating cloud projects, with a sign-in flow in front of
 * it. Every network call goes through `authClient` and runs as a JavaFX Task on its own daemon
 * thread. Its onRunning, onFailed and onSucceeded handlers show or hide `progressBar`, report
 * errors with `showError`, and put results into `projectsTable` or the user panel. The checks that
 * need a login call `isLoggedIn`, which swaps the panel's content to the sign-in view when there
 * is no session. Signing in then brings back `mainPanel` and reloads the data.
 */
package com.velretec.om.view.cloud

import com.google.api.client.http.InputStreamContent
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.velretec.cloud.dto.ProjectDto
import com.velretec.cloud.dto.ProjectUpdateResultDto
import com.velretec.om.app.Images
import com.velretec.om.app.Messages
import com.velretec.om.core.DarkMode
import com.velretec.om.core.IAppContext

import java.io.ByteArrayInputStream

import javafx.collections.FXCollections
import javafx.concurrent.WorkerStateEvent
import javafx.event.ActionEvent
import javafx.event.EventHandler
import javafx.geometry.Insets
import javafx.scene.control.Alert
import javafx.scene.control.Button
import javafx.scene.control.ButtonType
import javafx.scene.control.ComboBox
import javafx.scene.control.Hyperlink
import javafx.scene.control.Label
import javafx.scene.control.SelectionMode
import javafx.scene.control.TableColumn
import javafx.scene.control.TableView
import javafx.scene.control.TextArea
import javafx.scene.control.cell.PropertyValueFactory
import javafx.scene.layout.BorderPane
import javafx.scene.layout.GridPane
import javafx.scene.layout.Pane
import javafx.scene.layout.Priority
import javafx.scene.layout.StackPane
import javafx.scene.layout.VBox
import javafx.stage.Stage

import org.apache.log4j.Logger

/**
 * The panel's only child is swapped between `mainPanel`, the sign-in panel and the sign-in
 * progress panel, always by clearing `children` first.
 */
class ProjectsManagerPanel(var parentWindow: Stage, var appContext: IAppContext) : StackPane() {
    /**
     * Assigned in `createToolBarPanel` during init, before any task that writes to it is started.
     */
    lateinit var userInfoPanel: UserInfoPanel
    /**
     * Set only when a window data load succeeds, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contextUser: ContextUser

    val mainPanel = BorderPane()
    val progressBar = ProgresBar(this, mainPanel)
    val projectsTable = TableView<ProjectDto>()

    /**
     * Shared by every task and by the test request, so signing out here affects all later calls.
     */
    val authClient = AuthClient(AuthProvider.velretecProvider)

    private val logger = Logger.getLogger(ProjectsManagerPanel::class.java)

    /**
     * Toolbar, actions and table are built before `refreshWindowData`, so the success handler can
     * use `userInfoPanel` and `projectsTable`.
     */
    init {

        val toolbarPanel = createToolBarPanel()
        BorderPane.setMargin(toolbarPanel, Insets(10.0, 10.0, 10.0, 5.0))
        mainPanel.top = toolbarPanel

        val contextActionsPanel = createContextActionPanel()
        BorderPane.setMargin(contextActionsPanel, Insets(5.0, 10.0, 0.0, 10.0))
        mainPanel.right = contextActionsPanel

        val projectPanel = createProjectsTable()
        BorderPane.setMargin(projectPanel, Insets(5.0, 0.0, 5.0, 5.0))
        mainPanel.center = projectPanel

        children.addAll(mainPanel)

        refreshWindowData()
    }

    private fun createToolBarPanel(): Pane {
        val panel = BorderPane()
        if (DarkMode.isEnabled()) {
            panel.stylesheets.add("styles/my-velretec/toolbar-dark.css")
        } else {
            panel.stylesheets.add("styles/my-velretec/toolbar.css")
        }
        panel.left = createToolBarButtonPanel()
        // After `signOut`, `refreshProjectsTable` re-checks the login and, if `authClient` no
        // longer reports one, replaces the view with the sign-in panel.
        val onSignOut: () -> Unit = {
            authClient.signOut()
            refreshProjectsTable()
        }
        userInfoPanel = UserInfoPanel(parentWindow, onSignOut)
        panel.right = userInfoPanel

        return panel
    }

    private fun createToolBarButtonPanel(): Pane {
        val buttonPanel = GridPane()
        buttonPanel.hgap = 10.0
        val updateCurrentButton = Hyperlink()
        updateCurrentButton.graphic = Images.getImageView("/images/upload_36dp.png")
        // The handler gets this panel so it can call the internal execute methods.
        updateCurrentButton.onAction = ToolBarButtonHandler(this)
        buttonPanel.add(updateCurrentButton, 0, 0)
        return buttonPanel
    }

    private fun createProjectsTable(): TableView<ProjectDto> {
        projectsTable.isEditable = true
        // Columns share the table width, so no horizontal scroll bar appears.
        projectsTable.columnResizePolicy = TableView.CONSTRAINED_RESIZE_POLICY
        projectsTable.selectionModel.selectionMode = SelectionMode.MULTIPLE
        // An empty label replaces JavaFX's default empty-table text, so an empty list shows a
        // blank area.
        projectsTable.placeholder = Label()
        // This later assignment replaces MULTIPLE, so only one row can be selected at a time.
        projectsTable.selectionModel.selectionMode = SelectionMode.SINGLE

        val idColumn = TableColumn<ProjectDto, Any>(Messages.getString("identifier"))
        // PropertyValueFactory finds the value by reflection on ProjectDto, for example "id"
        // resolves to idProperty() or getId().
        idColumn.cellValueFactory = PropertyValueFactory<ProjectDto, Any>("id")

        val nameColumn = TableColumn<ProjectDto, Any>(Messages.getString("name"))
        nameColumn.cellValueFactory = PropertyValueFactory<ProjectDto, Any>("name")

        val ownerColumn = TableColumn<ProjectDto, Any>(Messages.getString("owner"))
        ownerColumn.cellValueFactory = PropertyValueFactory<ProjectDto, Any>("owner")


        val descriptionColumn = TableColumn<ProjectDto, Any>(Messages.getString("description"))
        descriptionColumn.cellValueFactory = ProjectDescriptionValueFactory

        projectsTable.columns.addAll(
                idColumn,
                nameColumn,
                ownerColumn,
                descriptionColumn
        )
        return projectsTable
    }

    /**
     * Loads both the project list and the user id in one task, whereas `refreshProjectsTable`
     * reloads only the list.
     */
    private fun refreshWindowData() {
        if (!isLoggedIn()) {
            return
        }
        executeGetWindowDataTask()
    }

    private fun refreshProjectsTable() {
        if (!isLoggedIn()) {
            return
        }
        executeGetProjectListTask()
    }

    /**
     * Uses the same UpdateProjectTask as an update; it differs only in its error text and in
     * storing the returned id as the current project.
     */
    internal fun executeCreateProjectTask(projectDto: ProjectDto) {

        if(!isLoggedIn()) {
            return
        }

        val task = UpdateProjectTask(authClient, projectDto)

        task.onRunning = EventHandler<WorkerStateEvent> {
            progressBar.show("loading")
        }
        task.onFailed = EventHandler<WorkerStateEvent> {
            showError(Messages.getString("project_creation_failed"), null, task.exception)
            progressBar.hide()
        }
        task.onSucceeded = EventHandler<WorkerStateEvent> {
            val projectOperationResult = task.get() as ProjectUpdateResultDto
            // Records the new id in the app context before the list reload, so the rest of the app
            // sees the created project even if the reload fails.
            appContext.setProjectId(projectOperationResult.id)
            progressBar.hide()
            refreshProjectsTable()
        }
        val th = Thread(task)
        th.isDaemon = true
        th.start()
    }

    /**
     * Failure shows the update error and hides the progress bar; success hides it and reloads the
     * list so the table shows the server's state.
     */
    internal fun executeUpdateProjectTask(projectDto: ProjectDto) {

        if(!isLoggedIn()) {
            return
        }

        val task = UpdateProjectTask(authClient, projectDto)

        task.onRunning = EventHandler<WorkerStateEvent> {
            progressBar.show("loading")
        }
        task.onFailed = EventHandler<WorkerStateEvent> {
            showError(Messages.getString("project_update_failed"), null, task.exception)
            progressBar.hide()
        }
        // The result is cast but not used; the cast would still throw if the task returned another
        // type.
        task.onSucceeded = EventHandler<WorkerStateEvent> {
            val projectOperationResult = task.get() as ProjectUpdateResultDto
            progressBar.hide()
            refreshProjectsTable()
        }
        val th = Thread(task)
        th.isDaemon = true
        th.start()
    }

    /**
     * Called only through `refreshWindowData`, which has already checked the login.
     */
    private fun executeGetWindowDataTask() {

        val task = GetWindowDataTask(authClient)

        task.onRunning = EventHandler<WorkerStateEvent> {
            progressBar.show("loading")
        }
        task.onFailed = EventHandler<WorkerStateEvent> {
            showError(Messages.getString("getting_data_failed"), null, task.exception)
            progressBar.hide()
        }
        // Task handlers run on the JavaFX Application Thread, so the table and user panel can be
        // changed here directly; task.get() returns at once because the task has finished.
        task.onSucceeded = EventHandler<WorkerStateEvent> {
            progressBar.hide()
            val panelData = task.get() as WindowData
            projectsTable.items = FXCollections.observableArrayList(panelData.projects)

            // Replaces the previous user so a sign-in as someone else shows the new id.
            contextUser = ContextUser(panelData.userId)

            this.userInfoPanel.setText(contextUser.userId)
        }
        val th = Thread(task)
        th.isDaemon = true
        th.start()
    }

    /**
     * Replaces the whole item list rather than merging, so rows removed on the server disappear
     * here.
     */
    private fun executeGetProjectListTask() {

        val task = GetProjectListTask(authClient)

        task.onRunning = EventHandler<WorkerStateEvent> {
            progressBar.show("loading")
        }
        task.onFailed = EventHandler<WorkerStateEvent> {
            showError(Messages.getString("getting_data_failed"), null, task.exception)
            progressBar.hide()
        }
        task.onSucceeded = EventHandler<WorkerStateEvent> {
            progressBar.hide()
            // The cast is unchecked for the element type; a list of another type would only fail
            // when the table reads a row.
            val panelData = task.get() as List<ProjectDto>
            projectsTable.items = FXCollections.observableArrayList(panelData)
        }
        val th = Thread(task)
        th.isDaemon = true
        th.start()
    }

    /**
     * Does no login check; the caller gets the loaded project through `onSucceedAction`, which
     * runs on the FX thread before the progress bar is hidden.
     */
    internal fun executeGetProjectTask(projectId: String, onSucceedAction: (result: ProjectDto) -> Unit) {

        val task = GetProjectTask(authClient, projectId)

        task.onRunning = EventHandler<WorkerStateEvent> {
            progressBar.show("loading")
        }
        task.onFailed = EventHandler<WorkerStateEvent> {
            showError(Messages.getString("getting_data_failed"), null, task.exception)
            progressBar.hide()
        }
        task.onSucceeded = EventHandler<WorkerStateEvent> {
            val projectDto = task.get() as ProjectDto
            onSucceedAction(projectDto)
            progressBar.hide()
        }
        val th = Thread(task)
        th.isDaemon = true
        th.start()
    }

    /**
     * Started from the sign-in panel's callback; this task never touches `progressBar`, because
     * its own progress panel replaces the content instead.
     */
    private fun executeSignInTask() {

        val task = SignInTask(authClient)

        // The progress panel gets the task so its action can cancel it, which leads to onCancelled
        // below.
        task.onRunning = EventHandler<WorkerStateEvent> {
            showSignInProgressPanel(task)
        }
        // Both failure and cancel sign out to clear any partial session, then offer the sign-in
        // panel again.
        task.onFailed = EventHandler<WorkerStateEvent> {
            logger.error(task.exception.message, task.exception)
            authClient.signOut()
            showSignInPanel()
        }
        task.onCancelled = EventHandler<WorkerStateEvent> {
            logger.info("SignInTask cancelled")
            authClient.signOut()
            showSignInPanel()
        }
        // Shows the main view before loading, so the load's progress bar and results appear over
        // the restored panel.
        task.onSucceeded = EventHandler<WorkerStateEvent> {
            showMainPanel()
            refreshWindowData()
        }
        val th = Thread(task)
        th.isDaemon = true
        th.start()
    }

    /**
     * Has a side effect: a missing login replaces the content with the sign-in panel, so callers
     * simply return on false.
     */
    private fun isLoggedIn():Boolean {
        val isLoggedIn = authClient.isLoggedIn()
        if(!isLoggedIn) {
            showSignInPanel()
        }
        return isLoggedIn
    }

    private fun showMainPanel() {
        children.clear()
        // The panel is re-enabled before it is shown again.
        mainPanel.isDisable = false
        children.add(mainPanel)
        // toggling always-on-top brings the window to the front
        parentWindow.isAlwaysOnTop = true
        parentWindow.isAlwaysOnTop = false
    }

    /**
     * Public so the sign-in flow can show it; each call builds a new panel bound to the given
     * task.
     */
    fun showSignInProgressPanel(signInTask: SignInTask) {
        val signInProgressPanel = SignInProgressPanel(SignInProgressAction(signInTask))
        children.clear()
        children.add(signInProgressPanel)
    }

    /**
     * Passes `executeSignInTask` as the callback, so every sign-in attempt starts a new task and
     * thread.
     */
    fun showSignInPanel() {
        val signInPanel = SignInPanel(::executeSignInTask)
        children.clear()
        children.add(signInPanel)
    }

    private fun createContextActionPanel():VBox {

        val refreshButton = Button(Messages.getString("refresh"))
        // An unbounded max width lets each button stretch to the VBox width, so all three are
        // equally wide.
        refreshButton.maxWidth = Double.MAX_VALUE
        refreshButton.onAction = EventHandler {
            refreshProjectsTable()
        }

        val updateButton = Button(Messages.getString("update_project"))
        updateButton.maxWidth = Double.MAX_VALUE
        // Like the toolbar handler, it gets this panel to reach the internal task methods.
        updateButton.onAction = UpdateProjectActionHandler(this)

        val testButton = Button("Test")
        testButton.maxWidth = Double.MAX_VALUE
        testButton.onAction = EventHandler {
            showTestDialog()
        }

        val actionsBox = VBox()
        actionsBox.spacing = 10.0
        actionsBox.children.addAll(refreshButton, updateButton, testButton)
        return actionsBox
    }

    /**
     * Builds a dialog for sending raw JSON to the cloud URL: a preset is picked in the combo box,
     * edited in the query area, and sent with the button. The pretty-printed reply appears in the
     * read-only response area.
     */
    private fun showTestDialog() {

        val alert = Alert(Alert.AlertType.INFORMATION)
        alert.initOwner(this.scene.window)
        alert.title = "Response content"
        alert.headerText = null
        alert.contentText = "Response content:"
        alert.initOwner(parentWindow)

        val queryLabel = Label("Query:")
        val options = FXCollections.observableArrayList("SYNC", "QUERY", "EXECUTE")
        val querytextArea = TextArea()
        querytextArea.isEditable = true
        querytextArea.isWrapText = true
        querytextArea.maxWidth = java.lang.Double.MAX_VALUE
        querytextArea.maxHeight = java.lang.Double.MAX_VALUE
        GridPane.setHgrow(querytextArea, Priority.ALWAYS)
        GridPane.setVgrow(querytextArea, Priority.ALWAYS)
        val comboBox = ComboBox<String>(options)
        // Choosing a preset overwrites any text typed into the query area.
        comboBox.onAction = EventHandler<ActionEvent> {
            querytextArea.text = getQueryString(comboBox.value)
        }

        val responseLabel = Label("Response:")
        val responseTextArea = TextArea()
        responseTextArea.isEditable = false
        responseTextArea.isWrapText = true
        responseTextArea.maxWidth = java.lang.Double.MAX_VALUE
        responseTextArea.maxHeight = java.lang.Double.MAX_VALUE
        GridPane.setHgrow(responseTextArea, Priority.ALWAYS)
        GridPane.setVgrow(responseTextArea, Priority.ALWAYS)

        val sendButton = Button("Send")
        sendButton.onAction = EventHandler {
            responseTextArea.text = "Processing ..."
            // Runs on the FX thread inside the click handler, so "Processing ..." is replaced only
            // once the request returns.
            val response = executeRequest(querytextArea.text)

            val parser = JsonParser()
            val gson = GsonBuilder().setPrettyPrinting().create()

            // The response is parsed as JSON before display, so a non-JSON reply, such as the
            // status text returned for an error code, fails here.
            val el = parser.parse(response)
            val responseContentFormatted = gson.toJson(el)
            responseTextArea.text = responseContentFormatted
        }

        val expContent = GridPane()
        expContent.maxWidth = java.lang.Double.MAX_VALUE
        expContent.add(queryLabel, 0, 0)
        expContent.add(comboBox, 0, 1)

        expContent.add(querytextArea, 0, 2)
        expContent.add(sendButton, 1, 2)
        expContent.add(responseLabel, 0, 3)

        expContent.add(responseTextArea, 0, 4)

        alert.dialogPane.expandableContent = expContent
        alert.dialogPane.isExpanded = true

        alert.showAndWait()
    }

    /**
     * Posts the body as application/json with the session's request factory, so the request
     * carries whatever auth that factory adds.
     */
    private fun executeRequest(body: String): String {
        val url = CloudUrl("")
        val content = InputStreamContent("application/json", ByteArrayInputStream(body.toByteArray()))
        val httpRequest = authClient.requestFactory.buildPostRequest(url, content)
        val response = httpRequest.execute()

        val statusCode = response.statusCode

        // For a status outside 2xx the caller gets the status message and code as plain text
        // instead of the body, for example "Not Found 404".
        if(statusCode !in 200..299) {
            return response.statusMessage + " " + response.statusCode
        }
        return response.parseAsString()
    }

    /**
     * Maps a combo box value to a fixed JSON template and returns it re-indented by Gson, so the
     * text area shows the same formatting whatever the source literal used.
     */
    private fun getQueryString(type:String): String {
        val sync = "{\n\t\"requestId\": \"1234\", \n\t\"agentUserId\": \"test.user@mail.example\",\n\t\"inputs\": [\n\t\t{\n\t\t\t\"intent\": \"action.devices.SYNC\"\n\t\t}\n\t]\n}"
        val query = "{\n  \"requestId\": \"ff36a3cc-ec34-11e6-b1a0-64510650abcf\",\n  \"inputs\": [{\n    \"intent\": 'action.devices.QUERY',\n    \"payload\": {\n      \"devices\": [{\n        \"id\": \"220000001/DOU3109\",\n        \"customData\": {\n          \"projectId\": \"9e3cce72-382c-4775-be6b-c972092cf988\"\n        }\n      }]\n    }\n  }]\n}"
        val execute = "{\n  \"requestId\": \"ff36a3cc-ec34-11e6-b1a0-64510650abcf\",\n  \"inputs\": [{\n    \"intent\": \"action.devices.EXECUTE\",\n    \"payload\": {\n      \"commands\": [{\n        \"devices\": [{\n          \"id\": \"220000001/DOU3109\",\n          \"customData\": {\n            \"projectId\": \"9e3cce72-382c-4775-be6b-c972092cf988\"\n          }\n        }],\n        \"execution\": [{\n          \"command\": \"action.devices.commands.OnOff\",\n          \"params\": {\n            \"on\": true\n          }\n        }]\n      }]\n    }\n  }]\n}"
        // Only the three values offered in the combo box have templates; any other value takes the
        // else branch.
        val requestContent = when(type) {
            "EXECUTE" -> execute
            "SYNC" -> sync
            "QUERY" -> query
            else -> {""}
        }
        val parser = JsonParser()
        val gson = GsonBuilder().setPrettyPrinting().create()

        val el = parser.parse(requestContent)
        val responseContentFormatted = gson.toJson(el)
        return responseContentFormatted
    }

    /**
     * Logs the full exception, then shows a non-blocking alert over the panel's window; a null
     * title falls back to the localized "error" text.
     */
    private fun showError(message: String, title: String?, e: Throwable) {
        logger.error(message, e)
        // Puts the exception message on its own line, for example "getting_data_failed" text, a
        // newline, then the cause; a null message is rendered as the text null by the template.
        val guiMessage = "$message\n${e.message}"
        val alert = Alert(Alert.AlertType.ERROR, guiMessage, ButtonType.OK)
        alert.headerText = null
        if (title == null) {
            alert.title = Messages.getString("error")
        } else {
            alert.title = title
        }
        // Needs the panel to be in a scene, since `scene` is read here without a null check.
        alert.initOwner(this.scene.window)
        alert.show()
    }
}
