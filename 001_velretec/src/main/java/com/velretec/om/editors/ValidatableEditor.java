/*
 * Provides the Lua text page of a LuaScriptEditor, with a toolbar of graphical-mode, parameters
 * and run buttons above the source viewer. Edit commands are shared actions fetched from
 * AppContext (cast to EditorActionTarget); each is registered here under its command id and
 * pointed at this editor's own text action of the matching type. That pointing is repeated on
 * creation, focus, selection change and context-menu display, and ActionPropertyListener triggers
 * updateAction whenever a host text action changes. Before an edit, validateEditorInputState marks
 * the tree unsaved and, for a script not yet in manual-edit mode, asks to switch, drops the
 * graphical-mode button and copies the document into the script.
 */
package com.velretec.om.editors;

import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.commands.edition.EditorActionTarget;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.scripts.ColorCache;
import com.velretec.om.scripts.lua.LuaDocumentProvider;
import com.velretec.om.scripts.lua.LuaSourceViewerConfiguration;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.om.utils.save.TreeHelper;

import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.texteditor.AbstractDecoratedTextEditor;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;

public class ValidatableEditor extends AbstractDecoratedTextEditor implements
    ISelectionChangedListener {

    /**
     * Owning multi-page editor; the parameters listener and validateEditorInputState use it to
     * retitle the page and save content.
     */
    final LuaScriptEditor luaEditor;
    final TreeObject treeObject;
    /**
     * The cast requires the tree object's specific object to be a Script; its manual-edit flag
     * decides the toolbar and the validation path.
     */
    final Script script;
    /**
     * Created only when the script is not in manual-edit mode at toolbar build, so it stays null
     * otherwise; disposed when editing switches to manual.
     */
    private Button graphicalModeButton;

    protected ValidatableEditor(LuaScriptEditor luaEditor, TreeObject treeObject) {
        super();
        this.luaEditor = luaEditor;
        this.treeObject = treeObject;
        script = (Script) treeObject.getSpecificObject();

        // The cache is handed only to the viewer configuration; this class keeps no reference to
        // it.
        ColorCache colorCache = new ColorCache();

        // Marks smart insert as unavailable among the editor's insert modes.
        configureInsertMode(SMART_INSERT, false);

        // Provider and viewer configuration are set in the constructor because the base editor
        // reads them when it creates its viewer.
        setDocumentProvider(new LuaDocumentProvider());
        setSourceViewerConfiguration(new LuaSourceViewerConfiguration(colorCache));
    }

    @Override
    public void createPartControl(Composite parent) {
        // A bordered grid holds the toolbar row above a second bordered composite that the base
        // text editor fills.
        Composite editorParent = new Composite(parent, SWT.BORDER);
        editorParent.setLayout(WidgetFactory.createZeroMarginGridLayout());
        editorParent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        buildToolbar(editorParent);
        Composite editorWidget = new Composite(editorParent, SWT.BORDER);
        editorWidget.setLayout(new FillLayout(SWT.VERTICAL));
        editorWidget.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // Actually build the editor widget
        super.createPartControl(editorWidget);

        // Registering as selection listener makes each selection change re-point the shared
        // actions (see selectionChanged).
        getSelectionProvider().addSelectionChangedListener(this);

        // Undo is linked here only if the shared action is registered and has no inner action
        // bound yet; anything under this id is assumed to be an EditorActionTarget.
        IAction action = this.getAction("com.velretec.om.commands.edition.UndoAction");
        if (action != null && ((EditorActionTarget) action).getAction() == null) {
            linkAction(action, ITextEditorActionConstants.UNDO);
        }

        action = this.getAction("com.velretec.om.commands.edition.RedoAction");
        if (action != null && ((EditorActionTarget) action).getAction() == null) {
            linkAction(action, ITextEditorActionConstants.REDO);
        }
    }

    /**
     * Declines to follow a moved input to its new location.
     */
    @Override
    protected boolean canHandleMove(IEditorInput originalElement, IEditorInput movedElement) {
        return false;
    }

    private void buildToolbar(Composite parent) {

        Composite toolbarPanel = new Composite(parent, SWT.NONE);
        // Three columns fit the at most three buttons; without the graphical-mode button the other
        // two take the first two columns.
        toolbarPanel.setLayout(WidgetFactory.createCompactGridLayout(3, false));

        // Offered only while the script is not in manual-edit mode; validateEditorInputState
        // removes it when that changes.
        if (!script.isManualEdit()) {
            graphicalModeButton =
                WidgetFactory.createPlainButton(toolbarPanel,
                    Messages.window_scripteditor_btnLblGraphicalMode,
                    new GraphicalModeListener(this));
        }

        WidgetFactory.createPlainButton(toolbarPanel, Messages.window_scripteditor_btnLblParameters,
            new ParametersListener(this));

        WidgetFactory.createPlainButton(toolbarPanel, Messages.window_scripteditor_btnLblRunScript,
            new RunScriptListener(this));
    }

    @Override
    public void setFocus() {
        super.setFocus();
        // The shared actions are global, so each time this editor gains focus they are pointed at
        // its actions again.
        wireActions();
    }

    @Override
    protected boolean isLineNumberRulerVisible() {
        return true;
    }

    /**
     * Creates the actions for this editor page.
     */
    @Override
    protected void createActions() {
        // The base actions must exist first, since linking looks them up by their
        // ITextEditorActionConstants ids.
        super.createActions();

        org.eclipse.jface.action.IAction action = null;

        // Each shared action is registered under its command id and, via ActionPropertyListener,
        // follows this editor's action of the given type.
        createAction("com.velretec.om.commands.edition.UndoAction",
            ITextEditorActionConstants.UNDO);
        createAction("com.velretec.om.commands.edition.RedoAction",
            ITextEditorActionConstants.REDO);
        createAction("com.velretec.om.commands.edition.CutAction",
            ITextEditorActionConstants.CUT);
        createAction("com.velretec.om.commands.edition.CopyAction",
            ITextEditorActionConstants.COPY);
        createAction("com.velretec.om.commands.edition.PasteAction",
            ITextEditorActionConstants.PASTE);
        createAction("com.velretec.om.commands.edition.DeleteAction",
            ITextEditorActionConstants.DELETE);
        createAction("com.velretec.om.commands.edition.SelectAllAction",
            ITextEditorActionConstants.SELECT_ALL);
        // If the editor has no action under this string id, linkAction adds no listener for
        // content assist.
        createAction("com.velretec.om.commands.edition.ContentAssistAction",
            "ContentAssistProposal");
        createAction("com.velretec.om.commands.edition.FindAndReplaceAction",
            ITextEditorActionConstants.FIND);

        // Save project is stored as the shared action itself, with no linking to a text action.
        action = AppContext.getAction("com.velretec.om.saveProject");
        setAction("com.velretec.om.saveProject", action);

        // Points the shared actions at this editor as soon as they are created.
        wireActions();
    }

    @Override
    protected void editorContextMenuAboutToShow(IMenuManager menu) {
        // The base menu is built and then cleared, so only the entries added below appear.
        super.editorContextMenuAboutToShow(menu);

        // Rebuild the menu with the standard GEF groups only
        resetContextMenu(menu);

        org.eclipse.jface.action.IAction action = null;

        // Each edit action follows one pattern: link it if no inner action is bound, then add it
        // by id to its GEF group; each id must already be registered, as createActions does,
        // because the result is cast and dereferenced.
        action = getAction("com.velretec.om.commands.edition.UndoAction");
        if (((EditorActionTarget) action).getAction() == null) {
            linkAction(action, ITextEditorActionConstants.UNDO);
        }
        addAction(menu, "org.eclipse.gef.group.undo", action.getId()); //$NON-NLS-1$

        action = getAction("com.velretec.om.commands.edition.RedoAction");
        if (((EditorActionTarget) action).getAction() == null) {
            linkAction(action, ITextEditorActionConstants.REDO);
        }
        addAction(menu, "org.eclipse.gef.group.undo", action.getId()); //$NON-NLS-1$

        action = getAction("com.velretec.om.commands.edition.CutAction");
        if (((EditorActionTarget) action).getAction() == null) {
            linkAction(action, ITextEditorActionConstants.CUT);
        }
        addAction(menu, "org.eclipse.gef.group.copy", action.getId()); //$NON-NLS-1$

        action = getAction("com.velretec.om.commands.edition.CopyAction");
        if (((EditorActionTarget) action).getAction() == null) {
            linkAction(action, ITextEditorActionConstants.COPY);
        }
        addAction(menu, "org.eclipse.gef.group.copy", action.getId()); //$NON-NLS-1$

        action = getAction("com.velretec.om.commands.edition.PasteAction");
        if (((EditorActionTarget) action).getAction() == null) {
            linkAction(action, ITextEditorActionConstants.PASTE);
        }
        addAction(menu, "org.eclipse.gef.group.copy", action.getId()); //$NON-NLS-1$

        action = getAction("com.velretec.om.commands.edition.DeleteAction");
        if (((EditorActionTarget) action).getAction() == null) {
            linkAction(action, ITextEditorActionConstants.DELETE);
        }
        addAction(menu, "org.eclipse.gef.group.edit", action.getId()); //$NON-NLS-1$

        action = getAction("com.velretec.om.commands.edition.SelectAllAction");
        if (((EditorActionTarget) action).getAction() == null) {
            linkAction(action, ITextEditorActionConstants.SELECT_ALL);
        }
        addAction(menu, "org.eclipse.gef.group.rest", action.getId()); //$NON-NLS-1$

        action = getAction("com.velretec.om.commands.edition.ContentAssistAction");
        if (((EditorActionTarget) action).getAction() == null) {
            linkAction(action, "ContentAssistProposal");
        }
        addAction(menu, "org.eclipse.gef.group.rest", action.getId()); //$NON-NLS-1$

        action = getAction("com.velretec.om.saveProject");
        // Save is appended as the action object itself into the save group rather than added by
        // id.
        menu.appendToGroup("org.eclipse.gef.group.save", action); //$NON-NLS-1$

        // Find/replace is only linked here and gets no menu entry.
        action = getAction("com.velretec.om.commands.edition.FindAndReplaceAction");
        if (((EditorActionTarget) action).getAction() == null) {
            linkAction(action, ITextEditorActionConstants.FIND);
        }

        // Re-points the shared actions so the menu shows states for this editor's current actions.
        wireActions();
    }

    /**
     * Null ids do nothing; otherwise the shared action is linked to the editor action of type
     * defId and registered under its command id, so getAction(action) then returns the shared
     * instance.
     */
    private void createAction(String action, String defId) {
        if (action == null || defId == null) {
            return;
        }
        IAction delegatedAction = AppContext.getAction(action);
        linkAction(delegatedAction, defId);
        setAction(action, delegatedAction);
    }

    private void linkAction(IAction targetAction, String actionType) {
        if (targetAction == null || actionType == null) {
            return;
        }
        // Without a host action of this type no listener is added, so the shared action is then
        // only refreshed through wireActions.
        IAction hostAction = getAction(actionType);

        // Only register a property listener if the editor has the host action
        if (hostAction != null) {
            hostAction.addPropertyChangeListener(new ActionPropertyListener(this, targetAction,
                actionType));
        }
    }

    /**
     * Runs whenever a host action fires a property change. An unregistered id is fetched from
     * AppContext and registered first; either way the shared action is pointed at the current
     * action of actionType and recomputes its enabled state. Example: the editor's undo becomes
     * enabled, so the shared UndoAction is rebound and enables itself.
     */
    final void updateAction(String actionId, String actionType) {
        IAction action = null;
        if (getAction(actionId) == null) {
            action = AppContext.getAction(actionId);
            ((EditorActionTarget) action).setAction(getAction(actionType));
            ((EditorActionTarget) action).setEditorPart(this);
            setAction(actionId, action);
        } else {
            action = getAction(actionId);
        }

        if (action != null) {
            ((EditorActionTarget) action).setAction(getAction(actionType));
            ((EditorActionTarget) action).setEditorPart(this);
            ((EditorActionTarget) action).updateEnabledState();
        }
    }

    /*
     * Clears the menu and adds the standard GEF action groups.
     */
    private void resetContextMenu(IMenuManager menu) {
        if (menu == null) {
            return;
        }
        menu.removeAll();
        // Adds the standard GEF groups, such as undo, copy, edit, rest and save, that the menu
        // entries are placed in.
        GEFActionConstants.addStandardActionGroups(menu);
    }

    /*
     * Wire editor actions to tell them which editor it belongs to.
     */
    private void wireActions() {

        wireAction("com.velretec.om.commands.edition.UndoAction",
            ITextEditorActionConstants.UNDO);
        wireAction("com.velretec.om.commands.edition.RedoAction",
            ITextEditorActionConstants.REDO);
        wireAction("com.velretec.om.commands.edition.CutAction",
            ITextEditorActionConstants.CUT);
        wireAction("com.velretec.om.commands.edition.CopyAction",
            ITextEditorActionConstants.COPY);
        wireAction("com.velretec.om.commands.edition.PasteAction",
            ITextEditorActionConstants.PASTE);
        wireAction("com.velretec.om.commands.edition.DeleteAction",
            ITextEditorActionConstants.DELETE);
        wireAction("com.velretec.om.commands.edition.SelectAllAction",
            ITextEditorActionConstants.SELECT_ALL);
        wireAction("com.velretec.om.commands.edition.ContentAssistAction",
            "ContentAssistProposal");
        wireAction("com.velretec.om.commands.edition.FindAndReplaceAction",
            ITextEditorActionConstants.FIND);
    }

    /**
     * Unlike updateAction, neither registers the shared action here nor refreshes its enabled
     * state; a missing shared action is skipped, and a missing editor action binds null.
     */
    private void wireAction(String commandId, String actionId) {
        IAction action = null;
        action = AppContext.getAction(commandId);
        if (action != null) {
            IAction innerAction = getAction(actionId);
            ((EditorActionTarget) action).setAction(innerAction);
            ((EditorActionTarget) action).setEditorPart(this);
        }
    }

    @Override
    public boolean validateEditorInputState() {
        // Called before a modification; the tree object and the tree are marked unsaved even if
        // the edit is then refused below.
        TreeHelper.updateDirtyFlags(treeObject, true);
        TreeModel.getInstance().setTreeSaved(false);

        if (!script.isManualEdit()) {
            LuaDocumentProvider docProvider = (LuaDocumentProvider) getDocumentProvider();
            IDocument doc = docProvider.getDocument(getEditorInput());
            String content = doc.get();

            boolean abort = false;
            // An empty document switches to manual mode without asking; a No answer rejects the
            // edit and keeps the manual-edit flag off.
            if (!content.isEmpty()) {
                abort =
                    !MessageBox2.askYesNo(getSite().getShell(),
                        Messages.message_editingmode_lblTitle,
                        Messages.message_editingmode_lblMessage);
                if (abort) {
                    return false;
                }
            }

            // The document as it stands is copied into the script once it becomes manual, so later
            // validations skip this branch.
            script.setManualEdit(true);
            script.setContent(content);

            // The button exists here because it is built whenever the script was not manual;
            // laying out again closes the gap it leaves.
            Composite toolbarPanel = graphicalModeButton.getParent();
            graphicalModeButton.dispose();
            toolbarPanel.layout();
        }
        // Runs after every accepted validation, including for scripts that were already manual:
        // the script takes the document as it stands before this edit; Save project and the
        // backups flush the open editors (AppContext.flushEditors) to bring in the last edit.
        luaEditor.saveContent();
        return true;
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // Any text selection change points the shared actions at this editor's actions again.
        wireActions();
    }
}
