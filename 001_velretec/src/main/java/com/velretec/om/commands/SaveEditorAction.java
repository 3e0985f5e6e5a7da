/*
 * Action that saves the active editor and then the whole project, by running a fresh
 * SaveProjectAction for the same window. It acts only when the active editor is a Lua script,
 * visual page or general editor.
 */
package com.velretec.om.commands;

import com.velretec.Messages;
import com.velretec.om.commands.project.SaveProjectAction;
import com.velretec.om.editors.GeneralEditor;
import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.vb.editors.VisualPageEditor;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;

public class SaveEditorAction extends BaseImageAction {
    private final IWorkbenchWindow window;

    public SaveEditorAction(IWorkbenchWindow window) {
        setEnabled(true);
        setId(CommandIds.SAVE_EDITOR);
        setActionDefinitionId(CommandIds.SAVE_EDITOR);
        setText(Messages.common_lblSave);
        this.window = window;
    }

    @Override
    public void run() {
        IEditorPart activeEditor = window.getActivePage().getActiveEditor();
        if (activeEditor != null) {
            IWorkbenchPage activePage = activeEditor.getSite().getPage();
            // Any other editor type, or no editor at all, makes run do nothing, not even the
            // project save.
            if (activeEditor instanceof LuaScriptEditor || activeEditor instanceof VisualPageEditor
                    || activeEditor instanceof GeneralEditor) {
                // The false argument skips the save-confirmation prompt.
                activePage.saveEditor(activeEditor, false);
                SaveProjectAction saveProjectAction = new SaveProjectAction(window);
                saveProjectAction.run();
            }
        }
    }
}
