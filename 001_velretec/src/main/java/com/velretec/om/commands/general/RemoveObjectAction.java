/*
 * Removes tree objects, either into the trash or permanently; they are chosen in the navigation
 * view, the active editor or the trash view, or set by a caller. run() gathers the objects and
 * drops any that findBlockingMessages reports a blocker for. It then asks for confirmation and
 * hands each object to removeObject, which closes related editors and updates the model, diagrams
 * and dirty flags. Per-run options (target object, confirmation skip, deleting, trash and
 * container modes) are fields that callers set before run() and that resetState clears at the end,
 * so each one applies to a single run.
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.FeatureFlags;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.features.FeatureReferenceChecker;
import com.velretec.om.commands.featureremoval.IoRemovalChecker;
import com.velretec.om.commands.features.CluUsageChecker;
import com.velretec.om.commands.features.ScriptUsageFinder;
import com.velretec.om.commands.interfaces.CreateZipInterfaceCommand;
import com.velretec.om.dialogs.DeletingObjectsDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.mobile.gui.MobileInterfaceEditor;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.HardwarePeripheryCLU;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.om.views.TrashView;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.model.panel.ThermostatPanel;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * The Class RemoveObjectAction.
 */
public class RemoveObjectAction extends ImageAction {

    /**
     * Supplies the shell for every dialog and the active page in which the trash view is looked
     * up.
     */
    private final IWorkbenchWindow window;

    /**
     * When true, run() skips both the blocking checks and the yes/no question and removes the
     * objects as they are.
     */
    private boolean skipConfirmation = false;

    /**
     * When set, run() removes only this object and ignores the selection, though a selection is
     * still fetched first.
     */
    private TreeObject targetObject;

    /**
     * True means removal from the model for good; false means the objects are only flagged
     * removed. run() may turn it on (trash view, container mode, feature flag), and removeObject
     * turns it on for diagrams and interfaces.
     */
    private boolean deleting = false;

    /**
     * When set, the selection is read from the trash view, and the objects are removed for good.
     * Cleared after every run.
     */
    private boolean fromTrash = false;

    /**
     * When set, the selected links are only taken out of their containers. Cleared after every
     * run.
     */
    private boolean removeFromContainer = false;

    private static Logger LOG = Logger.getLogger(RemoveObjectAction.class);

    /**
     * Instantiates a new remove object action.
     *
     * @param window the window
     */
    public RemoveObjectAction(final IWorkbenchWindow window) {
        super();
        setEnabled(false);
        setId("com.velretec.om.removeObject");
        setActionDefinitionId("com.velretec.om.removeObject");
        setText(Messages.toolbar_lblRemove);
        setToolTipText(Messages.toolbar_tooltipRemove);
        applyImage("icons/toolbar/delete.png");
        this.window = window;
        resetState();
    }

    /**
     * Puts every per-run option back to its default; run() calls it on each normal exit, including
     * a declined confirmation.
     */
    private void resetState() {
        skipConfirmation = false;
        targetObject = null;
        deleting = false;
        fromTrash = false;
        removeFromContainer = false;
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.action.Action#run()
     */
    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        ISelection selection;
        // Objects taken from the trash are always deleted for good.
        if (fromTrash) {
            selection = window.getActivePage().findView(TrashView.ID).getSite()
                    .getSelectionProvider().getSelection();
            deleting = true;
        } else if (AppContext.isNavigationViewActive()) {
            selection = AppContext.getNavigationView().getSite()
                    .getSelectionProvider().getSelection();
        } else {
            selection = AppContext.getActiveEditor().getSite()
                    .getSelectionProvider().getSelection();
        }

        List<TreeObject> selectedObjects = new LinkedList<TreeObject>();

        if (targetObject != null) {
            selectedObjects.add(targetObject);
        } else {
            selectedObjects.addAll(TreeHelper.getSelectedObjects(selection));
        }

        // Links taken out of a container are removed from the model; the object they point to
        // stays.
        if (removeFromContainer) {
            deleting = true;
        }

        TreeModel.getInstance().reorganizeTree();

        List<String> blockMessages;
        if (!skipConfirmation) {
            // Everything the selected objects contain at any depth, plus device events, forms one
            // set that every checker receives as the objects removed in this run.
            final Set<ISpecificTreeObject> removedObjects = new HashSet<ISpecificTreeObject>();
            for (final TreeObject object : selectedObjects) {
                removedObjects.addAll(collectSpecificObjects(object));
            }

            blockMessages = new LinkedList<String>();
            // A blocked object is dropped and i is set to -1, so the loop restarts at index 0 on
            // the shortened list. For [A, B, C] with B blocked: A and B are checked, B is dropped,
            // then A and C are checked again. removedObjects is not shrunk, so the dropped
            // object's parts still count as removed.
            for (int i = 0; i < selectedObjects.size(); ++i) {
                final TreeObject object = selectedObjects.get(i);
                final List<String> messages = findBlockingMessages(object,
                        removedObjects);
                if (!messages.isEmpty()) {
                    selectedObjects.remove(i);
                    i = -1;
                    blockMessages.addAll(messages);
                }
            }

            // Blocked objects are reported, yet run() goes on to remove the rest without asking
            // yes or no.
            if (!blockMessages.isEmpty()) {
                // Each message is prefixed with a newline and the first newline is then cut off,
                // so three messages give "m1\nm2\nm3".
                String message = "";
                for (final String m : blockMessages) {
                    message += "\n" + m;
                }
                message = message.substring(1);
                // Up to seven messages fit an info box; eight or more go to DeletingObjectsDialog.
                if (blockMessages.size() < 8) {
                    CustomMessageDialog.showInfo(window.getShell(),
                            Messages.message_deletingobjects_lblTitle, message);
                } else {
                    final DeletingObjectsDialog deletingObjectsDialog = new DeletingObjectsDialog(
                            window.getShell());
                    deletingObjectsDialog.setText(message);
                    deletingObjectsDialog.open();
                }
            } else {
                String confirmMessage = Messages.message_confirmationdeleting_lblConfirmDeleteObjects;
                // With the feature flag on, confirmed removals are permanent and the question says
                // so; with it off, deleting keeps whatever value it had.
                if (FeatureFlags.isEnabled()) {
                    deleting = true;
                    confirmMessage = Messages.message_confirmationdeleting_lblConfirmPermanentlyDeleteObjects;
                }
                boolean answer = CustomMessageDialog.askYesNo(window.getShell(),
                        Messages.message_confirmationdeleting_lblTitle, confirmMessage);
                if (!answer) {
                    resetState();
                    return;
                }
            }
        }

        // Captured once every per-run decision above is made, because removeObject may switch the
        // field on for a single object type.
        final boolean deletingForRun = deleting;
        for (final TreeObject object : selectedObjects) {
            deleting = deletingForRun;
            removeObject(object);
        }

        // The trash view shows the removed objects (and hides again when the trash is empty).
        WorkbenchHelper.refreshTrashView(false);

        // reset action to default behaviour
        resetState();
        // Runs after resetState and touches only mobile interface editors.
        refreshEditors();
    }

    /**
     * getEditor(false) returns null for editors not yet restored, so only loaded mobile interface
     * editors have their device model updated.
     */
    private void refreshEditors() {
        final IEditorReference[] reference = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage()
                .getEditorReferences();
        for (final IEditorReference ref : reference) {
            final IEditorPart editor = ref.getEditor(false);
            if (editor instanceof MobileInterfaceEditor) {
                ((MobileInterfaceEditor) editor).getDataFacade().getDeviceRepository().updateModel();
            }
        }
    }

    /**
     * Editors for scripts and diagrams below the object, and a removed script's own editor, are
     * closed before anything changes. This happens even when canBeRemoved later rejects the object.
     */
    private void removeObject(final TreeObject object) {
        // Fetched before any change; the cipher key is needed when a diagram's parent
        // configuration is saved.
        IProject project = TreeModel.getInstance().getProject();
        CipherKey projectCK = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
        AppContext.markRemoving(object);
        if (object.getType() == ObjectType.SCRIPT) {
            AppContext.closeEditors(Collections.singleton(object));
        }
        AppContext.closeEditors(new HashSet<TreeObject>(object
                .getAllChildsWithType(ObjectType.SCRIPT)));
        AppContext.closeEditors(new HashSet<TreeObject>(object
                .getAllChildsWithType(ObjectType.DIAGRAM_CONTAINER)));
        AppContext.closeEditors(new HashSet<TreeObject>(object
                .getAllChildsWithType(ObjectType.DIAGRAM)));

        try {
            // When canBeRemoved refuses, only the editors above have been closed, and auto refresh
            // is still set at the end.
            if (TreeObjectRules.canBeRemoved(object)) {
                TreeObject to;
                TreeObject parent = object.getParent();
                // A thermostat periphery is first taken out of every thermostat panel's source
                // list, in trash mode too.
                if (object.getType() == ObjectType.HARDWARE_PERIPHERY
                        && ((HardwarePeripheryCLU) object.getSpecificObject()).isThermostat()) {
                    removeFromThermostatSources(object);
                }
                // Diagrams and interfaces are always removed for good, whatever the feature flag
                // says. This sets the field itself; run() restores it before the next object.
                if (object.getType() == ObjectType.DIAGRAM
                        || object.getType() == ObjectType.DIAGRAM_CONTAINER
                        || object.getType() == ObjectType.MYGRENTON_INTERFACE
                        || object.getType() == ObjectType.MYGRENTON_INTERFACES) {
                    deleting = true;
                }
                // Removal from the model happens only when deleting; in trash mode the object
                // stays and is flagged further down.
                if (deleting) {
                    TreeModel.getInstance().removeObject(object);
                    LOG.debug(String.format("Removing object %s (%s)",
                            object.getName(), parent != null ? parent.getName()
                                    : ""));
                }

                // deleting is always true for a diagram at this point. The diagram leaves its
                // parent, the parent is flagged dirty, and its child index and config XML are
                // rebuilt; the parent's diagram container editors are then closed.
                if (object.getType() == ObjectType.DIAGRAM) {
                    if (parent != null) {
                        if (deleting) {
                            parent.removeChild(object);
                            TreeHelper.updateDirtyFlags(parent, true);
                            VisualBuilderUtils.refreshVisualBuilderInterfaceChildsIndex(parent);
                            LOG.debug(String.format("Removing object %s (%s)",
                                    object.getName(), parent.getName()));
                        }
                        CreateZipInterfaceCommand.saveConfigXml(projectCK, parent);
                    }
                    AppContext.closeEditors(parent, EnumSet.of(ObjectType.DIAGRAM_CONTAINER));
                }

                // A script's grandparent must hold a CLU, and the script is also taken out of that
                // CLU's script list.
                if (deleting && object.getType() == ObjectType.SCRIPT
                        && parent != null && parent.getParent() != null) {
                    ((CLU) parent.getParent().getSpecificObject()).removeScript((Script) object
                            .getSpecificObject());
                    LOG.debug(String.format("Removing script %s (%s)",
                            object.getName(), parent.getParent().getName()));
                }

                // In trash mode the object is flagged removed and markChildsAsNotRemoved(false) is
                // applied to its children.
                if (!deleting) {
                    object.setRemoved(true);
                    object.markChildsAsNotRemoved(false);
                }

                // The owning CLU, if there is one, is flagged dirty so the change is saved with
                // it.
                to = object.getParentWithObjectType(ObjectType.CLU);
                if (to != null) {
                    TreeHelper.updateDirtyFlags(to, true);
                }
                // Depth 2 is IResource.DEPTH_INFINITE, so the whole project is refreshed from
                // disk.
                project.refreshLocal(2, null);
                TreeModel.getInstance().setTreeSaved(false);
            }
        } catch (Exception e) {
            LOG.error("Failed to properly remove the object", e);
            TreeModel.getInstance().removeObject(object);
            AppContext.refreshTree();
            MessageDialog.openWarning(window.getShell(),
                    Messages.message_failedremoveobject_lblTitle,
                    Messages.message_failedremoveobject_lblMessage);
        }
        // Runs on every path, including refusal and failure.
        AppContext.setAutoRefresh(true);
    }

    /**
     * Walks the subtree depth first, and a node without a specific object adds only its children's
     * entries. For example, a node whose specific object is a device with two events, and whose
     * one child has no specific object, yields three entries plus whatever that child's children
     * add.
     */
    private Set<ISpecificTreeObject> collectSpecificObjects(final TreeObject object) {
        final Set<ISpecificTreeObject> removedObjects = new HashSet<ISpecificTreeObject>();
        if (object.getSpecificObject() != null) {
            removedObjects.add(object.getSpecificObject());
            if (object.getSpecificObject() instanceof IDeviceObject) {
                removedObjects.addAll(((IDeviceObject) object.getSpecificObject()).getEvents());
            }
        }
        for (final TreeObject child : object.getChildren()) {
            removedObjects.addAll(collectSpecificObjects(child));
        }
        return removedObjects;
    }

    /**
     * Sources are matched by the text "<parent name>-><object name>"; removing t1 under CLU A
     * turns "A->t1|A->t2" into "A->t2". Every diagram under every container of the visual diagrams
     * root is visited, and each diagram's specific object must be a Diagram.
     */
    private void removeFromThermostatSources(final TreeObject object) {
        final String path = object.getParent().getName() + "->" + object.getName();
        for (final TreeObject diagramContainer : TreeModel.getInstance()
                .getVisualDiagramsRootTree().getChildren()) {
            for (final TreeObject diagram : diagramContainer.getChildren()) {
                for (final VisualBaseComponent vbc : ((Diagram) diagram.getSpecificObject())
                        .getDiagram().getChildren()) {
                    if (vbc instanceof ThermostatPanel) {
                        final String[] sources = ((ThermostatPanel) vbc).getSource()
                                .getOryginal().split("\\|");
                        String specialSources = "";
                        for (final String source : sources) {
                            if (source.equals(path)) {
                                ((ThermostatPanel) vbc).getCustomNames().remove(object.getName());
                                // Only a diagram whose panel lost a source is flagged dirty,
                                // together with its container.
                                diagram.setDirty(true);
                                diagram.getParent().setDirty(true);
                            } else {
                                specialSources += specialSources.isEmpty() ? source : "|" + source;
                            }
                        }
                        vbc.setPropertyValue("Source", new OMLCommand(specialSources));
                    }
                }
            }
        }
    }

    /**
     * Collects the children's messages first, then adds the checks for the object's own type. Each
     * checker returns one string, and empty strings are dropped before returning. The object stays
     * in the removal only when the result is empty.
     */
    private List<String> findBlockingMessages(final TreeObject object,
            final Set<ISpecificTreeObject> removedObjects) {
        final List<String> messages = new LinkedList<String>();

        for (final TreeObject child : object.getChildren()) {
            messages.addAll(findBlockingMessages(child, removedObjects));
        }

        if (object.getType() == ObjectType.CLU) {
            final CLU clu = (CLU) object.getSpecificObject();
            // Every interface method, embedded feature and defined feature of a CLU goes to a
            // checker together with the removal set.
            for (final MethodSignature method : CLUIOMInterface.getInstance()
                    .getMethodSignatures((IDeviceObject) clu)) {
                messages.add(com.velretec.om.utils.clu.CluUsageChecker
                        .describeRemovalBlockers(clu, method.getName(), removedObjects));
            }
            for (final EmbeddedFeature feature : clu.getEmbeddedFeatures()) {
                messages.add(FeatureReferenceChecker.buildUsageMessage(clu, feature.getName(),
                        removedObjects));
            }

            for (final DefinedFeature feature : clu.getDefinedFeaturesList()) {
                messages.add(FeatureReferenceChecker.buildUsageMessage(clu, feature.getName(),
                        removedObjects));
            }
        }

        if (object.getType() == ObjectType.DEFINED_FEATURE) {
            // Defined features and scripts sit two levels below the node that holds their CLU.
            final CLU clu = (CLU) object.getParent().getParent().getSpecificObject();
            messages.add(FeatureReferenceChecker.buildUsageMessage(clu, object.getName(),
                    removedObjects));
        }
        if (object.getType() == ObjectType.PROGRAMMABLE_PERIPHERY
                || object.getType() == ObjectType.HARDWARE_PERIPHERY) {
            CLU clu = null;
            if (object.isLink()) {
                // create a dummy clu for operation
                clu = new CLU(object.getParent().getName(), "", object.getParent().getId() + "");
            } else {
                clu = (CLU) object.getParent().getSpecificObject();
            }

            messages.add(CluUsageChecker.getRemovalBlockReason(clu, object.getName(),
                    removedObjects, object));
        }
        if (object.getType() == ObjectType.SCRIPT) {
            final CLU clu = (CLU) object.getParent().getParent().getSpecificObject();
            messages.add(ScriptUsageFinder.getRemovalErrorMessage(clu, object.getName(),
                    removedObjects));
        }
        if (object.getType() == ObjectType.INPUT
                || object.getType() == ObjectType.OUTPUT
                || object.getType() == ObjectType.UNKNOWN_IO) {
            CLU clu = null;
            if (object.isLink()) {
                // create a dummy clu for operation
                clu = new CLU(object.getParent().getName(), "", object.getParent().getId() + "");
            } else {
                clu = (CLU) object.getParent().getSpecificObject();
                // A non-link I/O also gathers the blockers of every link to it, found in the
                // model's link map by the object's id.
                final Set<TreeObject> links = TreeModel.getInstance().getTreeObjectLinkMap()
                        .get(object.getId());
                if (links != null) {
                    for (final TreeObject link : links) {
                        messages.addAll(findBlockingMessages(link, removedObjects));
                    }
                }
            }

            messages.add(IoRemovalChecker.getIoRemovalError(clu, object.getName(), removedObjects, false));
            removeEmptyStrings(messages);

            // Any blocker found so far, whether from children, links or the checker, ends the
            // check; only an I/O with no blockers goes on to the event test.
            if (messages.size() > 0) {
                return messages;
            }

            final ModuleObject moduleObject = (ModuleObject) object.getSpecificObject();
            // One event with commands is enough: a single message of the form prefix, name, suffix
            // is added and the loop stops.
            for (final Event event : moduleObject.getEvents()) {
                if (!event.getCommands().isEmpty()) {
                    messages.add(Messages.message_errorRemovingIO_errorMessage
                            + object.getName()
                            + Messages.message_errorHasActiveEvent_errorMessage);
                    break;
                }
            }
            removeEmptyStrings(messages);
            return messages;
        }

        removeEmptyStrings(messages);
        return messages;
    }

    /**
     * List.remove(Object) drops one match per call, so the loop repeats until none is left; ["",
     * "x", ""] becomes ["x"].
     */
    private void removeEmptyStrings(final List<String> messages) {
        while (messages.contains("")) {
            messages.remove("");
        }
    }

    /**
     * These setters only store options for the next run(). setConfirmed and setSilent set this
     * same flag, setForced and setRemoveFiles set the same field as setDeleting, and setObject
     * acts like setTargetObject.
     */
    public void setSkipConfirmation(final boolean b) {
        skipConfirmation = b;
    }

    public void setTargetObject(final TreeObject object) {
        targetObject = object;
    }

    /**
     * Reads false once run() has finished, since resetState clears it.
     */
    public boolean isDeleting() {
        return deleting;
    }

    public void setDeleting(final boolean deleting) {
        this.deleting = deleting;
    }

    /**
     * The trash view must be open in the active page when run() follows, because the selection is
     * read from it.
     */
    public void setFromTrash(final boolean fromTrash) {
        this.fromTrash = fromTrash;
    }

    public void setConfirmed(final boolean confirmed) {
        this.skipConfirmation = confirmed;
    }

    public void setRemoveFromContainer(final boolean removeFromContainer) {
        this.removeFromContainer = removeFromContainer;
    }

    public void setObject(final TreeObject object) {
        setTargetObject(object);
    }

    public void setSilent(final boolean silent) {
        setSkipConfirmation(silent);
    }

    public void setForced(final boolean forced) {
        setDeleting(forced);
    }

    public void setRemoveFiles(final boolean removeFiles) {
        setDeleting(removeFiles);
    }
}
