/*
 * Pastes the script components held on the GEF clipboard into the diagram of a VisualScriptEditor,
 * as an undoable command. canExecute accepts only a non-empty clipboard list whose entries are all
 * ScriptComponents. execute checks this, copies the clipboard entries into clipboardComponents and
 * then calls redo. redo pastes clones of those entries, shifts each clone down until it overlaps
 * nothing, adds it to the diagram and records it in pastedComponents. undo disconnects and removes
 * the recorded clones and empties the list, so each later redo adds a fresh set of clones.
 */
package com.velretec.scriptbuilder.command;

import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.scriptbuilder.model.ScriptAction;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptCondition;
import com.velretec.scriptbuilder.model.ScriptNavigationComponent;
import com.velretec.scriptbuilder.model.VisualScriptDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.ui.IWorkbenchPart;

public class PasteComponentsCommand extends Command {

    private static Logger logger = Logger.getLogger(PasteComponentsCommand.class);

    private IWorkbenchPart workbenchPart = null;

    private final List<ScriptComponent> clipboardComponents = new LinkedList<>();
    private final List<ScriptComponent> pastedComponents = new LinkedList<>();

    public PasteComponentsCommand(IWorkbenchPart workbenchPart) {
        this.workbenchPart = workbenchPart;
    }

    @Override
    public boolean canExecute() {
        // Any clipboard entry that is not a ScriptComponent rejects the whole paste, not just that
        // entry.
        List contents = (List) Clipboard.getDefault().getContents();
        if (contents == null || contents.isEmpty()) {
            return false;
        }
        for (Iterator iter = contents.iterator(); iter.hasNext();) {
            if (!(iter.next() instanceof ScriptComponent)) {
                return false;
            }
        }
        return !contents.isEmpty();
    }

    @Override
    public void execute() {
        if (!canExecute()) {
            return;
        }

        List contents = (List) Clipboard.getDefault().getContents();
        // The clipboard entries themselves are kept, never added; redo clones them on each call,
        // so the clipboard can be pasted again.
        clipboardComponents.addAll(contents);
        redo();

    }

    public void redo() {
        for (ScriptComponent clipboardComponent : clipboardComponents) {
            ScriptComponent component = null;
            try {
                component = (ScriptComponent) clipboardComponent.clone();
            } catch (CloneNotSupportedException ex) {
                // A failed clone is logged and skipped; the remaining entries are still pasted.
                logger.warn("Failed to clone the object.", ex);
                continue;
            }
            // Clones that are not a ScriptAction or ScriptCondition are dropped, as are all clones
            // when the part is not a VisualScriptEditor showing a VisualScriptDiagram.
            if (isPastable(component) && workbenchPart != null && workbenchPart instanceof VisualScriptEditor) {
                VisualScriptEditor visualScriptEditor = (VisualScriptEditor) workbenchPart;
                if (visualScriptEditor.getDiagram() != null && visualScriptEditor.getDiagram() instanceof VisualScriptDiagram) {
                    VisualScriptDiagram visualScriptDiagram = (VisualScriptDiagram) visualScriptEditor.getDiagram();

                    // Move the pasted component down until it overlaps no other element
                    boolean wolna;
                    // After each move the scan starts again from the first child, because the new
                    // position may hit an element already checked. For example, a clone at y=100
                    // that meets an element 60 high moves to y=200, and the loop ends only after a
                    // full pass finds no intersection.
                    do {
                        wolna = true;
                        for (Iterator iter = visualScriptDiagram.getChildren().iterator(); iter.hasNext();) {
                            VisualBaseComponent element = (VisualBaseComponent) iter.next();
                            if (element != component) {
                                // Navigation components are ignored here, so a pasted clone may
                                // still lie over one.
                                if (element instanceof ScriptNavigationComponent) {
                                    continue;
                                }
                                if (component.getRect().intersects(element.getRect())) {
                                    Point p = component.getLocation();
                                    p.y += element.getSize().height + 40;
                                    component.setLocation(p);
                                    wolna = false;
                                    break;
                                }
                            }
                        }

                    } while (!wolna);

                    visualScriptDiagram.addChild(component);
                    pastedComponents.add(component);
                }
            }
        }
    }

    public void undo() {
        for (ScriptComponent component : pastedComponents) {
            if (isPastable(component) && workbenchPart != null && workbenchPart instanceof VisualScriptEditor) {
                VisualScriptEditor visualScriptEditor = (VisualScriptEditor) workbenchPart;
                if (visualScriptEditor.getDiagram() != null && visualScriptEditor.getDiagram() instanceof VisualScriptDiagram) {
                    // Connections are cut before removal so that no other component keeps a link
                    // to the removed clone.
                    component.disconnectAll();
                    ((VisualScriptDiagram) visualScriptEditor.getDiagram()).removeChild(component);
                }
            }
        }
        // Clearing the list makes canUndo false until a redo pastes again.
        pastedComponents.clear();
    }

    public boolean canUndo() {
        return !pastedComponents.isEmpty() ? true : false;
    }

    private boolean isPastable(final ScriptComponent component) {
        return component instanceof ScriptAction || component instanceof ScriptCondition;
    }
}
