/*
 * Opens the IO assignment wizard for one CLU, pairing inactive IOs with active IOs that nothing
 * else uses. The CLU comes from the constructor or, failing that, from the navigation selection.
 * Before run, callers may set the auto-assign flag, an explicit inactive IO list, and source and
 * target modules; run consumes and then resets them, so each setting configures one run only. In
 * one-to-one mode a replacement wizard first decides between computing connections without a
 * dialog and opening the normal assignment dialog. getAssignments reads the wizard's selected
 * connections afterwards.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cluwizard.IoAssignWizard;
import com.velretec.om.cluwizard.IoConnection;
import com.velretec.om.cluwizard.ReplacementWizard;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.featureremoval.IoRemovalChecker;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.utils.clu.CluUsageChecker;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.iomodules.UnknownInputOutput;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

/**
 * Command used to assign Io.
 * It's a simple command, to trigger assign wizard.
 *
 */
public class AssignIoCommand extends ImageAction {
    
    private final Shell shell;
    /**
     * Cleared at the end of every run, so a CLU passed to the constructor applies to the first run
     * only; later runs use the selection.
     */
    private CLU clu;
    /**
     * Kept after run so getAssignments can read the chosen connections; it is not reset with the
     * other fields.
     */
    private IoAssignWizard assignmentModel;
    /**
     * Source and target IOs are paired by index in buildAssignments, and both lists are cleared
     * after each run.
     */
    private List<ModuleObject> targetModules;
    private List<ModuleObject> sourceModules;
    /**
     * Passed to the wizard as its run-update flag; set back to true after each run.
     */
    private boolean autoAssign = true;
    /**
     * When set, replaces the CLU's own inactive IO list for the next run.
     */
    private List<ModuleObject> inactiveIo;
    /**
     * Set only by the three-argument constructor and never reset by run.
     */
    private boolean oneToOne;
    private CustomWizardDialog assignDialog;
    
    public AssignIoCommand(Shell shell) {
        setEnabled(true);
        setId("com.velretec.om.assignIO");
        setText(Messages.window_discovery_btnLblAssignInactiveIO);
        setToolTipText(Messages.window_discovery_btnTooltipAssignInactiveIO);
        applyImage("icons/toolbar/plug_disconnect.png");

        this.shell = shell;
    }
    
    public AssignIoCommand(Shell shell, CLU clu) {
        this(shell);
        this.clu = clu;
    }
    
    public AssignIoCommand(Shell shell, CLU clu, boolean oneToOne) {
        this(shell, clu);
        this.oneToOne = oneToOne;
    }

    @Override
    public void run() {
        // the CLU given in the constructor has priority
        if (clu == null) {
            TreeObject selectedObject = AppContext.getSelectedTreeObject(AppContext.getNavigationView());
            // The null check covers both no selection and a module with no CLU above it.
            if (selectedObject != null && selectedObject.getType() != ObjectType.CLU) { // module
                selectedObject = selectedObject.getParentWithObjectType(ObjectType.CLU);
            }
            if (selectedObject == null) {
                CustomMessageDialog.showWarning(shell, Messages.common_lblInformation,
                        Messages.message_selectobject_lblMessage);
                return;
            }
            clu = (CLU)selectedObject.getSpecificObject();
        }
        
        // The wizard works on the model's tree object for this CLU, looked up by its name.
        TreeObject objectSelected = ObjectManagerModel.getInstance().getCluObjectByName(clu.getName());

        List<ModuleObject> ioToAssign = inactiveIo != null ? inactiveIo : clu.getInactiveIOList();
        
        if (oneToOne) {
            ReplacementWizard wiz = new ReplacementWizard(sourceModules, targetModules);
            assignDialog = new CustomWizardDialog(shell, wiz, WindowId.ASSIGN_ONE_TO_ONE_IO);
            assignDialog.setBlockOnOpen(true);
            assignDialog.makeResizable();
            assignDialog.create();
            assignDialog.open();
            // Action 0 builds the wizard model and recomputes connections without showing the
            // assignment dialog; action 2 opens the normal dialog; any other value assigns nothing
            // and leaves assignmentModel as it was.
            if (wiz.getSelectedAction() == 0) {
                assignmentModel = new IoAssignWizard(objectSelected, findAssignableIo(clu), ioToAssign);
                assignmentModel.setRunUpdate(autoAssign);
                assignmentModel.setPreselectedConnections(buildAssignments());
                assignmentModel.recomputeConnections();
            } else if (wiz.getSelectedAction() == 2) {
                assignInactive(objectSelected, ioToAssign);
            }
        } else {
            assignInactive(objectSelected, ioToAssign);
        }
        // Resets the per-run inputs so the next run starts from the selection and the defaults;
        // oneToOne and assignmentModel stay.
        clu = null;
        autoAssign = true;
        targetModules = null;
        sourceModules = null;
        inactiveIo = null;
    }
    
    /**
     * Builds the wizard from the CLU's assignable IOs, the IOs to assign and any preselected
     * pairs, then opens it as a blocking, resizable dialog 800 wide.
     */
    private void assignInactive(TreeObject objectSelected, List<ModuleObject> ioToAssign) {
        assignmentModel = new IoAssignWizard(objectSelected, findAssignableIo(clu), ioToAssign);
        assignmentModel.setRunUpdate(autoAssign);
        assignmentModel.setPreselectedConnections(buildAssignments());
        assignDialog = new CustomWizardDialog(shell, assignmentModel, WindowId.ASSIGN_INACTIVE_IO);
        assignDialog.setWidth(800);
        assignDialog.setBlockOnOpen(true);
        assignDialog.makeResizable();
        assignDialog.create();
        assignDialog.open();
    }


    /**
     * Pairs sourceModules[i] as active IO with targetModules[i] as inactive IO. Any failed check
     * gives an empty list. The checks fail when a list is null or empty, the sizes differ, either list
     * spans several modules (compared by identity), or the two modules differ in hardware or
     * firmware type hex. Example: three IOs of module A and three of module B with matching types
     * give three connections.
     */
    private List<IoConnection> buildAssignments() {
        LinkedList<IoConnection> ret = new LinkedList<IoConnection>();
        if (sourceModules != null && targetModules != null) {
            if (sourceModules.size() != targetModules.size() || sourceModules.isEmpty()) {
                return ret;
            }
            // all IOs of each list must belong to a single module
            ModuleDevice firstTarget = targetModules.get(0).getModule(); 
            for (ModuleObject m : targetModules) {
                if (m.getModule() != firstTarget) {
                    return ret;
                }
            }
            ModuleDevice firstSource = sourceModules.get(0).getModule();
            for (ModuleObject m : sourceModules) {
                if (m.getModule() != firstSource) {
                    return ret;
                }
            }
            // Only the first IO's module of each list is needed here, since the loops above proved
            // that all IOs share it.
            String firstSourceHw = firstSource.getHwTypeHex();
            String firstSourceFw = firstSource.getFwTypeHex();
            String firstTargetHw = firstTarget.getHwTypeHex();
            String firstTargetFw = firstTarget.getFwTypeHex();
            if (!firstSourceHw.equals(firstTargetHw) || !firstSourceFw.equals(firstTargetFw)) {
                return ret;
            }
            for (int i = 0; i < sourceModules.size(); i++) {
                IoConnection con = new IoConnection();
                con.setActiveIo(sourceModules.get(i));
                con.setInactiveIo(targetModules.get(i));
                ret.add(con);
            }
            return ret;
        }
        return ret;
    }

    /**
     * Returns the CLU's active IOs that can take an assignment. Unknown IO types and inactive IOs
     * are dropped, as are IOs with any event that has commands. IOs named by a script, an event, a
     * child event of an IO, a periphery event or a diagram are dropped too. Each usage check looks
     * the IO up by name, and the result keeps the order of getIOList.
     */
    public static List<ModuleObject> findAssignableIo(CLU clu) {
        List<ModuleObject> ret = new LinkedList<ModuleObject>();
        List<ModuleObject> activeIo = clu.getIOList(false);
        for (ModuleObject x : activeIo) {
            if (x instanceof UnknownInputOutput) {
                continue;
            }
            if (!x.isActive()) {
                continue;
            }
            boolean isAssignable = true;
            for (Event e : x.getEvents()) {
                if (!e.getCommands().isEmpty()) {
                    isAssignable = false;
                    break;
                }
            }
            if (!isAssignable) {
                continue;
            }
            // Each finder collects referencing objects into this set, but only whether its
            // returned collection is empty decides; the set is rebuilt for each IO and then
            // dropped.
            HashSet<ISpecificTreeObject> reverseTargets = new HashSet<ISpecificTreeObject>();
            if (!IoRemovalChecker.findScriptsUsingIo(clu, x.getName(), reverseTargets).isEmpty()) {
                continue;
            }
            if (!IoRemovalChecker.findEventsUsingIo(clu, x.getName(), reverseTargets).isEmpty()) {
                continue;
            }
            if (!IoRemovalChecker.findIoChildEventUsages(clu, x.getName(), reverseTargets).isEmpty()) {
                continue;
            }
            if (!IoRemovalChecker.findPeripheryEventUsages(clu, x.getName(), reverseTargets).isEmpty()) {
                continue;
            }
            if (!CluUsageChecker.findDiagramUsages(clu, x.getName(), reverseTargets).isEmpty()) {
                continue;
            }
            ret.add(x);
        }
        return ret;
    }
    
    /**
     * Returns a new empty list when no wizard has been built or it has no selection; otherwise it
     * returns the wizard's own list. Because assignmentModel survives run, the result may come
     * from an earlier run.
     */
    public List<IoConnection> getAssignments() {
        if (assignmentModel == null) {
            return new ArrayList<IoConnection>();
        } else if (assignmentModel.getSelectedConnections() == null) {
            return new ArrayList<IoConnection>();
        } else {
            return assignmentModel.getSelectedConnections();
        }
    }

    /**
     * These setters take effect only for the next run, which resets them afterwards.
     */
    public void setAutoAssign(boolean autoAssign) {
        this.autoAssign = autoAssign;
    }

    public void setInactiveIo(List<ModuleObject> inactiveIo) {
        this.inactiveIo = inactiveIo;
    }

    public void setTargetModules(List<ModuleObject> targetModules) {
        this.targetModules = targetModules;
    }

    public void setSourceModules(List<ModuleObject> sourceModules) {
        this.sourceModules = sourceModules;
    }

}
