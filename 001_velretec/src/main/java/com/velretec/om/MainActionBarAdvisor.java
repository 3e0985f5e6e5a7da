/*
 * Builds the action bars of a workbench window. makeActions creates one instance of each command
 * action and registers most of them. The fill methods then read those same fields to lay out the
 * File, Edit, Tools, Window and Help menus, a network status item and one toolbar, so makeActions
 * must run first; the ActionBarAdvisor base class calls it before any fill method. Some entries
 * depend on the AppSettings development and MyVelretec flags. Every action placed on the toolbar
 * starts disabled, and four toolbar items start hidden until other code enables or shows them.
 */
package com.velretec.om;

import com.velretec.Messages;
import com.velretec.om.commands.PerspectiveAction;
import com.velretec.om.commands.clu.ConfigAction;
import com.velretec.om.commands.clu.DebugInfoAction;
import com.velretec.om.commands.clu.DiagnosticsAction;
import com.velretec.om.commands.clu.FlashAction;
import com.velretec.om.commands.clu.SimulateAction;
import com.velretec.om.commands.clu.StartAction;
import com.velretec.om.commands.clu.StopAction;
import com.velretec.om.commands.clu.TransferAction;
import com.velretec.om.commands.clu.UploadAction;
import com.velretec.om.commands.clu.transferconfig.PauseAction;
import com.velretec.om.commands.edition.ContentAssistAction;
import com.velretec.om.commands.edition.CopyAction;
import com.velretec.om.commands.edition.CutAction;
import com.velretec.om.commands.edition.DeleteAction;
import com.velretec.om.commands.edit.FindAction;
import com.velretec.om.commands.edition.PasteAction;
import com.velretec.om.commands.edition.RedoAction;
import com.velretec.om.commands.edition.SelectAllAction;
import com.velretec.om.commands.edition.UndoAction;
import com.velretec.om.commands.project.BackupAction;
import com.velretec.om.commands.file.ConnectAction;
import com.velretec.om.commands.file.ConnectionDiagramAction;
import com.velretec.om.commands.file.MonitorAction;
import com.velretec.om.commands.file.NewAction;
import com.velretec.om.commands.file.OpenAction;
import com.velretec.om.commands.file.OpenRecentAction;
import com.velretec.om.commands.file.SaveAction;
import com.velretec.om.commands.file.SaveAsAction;
import com.velretec.om.commands.file.ToolAction;
import com.velretec.om.commands.general.AboutAction;
import com.velretec.om.commands.general.NewContainerAction;
import com.velretec.om.commands.general.PropertiesAction;
import com.velretec.om.commands.general.RefreshAction;
import com.velretec.om.commands.general.SettingsAction;
import com.velretec.om.commands.general.TutorialAction;
import com.velretec.om.commands.general.UpdateAllAction;
import com.velretec.om.commands.general.UpdateDeviceAction;
import com.velretec.om.commands.general.UpdateProjectAction;
import com.velretec.om.commands.general.WorkspaceAction;
import com.velretec.om.commands.project.BuildAction;
import com.velretec.om.commands.project.CompileAction;
import com.velretec.om.commands.project.ImportAction;
import com.velretec.om.commands.project.NewVisualDiagramAction;
import com.velretec.om.commands.project.ReportAction;
import com.velretec.om.commands.project.ValidateAction;
import com.velretec.om.commands.features.ShortcutKey;
import com.velretec.om.commands.zoom.ZoomInAction;
import com.velretec.om.commands.zoom.ZoomOutAction;
import com.velretec.om.mygrenton.handler.MyVelretecLoginAction;
import com.velretec.om.mygrenton.handler.MyVelretecLogoutAction;
import com.velretec.om.scripts.ScriptsAction;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.StatusLineContributionItem;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.internal.ide.IDEWorkbenchMessages;

/**
 * Needed because the Window menu label comes from IDEWorkbenchMessages, which lives in an Eclipse
 * internal package and would otherwise raise discouraged-access warnings.
 */
@SuppressWarnings("restriction")
public class MainActionBarAdvisor extends ActionBarAdvisor {

    /**
     * Static, so it is shared by every window this advisor class builds. Each call to makeActions
     * puts its own window's action under the same key, replacing the entry from any earlier
     * window.
     */
    private static Map<String, Action> actionsById = new HashMap<>();
    /**
     * Id of the Tools menu manager, so code that looks up the menu by this id finds it.
     */
    private static final String TOOLS_MENU_ID = "toolsMenu";

    /**
     * Created in fillStatusLine and kept so the network status text has a fixed item to update.
     */
    private StatusLineContributionItem statusLineItem;
    private NewAction newAction; // File menu
    private OpenAction openAction;
    private OpenRecentAction openRecentAction;
    private SaveAction saveAction;
    private SaveAsAction saveAsAction;
    private BackupAction backupAction;
    private WorkspaceAction workspaceAction;
    /**
     * Created from ActionFactory rather than a project class, so it uses the workbench's own quit
     * behaviour; only its label and accelerator are changed.
     */
    private IWorkbenchAction quitAction;
    private UndoAction undoAction; // Edit menu
    private RedoAction redoAction;
    private CutAction cutAction;
    private CopyAction copyAction;
    private PasteAction pasteAction;
    private DeleteAction deleteAction;
    private SelectAllAction selectAllAction;
    private ContentAssistAction contentAssistAction;
    private FindAction findAction;
    private ConnectionDiagramAction connectionDiagramAction; // Tools menu
    private MonitorAction monitorAction;
    private UpdateAllAction updateAllAction;
    private UpdateProjectAction updateProjectAction;
    private UpdateDeviceAction updateDeviceAction;
    private UploadAction uploadAction;
    private TransferAction transferAction;
    private DiagnosticsAction diagnosticsAction;
    private ConfigAction configAction;

    private ToolAction toolAction;
    private AboutAction aboutAction;
    private DebugInfoAction debugInfoAction;
    private TutorialAction tutorialAction; // Help menu
    private IWorkbenchAction helpContentsAction;

    private IWorkbenchAction openNewWindowAction; // Window menu
    private PerspectiveAction perspectiveAction;

    private ConnectAction connectAction; // Toolbar actions
    private StopAction stopAction;
    private StartAction startAction;
    private PauseAction pauseAction;
    private FlashAction flashAction;

    private NewContainerAction newContainerAction;
    private ImportAction importAction;
    private NewVisualDiagramAction newVisualDiagramAction;
    private MyVelretecLoginAction myVelretecLoginAction;
    private MyVelretecLogoutAction myVelretecLogoutAction;
    private CompileAction compileAction;
    private BuildAction buildAction;
    private ZoomInAction zoomInAction;
    private ZoomOutAction zoomOutAction;
    private ScriptsAction scriptsAction;
    private ValidateAction validateAction;
    private RefreshAction refreshAction;
    private PropertiesAction propertiesAction;
    private SimulateAction simulateAction;
    private SettingsAction settingsAction;

    private ReportAction reportAction;

    protected MainActionBarAdvisor(IActionBarConfigurer configurer) {
        super(configurer);
    }

    /**
     * Creates and configures every action that the fill methods use. A field not assigned here
     * would still be null when a fill method adds it to a menu or toolbar.
     */
    @Override
    protected void makeActions(final IWorkbenchWindow window) {

        // File menu
        newAction = new NewAction(window);
        // The key code comes from the ShortcutKey enum, so menu accelerators are defined in one
        // place.
        newAction.setAccelerator(ShortcutKey.NEW.getKeyCode());
        // register hands the action to the base advisor. It joins the window's key binding support
        // and is disposed along with the advisor. Actions created below without this call get
        // neither.
        register(newAction);

        openAction = new OpenAction(window);
        openAction.setAccelerator(ShortcutKey.OPEN.getKeyCode());
        register(openAction);

        openRecentAction = new OpenRecentAction(window);
        openRecentAction.setAccelerator(ShortcutKey.OPEN_RECENT.getKeyCode());
        register(openRecentAction);

        saveAction = new SaveAction(window);
        saveAction.setAccelerator(ShortcutKey.SAVE.getKeyCode());
        register(saveAction);

        saveAsAction = new SaveAsAction(window);
        saveAsAction.setAccelerator(ShortcutKey.SAVE_AS.getKeyCode());
        register(saveAsAction);

        backupAction = new BackupAction(window);
        backupAction.setAccelerator(ShortcutKey.BACKUP.getKeyCode());
        register(backupAction);

        // Registered without an accelerator, so it is reached only through the File menu.
        workspaceAction = new WorkspaceAction(window);
        register(workspaceAction);

        quitAction = ActionFactory.QUIT.create(window);
        // Replaces the workbench's default quit label with the application's own message text.
        quitAction.setText(Messages.menu_file_lblExit);
        quitAction.setAccelerator(ShortcutKey.QUIT.getKeyCode());
        register(quitAction);

        // Edit menu
        undoAction = new UndoAction();
        undoAction.setAccelerator(ShortcutKey.UNDO.getKeyCode());
        register(undoAction);

        redoAction = new RedoAction();
        redoAction.setAccelerator(ShortcutKey.REDO.getKeyCode());
        register(redoAction);

        cutAction = new CutAction();
        cutAction.setAccelerator(ShortcutKey.CUT.getKeyCode());
        register(cutAction);

        copyAction = new CopyAction();
        copyAction.setAccelerator(ShortcutKey.COPY.getKeyCode());
        register(copyAction);

        pasteAction = new PasteAction();
        pasteAction.setAccelerator(ShortcutKey.PASTE.getKeyCode());
        register(pasteAction);

        deleteAction = new DeleteAction();
        deleteAction.setAccelerator(ShortcutKey.DELETE.getKeyCode());
        register(deleteAction);

        findAction = new FindAction();
        findAction.setAccelerator(ShortcutKey.FIND.getKeyCode());
        register(findAction);

        selectAllAction = new SelectAllAction();
        selectAllAction.setAccelerator(ShortcutKey.SELECT_ALL.getKeyCode());
        register(selectAllAction);

        contentAssistAction = new ContentAssistAction();
        contentAssistAction.setAccelerator(ShortcutKey.CONTENT_ASSIST.getKeyCode());
        register(contentAssistAction);

        // Tools menu
        connectionDiagramAction = new ConnectionDiagramAction(window);
        connectionDiagramAction.setAccelerator(ShortcutKey.CONNECTION_DIAGRAM.getKeyCode());
        register(connectionDiagramAction);

        monitorAction = new MonitorAction(window);
        monitorAction.setAccelerator(ShortcutKey.MONITOR.getKeyCode());
        register(monitorAction);

        // The update, upload, transfer, diagnostics and config actions are never registered. They
        // appear only as Tools menu entries, with no accelerator.
        updateAllAction = new UpdateAllAction(window);
        updateProjectAction = new UpdateProjectAction(window);
        updateDeviceAction = new UpdateDeviceAction(window);

        uploadAction = new UploadAction(window);
        transferAction = new TransferAction(window);
        diagnosticsAction = new DiagnosticsAction();
        configAction = new ConfigAction(window);
        configAction = new ConfigAction(window);

        toolAction = new ToolAction(window);
        aboutAction = new AboutAction(window);
        debugInfoAction = new DebugInfoAction(window);

        // Help menu
        helpContentsAction = ActionFactory.HELP_CONTENTS.create(window);
        helpContentsAction.setAccelerator(ShortcutKey.HELP.getKeyCode());
        register(helpContentsAction);
        tutorialAction = new TutorialAction(window);
        register(tutorialAction);

        zoomInAction = new ZoomInAction(window);
        register(zoomInAction);

        zoomOutAction = new ZoomOutAction(window);
        register(zoomOutAction);

        scriptsAction = new ScriptsAction(window);
        register(scriptsAction);

        simulateAction = new SimulateAction(window);
        register(simulateAction);

        // Commands from the toolbar
        stopAction = new StopAction(window);
        // Starts disabled, so Stop cannot be chosen before other code enables it.
        stopAction.setEnabled(false);
        register(stopAction);

        // Start and flash are built from the window's shell, while most other actions take the
        // window itself.
        startAction = new StartAction(window.getShell());
        register(startAction);

        // Not registered, since it is used only as a toolbar button.
        connectAction = new ConnectAction(window);

        flashAction = new FlashAction(window.getShell());
        register(flashAction);

        pauseAction = new PauseAction(window);
        // Pause also starts disabled; fillCoolBar disables it again when it creates its toolbar
        // item.
        pauseAction.setEnabled(false);
        register(pauseAction);

        newContainerAction = new NewContainerAction(window);
        // Disabled here as well as in createItem, so it stays unavailable even where it is used
        // outside the toolbar.
        newContainerAction.setEnabled(false);
        register(newContainerAction);
        // Only this action is stored in actionsById, under "com.velretec.om.newContainer".
        actionsById.put("com.velretec.om.newContainer", newContainerAction);

        // Add properties Action
        propertiesAction = new PropertiesAction(window);
        register(propertiesAction);

        // Refresh Action
        refreshAction = new RefreshAction(window);
        register(refreshAction);

        // Import, new visual diagram, compile, build, report, the MyVelretec actions and validate
        // are not registered. Most appear only on the toolbar.
        importAction = new ImportAction(window);
        newVisualDiagramAction = new NewVisualDiagramAction(window);
        compileAction = new CompileAction(window);
        buildAction = new BuildAction(window);

        // Report Action
        reportAction = new ReportAction(window);

        // MyVelretec Actions
        myVelretecLoginAction = new MyVelretecLoginAction();
        myVelretecLogoutAction = new MyVelretecLogoutAction();

        // Validate Action
        validateAction = new ValidateAction(window);

        // Workbench-provided action for opening a second window. A second window runs makeActions
        // again and replaces the actionsById entry.
        openNewWindowAction = ActionFactory.OPEN_NEW_WINDOW.create(window);
        register(openNewWindowAction);
        perspectiveAction = new PerspectiveAction(window);
        register(perspectiveAction);

        settingsAction = new SettingsAction(window);
        register(settingsAction);
    }

    @Override
    protected void fillMenuBar(IMenuManager menuBar) {
        // The id "file" matches the workbench's standard File menu id, so contributions aimed at
        // that id land in this menu.
        MenuManager fileMenu = new MenuManager("&" + Messages.menu_lblFile, "file");
        menuBar.add(fileMenu);
        fileMenu.add(newAction);
        fileMenu.add(new Separator());
        fileMenu.add(openAction);
        fileMenu.add(openRecentAction);
        fileMenu.add(new Separator());
        fileMenu.add(saveAction);
        fileMenu.add(saveAsAction);
        fileMenu.add(new Separator());
        fileMenu.add(backupAction);
        fileMenu.add(workspaceAction);
        fileMenu.add(new Separator());
        fileMenu.add(quitAction);

        // Separators split the Edit menu into undo/redo, clipboard, delete, select-all and
        // find/content-assist groups.
        MenuManager editMenu = new MenuManager("&" + Messages.menu_lblEdit, "edit");
        menuBar.add(editMenu);
        editMenu.add(undoAction);
        editMenu.add(redoAction);
        editMenu.add(new Separator());
        editMenu.add(cutAction);
        editMenu.add(copyAction);
        editMenu.add(pasteAction);
        editMenu.add(new Separator());
        editMenu.add(deleteAction);
        editMenu.add(new Separator());
        editMenu.add(selectAllAction);

        editMenu.add(new Separator());
        editMenu.add(findAction);
        editMenu.add(contentAssistAction);

        MenuManager toolsMenu = new MenuManager("&" + Messages.menu_lblTools, TOOLS_MENU_ID);
        menuBar.add(toolsMenu);
        toolsMenu.add(connectionDiagramAction);

        toolsMenu.add(new Separator());
        // The three update actions sit in their own submenu under the Tools menu rather than
        // directly in it.
        MenuManager updateMenu = new MenuManager("&" + Messages.common_lblInterfacesBase, "update");
        updateMenu.add(updateProjectAction);
        updateMenu.add(updateDeviceAction);
        updateMenu.add(updateAllAction);
        toolsMenu.add(updateMenu);

        toolsMenu.add(new Separator());
        toolsMenu.add(transferAction);
        // Upload appears only in development builds. In other builds the action exists but has no
        // menu entry.
        if (AppSettings.isDevelopment()) {
            toolsMenu.add(uploadAction);
        }

        toolsMenu.add(diagnosticsAction);
        toolsMenu.add(new Separator());

        toolsMenu.add(configAction);
        toolsMenu.add(toolAction);
        toolsMenu.add(aboutAction);
        // Debug info, like upload, is shown only when AppSettings reports a development build.
        if (AppSettings.isDevelopment()) {
            toolsMenu.add(debugInfoAction);
        }
        // Window menu
        menuBar.add(new MenuManager(IDEWorkbenchMessages.Workbench_window, "window"));
        // Help menu
        MenuManager helpMenu = new MenuManager("&" + Messages.menu_lblHelp, "help");
        menuBar.add(helpMenu);
        helpMenu.add(tutorialAction);

    }

    @Override
    protected void fillStatusLine(IStatusLineManager statusLine) {
        super.fillStatusLine(statusLine);
        // Add network interface status item
        statusLineItem = new StatusLineContributionItem(NetworkStatusUpdater.NETWORK_STATUS_ITEM_ID, -1);
        // Shows "N/A" after the network label until something sets the real interface status.
        statusLineItem.setText(Messages.networkInterface + " N/A");
        statusLine.add(statusLineItem);
    }

    @Override
    protected void fillCoolBar(ICoolBarManager coolBar) {

        // FLAT draws buttons without raised borders. RIGHT places each button's text to the right
        // of its image.
        IToolBarManager toolbar = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
        coolBar.add(new ToolBarContributionItem(toolbar, "main"));

        // createItem disables each action as it wraps it. The item shares the same Action object
        // used by menus and key bindings, so refresh, simulate, zoom out, scripts and settings
        // also turn disabled here even where makeActions left them enabled.
        ActionContributionItem connectItem = createItem(connectAction);
        ActionContributionItem flashItem = createItem(flashAction);
        ActionContributionItem startItem = createItem(startAction);
        ActionContributionItem pauseItem = createItem(pauseAction);

        ActionContributionItem newContainer = createItem(newContainerAction);
        ActionContributionItem simulateItem = createItem(simulateAction);
        ActionContributionItem zoomOutItem = createItem(zoomOutAction);
        ActionContributionItem scriptsItem = createItem(scriptsAction);

        ActionContributionItem refreshItem = createItem(refreshAction);
        ActionContributionItem importItem = createItem(importAction);
        ActionContributionItem newVisualDiagramItem = createItem(newVisualDiagramAction);
        ActionContributionItem myVelretecLoginItem = createItem(myVelretecLoginAction);
        ActionContributionItem myVelretecLogoutItem = createItem(myVelretecLogoutAction);
        ActionContributionItem compileItem = createItem(compileAction);
        ActionContributionItem buildItem = createItem(buildAction);
        ActionContributionItem settingsItem = createItem(settingsAction);
        ActionContributionItem reportItem = createItem(reportAction);

        // Separators split the toolbar into groups: connect/flash, start/pause, the diagram tools,
        // project actions, then settings/report.
        toolbar.add(connectItem);
        toolbar.add(flashItem);
        toolbar.add(new Separator());
        toolbar.add(startItem);
        toolbar.add(pauseItem);
        toolbar.add(new Separator());
        toolbar.add(newContainer);
        toolbar.add(simulateItem);
        toolbar.add(zoomOutItem);
        toolbar.add(scriptsItem);

        toolbar.add(new Separator());
        toolbar.add(refreshItem);
        toolbar.add(importItem);
        toolbar.add(newVisualDiagramItem);
        toolbar.add(compileItem);
        toolbar.add(buildItem);
        // The items are created in either case, which also disables their actions. They are added
        // to the toolbar only when MyVelretec is on.
        if (AppSettings.isMyVelretec()) {
            toolbar.add(myVelretecLoginItem);
        }
        if (AppSettings.isMyVelretec()) {
            toolbar.add(myVelretecLogoutItem);
        }
        toolbar.add(new Separator());
        toolbar.add(settingsItem);
        toolbar.add(reportItem);
        toolbar.add(new Separator());

        // These four items stay in the toolbar but are hidden. Other code can show them later
        // without re-adding them. The login and logout calls act on items that were never added
        // unless MyVelretec is on.
        myVelretecLoginItem.setVisible(false);
        myVelretecLogoutItem.setVisible(false);
        reportItem.setVisible(false);
        scriptsItem.setVisible(false);
    }

    /**
     * Wraps an action for the toolbar and always disables it first, so every toolbar button starts
     * greyed out until other code enables its action.
     */
    private ActionContributionItem createItem(Action action2) {
        action2.setEnabled(false);
        return new ActionContributionItem(action2);
    }

}
