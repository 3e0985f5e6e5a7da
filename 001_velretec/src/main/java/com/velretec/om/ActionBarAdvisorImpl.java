/*
 * Builds the menu bar, main toolbar and status line for one workbench window. The base
 * ActionBarAdvisor calls makeActions first, which creates every action, sets most accelerators and
 * registers most actions. fillMenuBar and fillCoolBar then only place the instances held in
 * fields, so they rely on makeActions having run. Each toolbar item goes through createActionItem,
 * which disables its action, and four items are then hidden while staying in the toolbar manager.
 * Some entries appear only when AppPaths reports development mode or the interface feature as
 * enabled.
 */
package com.velretec.om;

import com.velretec.Messages;
import com.velretec.om.commands.clu.AddPeripheryAction;
import com.velretec.om.commands.clu.AssignInactiveIoAction;
import com.velretec.om.commands.clu.CleanCluAction;
import com.velretec.om.commands.clu.CopyVirtualObjectAction;
import com.velretec.om.commands.clu.DiagnosticViewCommand;
import com.velretec.om.commands.clu.SendCluCommandAction;
import com.velretec.om.commands.general.AboutAction;
import com.velretec.om.commands.clu.UpgradeCluFirmwareAction;
import com.velretec.om.commands.clu.ResetProjectKeyAction2;
import com.velretec.om.commands.clu.transferconfig.SendChangedCluAction;
import com.velretec.om.commands.SaveEditorAction;
import com.velretec.om.commands.edition.ContentAssistAction;
import com.velretec.om.commands.edition.CopyAction;
import com.velretec.om.commands.edition.CutAction;
import com.velretec.om.commands.edition.DeleteAction;
import com.velretec.om.commands.edition.FindAndReplaceAction;
import com.velretec.om.commands.edition.PasteAction;
import com.velretec.om.commands.edition.RedoAction;
import com.velretec.om.commands.edition.SelectAllAction;
import com.velretec.om.commands.edition.UndoAction;
import com.velretec.om.commands.general.FeedbackAction;
import com.velretec.om.commands.general.HelpDocumentationAction;
import com.velretec.om.commands.general.NewContainerAction;
import com.velretec.om.commands.general.ReloadInterfacesAction;
import com.velretec.om.commands.general.ShowBackupsAction;
import com.velretec.om.commands.general.UpdateInterfacesAction;
import com.velretec.om.commands.general.UpdateInterfacesFromFileCommand;
import com.velretec.om.commands.interfaces.ExportInterfaceCommand;
import com.velretec.om.commands.project.BackupProjectAction;
import com.velretec.om.commands.project.CluDiscoveryAction;
import com.velretec.om.commands.project.NewProjectAction;
import com.velretec.om.commands.project.OpenProjectAction;
import com.velretec.om.commands.project.OpenRecentProjectAction;
import com.velretec.om.commands.project.SaveProjectAction;
import com.velretec.om.commands.project.SaveProjectAsAction;
import com.velretec.om.commands.project.SmartDiagramAction;
import com.velretec.om.commands.project.SystemMonitorAction;
import com.velretec.om.commands.project.DiagnosticCluAction;
import com.velretec.om.commands.script.CopyScriptAction;
import com.velretec.om.commands.script.NewScriptAction;
import com.velretec.om.commands.support.AcceleratorKey;
import com.velretec.om.dragdrop.NetworkInterfaceMouseListener;
import com.velretec.om.editors.StatusLineLabel;
import com.velretec.om.mygrenton.handler.AddInterfaceAction;
import com.velretec.om.mygrenton.handler.CopyInterfaceAction;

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
 * An action bar advisor is responsible for creating, adding, and disposing of the actions added to a workbench window. Each window will be
 * populated with new actions.
 */
public class ActionBarAdvisorImpl extends ActionBarAdvisor {

    /**
     * Held by each window's advisor. makeActions fills it with that window's actions.
     */
    private Map<String, Action>	actionsById				= new HashMap<String, Action>();

    /**
     * Id of the Tools menu manager; the File, Edit, Update, Window and Help menus use inline
     * string ids instead.
     */
    private static final String			TOOLS_MENU_ID			= "toolsMenu"; //$NON-NLS-1$

    // Status Line
    private StatusLineLabel				statusLine;

    // Actions - important to allocate these only in makeActions, and then use
    // them in the fill methods. This ensures that the actions aren't recreated
    // when fillActionBars is called with FILL_PROXY.

    // Base UI
    // ---- File menu ----
    private NewProjectAction			newAction;
    private OpenProjectAction			openAction;
    private OpenRecentProjectAction		openRecentAction;
    private SaveProjectAction			saveAction;
    private SaveProjectAsAction			saveAsAction;
    private BackupProjectAction			backupAction;
    private ShowBackupsAction			restoreBackupAction;
    /**
     * Comes from ActionFactory rather than a project class; as an IWorkbenchAction it has a
     * dispose method, which the base advisor calls for registered actions when the window's action
     * bars are disposed.
     */
    private IWorkbenchAction			quitAction;
    // ---- Edit menu ----
    private UndoAction undoAction;
    private RedoAction redoAction;
    private CutAction cutAction;
    private CopyAction copyAction;
    private PasteAction pasteAction;
    private DeleteAction deleteAction;
    private FindAndReplaceAction findAction;
    private SelectAllAction selectAllAction;
    private ContentAssistAction contentAssistAction;

    // ---- Tools menu ----
    private SmartDiagramAction			smartDiagramAction;
    private SystemMonitorAction			monitorAction;

    // ---- Update menu ----

	private ReloadInterfacesAction			reloadInterfacesAction;
    /**
     * The fields from reloadInterfacesAction through aboutAction are created in makeActions
     * without register; fillMenuBar places them only in the Tools menu or its interfaces submenu,
     * and sendCommandAction only in development mode.
     */
    private UpdateInterfacesAction				updateAllAction;
    private UpdateInterfacesFromFileCommand updateSelectedAction;
    private UpgradeCluFirmwareAction	upgradeFirmwareAction;
	private DiagnosticViewCommand		diagnosticAction;
	private ResetProjectKeyAction2      resetKeyAction;
	private DiagnosticCluAction        diagnosticCluAction;
    private SendCluCommandAction        sendCommandAction;
    private AboutAction                 aboutAction;


    // ---- Help menu ----
    private HelpDocumentationAction		helpAction;
    /**
     * helpContentsAction, openNewWindowAction and saveEditorAction are created and registered in
     * makeActions but are not added to any menu or to the toolbar by this class.
     */
    private IWorkbenchAction			helpContentsAction;
    private IWorkbenchAction			openNewWindowAction;
    private SaveEditorAction			saveEditorAction;


    // Main tool bar
	private CluDiscoveryAction discoveryAction;
	/**
	 * Most of these back main toolbar items wrapped in fillCoolBar; exportAction is registered but
	 * is not put on the toolbar.
	 */
	private CleanCluAction cluSearchAction;
	private SendChangedCluAction sendChangedAction;
	private AssignInactiveIoAction assignInactiveAction;
	private NewContainerAction	newContainerAction;
	private AddInterfaceAction mygrentonOne;
	private CopyInterfaceAction mygrentonTwo;
	private NewScriptAction		newScriptAction;
	private CopyScriptAction	copyScriptAction;
	private CopyVirtualObjectAction	copyVirtualAction;
	private ExportInterfaceCommand	    exportAction;
	private AddPeripheryAction  addPeripheryAction;
	private FeedbackAction feedbackAction;

    /**
     * Only passes the configurer to ActionBarAdvisor; no action exists until makeActions runs.
     */
    protected ActionBarAdvisorImpl(IActionBarConfigurer configurer) {
        super(configurer);
    }

    /**
     * Runs before the fill methods whenever the bars are not filled as a proxy. Most blocks follow
     * one order: construct the action, set its accelerator from the matching AcceleratorKey
     * constant, then register it. register hands the action to the configurer as a global action
     * and keeps it so the base class can release it with the window. Actions that skip register,
     * such as discoveryAction and the two interface actions, are still placed by fillCoolBar.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void makeActions(final IWorkbenchWindow window) {
        // BASE
        // file
        newAction = new NewProjectAction(window);
        // setAccelerator takes the key code from the AcceleratorKey constant; the same pattern
        // repeats below for every action that has a shortcut.
        newAction.setAccelerator(AcceleratorKey.NEW.getAccelerator());
        register(newAction);

        openAction = new OpenProjectAction(window);
        openAction.setAccelerator(AcceleratorKey.OPEN.getAccelerator());
        register(openAction);

        openRecentAction = new OpenRecentProjectAction(window);
        openRecentAction.setAccelerator(AcceleratorKey.OPEN_RECENT.getAccelerator());
        register(openRecentAction);

        saveAction = new SaveProjectAction(window);
        saveAction.setAccelerator(AcceleratorKey.SAVE.getAccelerator());
        register(saveAction);

        saveAsAction = new SaveProjectAsAction(window);
        saveAsAction.setAccelerator(AcceleratorKey.SAVE_AS.getAccelerator());
        register(saveAsAction);

		backupAction = new BackupProjectAction(window);
		backupAction.setAccelerator(AcceleratorKey.BACKUP.getAccelerator());
		register(backupAction);

		// Unlike the other File actions, the backups action gets no accelerator and is only
		// registered.
		restoreBackupAction = new ShowBackupsAction(window);
		register(restoreBackupAction);

        // Workbench quit action; its default label is replaced by the text from Messages before it
        // is registered.
        quitAction = ActionFactory.QUIT.create(window);
        quitAction.setText(Messages.menu_file_lblExit);
        quitAction.setAccelerator(AcceleratorKey.QUIT.getAccelerator());
        register(quitAction);

        // edition
        undoAction = new UndoAction();
        // The edit actions are built with no window argument, unlike the file and tool actions
        // around them.
        undoAction.setAccelerator(AcceleratorKey.UNDO.getAccelerator());
        register(undoAction);

        redoAction = new RedoAction();
        redoAction.setAccelerator(AcceleratorKey.REDO.getAccelerator());
        register(redoAction);

        cutAction = new CutAction();
        cutAction.setAccelerator(AcceleratorKey.CUT.getAccelerator());
        register(cutAction);

        copyAction = new CopyAction();
        copyAction.setAccelerator(AcceleratorKey.COPY.getAccelerator());
        register(copyAction);

        pasteAction = new PasteAction();
        pasteAction.setAccelerator(AcceleratorKey.PASTE.getAccelerator());
        register(pasteAction);

        deleteAction = new DeleteAction();
        deleteAction.setAccelerator(AcceleratorKey.DELETE.getAccelerator());
        register(deleteAction);

        findAction = new FindAndReplaceAction();
        findAction.setAccelerator(AcceleratorKey.FIND.getAccelerator());
        register(findAction);

        selectAllAction = new SelectAllAction();
        selectAllAction.setAccelerator(AcceleratorKey.SELECT_ALL.getAccelerator());
        register(selectAllAction);

        contentAssistAction = new ContentAssistAction();
        contentAssistAction.setAccelerator(AcceleratorKey.CONTENT_ASSIST.getAccelerator());
        register(contentAssistAction);

        // tools
        smartDiagramAction = new SmartDiagramAction(window);
        // The shortcut comes from CONNECTION_DIAGRAM, not from a constant named after the action.
        smartDiagramAction.setAccelerator(AcceleratorKey.CONNECTION_DIAGRAM.getAccelerator());
        register(smartDiagramAction);

        // system monitor
        monitorAction = new SystemMonitorAction(window);
        monitorAction.setAccelerator(AcceleratorKey.MONITOR.getAccelerator());
        register(monitorAction);

        // None of these Tools actions gets an accelerator here.
        reloadInterfacesAction = new ReloadInterfacesAction(window);
        updateAllAction = new UpdateInterfacesAction(window);
        updateSelectedAction = new UpdateInterfacesFromFileCommand(window);
        upgradeFirmwareAction = new UpgradeCluFirmwareAction(window);
        diagnosticAction = new DiagnosticViewCommand();
        resetKeyAction = new ResetProjectKeyAction2(window);
        resetKeyAction = new ResetProjectKeyAction2(window);
        diagnosticCluAction = new DiagnosticCluAction(window);
        sendCommandAction = new SendCluCommandAction(window);
        aboutAction = new AboutAction(window);
        // help
        helpContentsAction = ActionFactory.HELP_CONTENTS.create(window);
        helpContentsAction.setAccelerator(AcceleratorKey.HELP.getAccelerator());
        register(helpContentsAction);

        // helpAction has no accelerator and is the only item fillMenuBar puts in the Help menu.
        helpAction = new HelpDocumentationAction(window);
        register(helpAction);

		// script
		newScriptAction = new NewScriptAction(window);
		register(newScriptAction);

		// copyScriptAction and copyVirtualAction are registered and put on the toolbar, where
		// fillCoolBar then hides them.
		copyScriptAction = new CopyScriptAction(window);
		register(copyScriptAction);

		copyVirtualAction = new CopyVirtualObjectAction(window);
		register(copyVirtualAction);

		addPeripheryAction = new AddPeripheryAction(window);
		register(addPeripheryAction);

		// Built from the window's Shell rather than from the window itself.
		cluSearchAction = new CleanCluAction(window.getShell());
		register(cluSearchAction);

		// discoveryAction is not registered, yet fillCoolBar places it first on the toolbar.
		discoveryAction = new CluDiscoveryAction(window);

		assignInactiveAction = new AssignInactiveIoAction(window);
		register(assignInactiveAction);

		sendChangedAction = new SendChangedCluAction(window);
		// Starts disabled here; createActionItem disables it again when fillCoolBar wraps it, so
		// it stays off until other code enables it.
		sendChangedAction.setEnabled(false);
		register(sendChangedAction);

		newContainerAction = new NewContainerAction(window);
		newContainerAction.setEnabled(false);
		register(newContainerAction);
		// Stored under a fixed string id; it is the only entry this class puts in actionsById.
		actionsById.put("com.velretec.om.newContainer", newContainerAction);

		exportAction = new ExportInterfaceCommand(window);
		register(exportAction);

		// The two interface actions take no constructor argument and are not registered;
		// fillCoolBar adds them only when the feature flag is on and hides them either way.
		mygrentonOne = new AddInterfaceAction();

		mygrentonTwo = new CopyInterfaceAction();

		// Workbench action from ActionFactory; registering it lets the base advisor track and
		// dispose it.
		openNewWindowAction = ActionFactory.OPEN_NEW_WINDOW.create(window);
		register(openNewWindowAction);
		
		saveEditorAction = new SaveEditorAction(window);
		register(saveEditorAction);
		
		feedbackAction = new FeedbackAction(window);
		register(feedbackAction);
    }

    /**
     * Menus go onto the bar in the order File, Edit, Tools, Window, Help. Each label except Window
     * is prefixed with &, which marks a mnemonic: a label Tools becomes &Tools, which underlines T
     * and lets Alt+T open the menu. Separators split each menu into groups.
     */
    @Override
    protected void fillMenuBar(IMenuManager menuBar) {
        // The second argument is the menu id, which identifies this menu within the menu bar
        // manager.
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
		fileMenu.add(restoreBackupAction);
        fileMenu.add(new Separator());
        fileMenu.add(quitAction);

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
        // The connection diagram action sits alone above the first separator.
        toolsMenu.add(smartDiagramAction);
        toolsMenu.add(new Separator());
        // The interfaces submenu takes the common interfaces label as text and update as id; it is
        // filled completely before being added to Tools.
        String lblUpdate = Messages.common_lblInterfacesBase;
        MenuManager toolsUpdateMenu = new MenuManager("&" + lblUpdate, "update");
        toolsUpdateMenu.add(updateAllAction);
        toolsUpdateMenu.add(updateSelectedAction);
        toolsUpdateMenu.add(reloadInterfacesAction);
        toolsMenu.add(toolsUpdateMenu);
        toolsMenu.add(new Separator());
        // Firmware upgrade and the diagnostic view form one group, followed by reset key and CLU
        // diagnostics.
        toolsMenu.add(upgradeFirmwareAction);
        toolsMenu.add(diagnosticAction);
		toolsMenu.add(new Separator());
  		toolsMenu.add(resetKeyAction);
        toolsMenu.add(diagnosticCluAction);
		// sendCommandAction appears only in development mode, between diagnosticCluAction and
		// aboutAction.
		if (AppPaths.isDevelopmentMode()) {
			toolsMenu.add(sendCommandAction);
		}
		// About closes the Tools menu, as in MainActionBarAdvisor.
		toolsMenu.add(aboutAction);
		
        // The label comes from the Eclipse IDE message bundle, has no added mnemonic, and this
        // class adds no items to the menu.
        MenuManager windowMenu = new MenuManager(IDEWorkbenchMessages.Workbench_window, "window"); //$NON-NLS-1$
        menuBar.add(windowMenu);
        
		MenuManager helpMenu = new MenuManager("&" + Messages.menu_lblHelp, "help");
		menuBar.add(helpMenu);
		// This is the only item added to the Help menu here.
		helpMenu.add(helpAction);

    }

    @Override
    protected void fillStatusLine(IStatusLineManager status) {
        // The base class is called first, then one label contribution is added.
        super.fillStatusLine(status);
        // statusLine is assigned here, not in makeActions, so it stays null until the status line
        // has been filled; the contribution carries ProjectInitializer.STATUS_LINE_ID, so it can
        // be found in the manager by that id.
        statusLine = new StatusLineLabel(ProjectInitializer.STATUS_LINE_ID, -1, new NetworkInterfaceMouseListener());
        // Initial text is the network interface label plus " N/A", e.g. a label Interface: gives
        // Interface: N/A.
        statusLine.setText(Messages.networkInterface + " N/A");
        status.add(statusLine);
    }

    /**
     * Builds a single toolbar inside the cool bar. Every item is wrapped first, then added in a
     * fixed order with separators between groups, and visibility is set last.
     */
    @Override
    protected void fillCoolBar(ICoolBarManager coolbar) {
        // SWT.FLAT draws items without raised borders, and SWT.RIGHT places any item text to the
        // right of its image.
        IToolBarManager mainToolbar = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
        // The toolbar manager is wrapped in a ToolBarContributionItem with id main so the cool bar
        // can hold it.
        coolbar.add(new ToolBarContributionItem(mainToolbar, "main"));

        // createActionItem disables each action as it wraps it, so every toolbar button starts
        // greyed out, including sendChangedAction and newContainerAction, which makeActions had
        // already disabled.
        ActionContributionItem discovery = createActionItem(discoveryAction);
        ActionContributionItem assignInactive = createActionItem(assignInactiveAction);
        ActionContributionItem search = createActionItem(cluSearchAction);
        ActionContributionItem sendChanged = createActionItem(sendChangedAction);
        ActionContributionItem newBox = createActionItem(newContainerAction);
        ActionContributionItem addPeriphery = createActionItem(addPeripheryAction);
        ActionContributionItem newScript = createActionItem(newScriptAction);
        ActionContributionItem copyScript = createActionItem(copyScriptAction);
        ActionContributionItem copyVirtual = createActionItem(copyVirtualAction);
        ActionContributionItem myVelretecOne = createActionItem(mygrentonOne);
        ActionContributionItem myVelretecTwo = createActionItem(mygrentonTwo);
        ActionContributionItem feedback = createActionItem(feedbackAction);

        // Groups, in order: discovery and assign-inactive; search and send-changed; the five
        // create and copy items; the interface items; feedback.
        mainToolbar.add(discovery);
        mainToolbar.add(assignInactive);
        mainToolbar.add(new Separator());
        mainToolbar.add(search);
        mainToolbar.add(sendChanged);
        mainToolbar.add(new Separator());
        mainToolbar.add(newBox);
        mainToolbar.add(addPeriphery);
        mainToolbar.add(newScript);
        mainToolbar.add(copyScript);
        mainToolbar.add(copyVirtual);
        mainToolbar.add(new Separator());
        // The MyVelretec items are added only when MyVelretec is on, and even then they are hidden
        // below (the tree's context menu finds them here).
        if (AppPaths.isMyVelretecEnabled()) {
        	mainToolbar.add(myVelretecOne);	
        }
        if (AppPaths.isMyVelretecEnabled()) {
        	mainToolbar.add(myVelretecTwo);	
        }
        mainToolbar.add(new Separator());
        // Feedback ends the toolbar and is followed by a trailing separator.
        mainToolbar.add(feedback);
        mainToolbar.add(new Separator());

        // setVisible(false) keeps an item in mainToolbar but stops it from being drawn; these
        // calls run after all adds and also apply to the interface items when the flag left them
        // out of the toolbar.
        myVelretecOne.setVisible(false);
        myVelretecTwo.setVisible(false);
        copyScript.setVisible(false);
        copyVirtual.setVisible(false);
    }

    /**
     * Disables the action before wrapping it, so the enabled state lives in the action and must be
     * turned on there; a null action fails at the first line.
     */
    private ActionContributionItem createActionItem(Action action) {
        action.setEnabled(false);
        return new ActionContributionItem(action);
    }

}
