/*
 * Lets the user map a CLU's inactive IOs onto active IOs that nothing uses. run takes the CLU from
 * the constructor or from the navigation selection. It then builds an IoAssignWizard from
 * findUnusedActiveIo and the inactive list, preloaded with the pairs from buildIoPairs. In
 * one-to-one mode a ModuleReplacementWizard first asks whether to apply those pairs directly or to
 * open the full assignment dialog. Callers set source and target modules, an inactive override and
 * the auto-assign flag before run, and read getAssignments afterwards.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.commands.featureremoval.IoRemovalChecker;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.iomodules.UnknownInputOutput;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.ioassign.IoAssignWizard;
import com.velretec.om.ioassign.IoPair;
import com.velretec.om.ioassign.ModuleReplacementWizard;
import com.velretec.om.wizard.naming.CustomWizardDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.ui.IWorkbenchWindow;

public class AssignInactiveIoAction extends BaseImageAction {

	private final IWorkbenchWindow window;
	private CLU clu;
	private IoAssignWizard assignment;
	private List<ModuleObject> targetModules;
	private List<ModuleObject> sourceModules;
	/**
	 * Passed to the wizard as its auto-update flag; run sets it back to true at the end of each
	 * call.
	 */
	private boolean autoAssign = true;
	private List<ModuleObject> inactiveOverride;
	private boolean oneToOneMode;
	private CustomWizardDialog dialog;

	public AssignInactiveIoAction(IWorkbenchWindow window) {
		setEnabled(true);
		setId("com.velretec.om.assignIO");
		setText(Messages.window_discovery_btnLblAssignInactiveIO);
		setToolTipText(Messages.window_discovery_btnTooltipAssignInactiveIO);
		setImagePath("icons/toolbar/plug_disconnect.png");
		this.window = window;
	}

	public AssignInactiveIoAction(IWorkbenchWindow window, CLU clu) {
		this(window);
		this.clu = clu;
	}

	public AssignInactiveIoAction(IWorkbenchWindow window, CLU clu, boolean oneToOneMode) {
		this(window, clu);
		this.oneToOneMode = oneToOneMode;
	}

	@Override
	public void run() {
		// With no CLU given, the selected navigation node is used, climbing to its CLU ancestor
		// when the node is something else; if no CLU is found, a warning is shown and no wizard
		// opens.
		if (clu == null) {
			TreeObject node = AppContext.getSelectedObject(AppContext.getNavigationView());

			if (node != null && node.getType() != ObjectType.CLU) {
				node = node.getParentWithObjectType(ObjectType.CLU);
			}

			if (node == null) {
				MessageBox2.showWarning(window.getShell(), Messages.common_lblInformation, Messages.message_selectobject_lblMessage);
				return;
			}
			clu = (CLU) node.getSpecificObject();
		}

		TreeObject cluObject = ObjectManagerModel.getInstance().getCluObjectByName(clu.getName());
		List inactiveIoList = inactiveOverride != null ? inactiveOverride : clu.getInactiveIOList();
		if (oneToOneMode) {
			ModuleReplacementWizard choiceWizard = new ModuleReplacementWizard(sourceModules, targetModules);

			dialog = new CustomWizardDialog(window.getShell(), choiceWizard, WindowId.ASSIGN_ONE_TO_ONE_IO);
			dialog.setBlockOnOpen(true);
			dialog.enableResize();
			dialog.create();
			dialog.open();
			// Choice 0 applies the prebuilt pairs at once with no assignment dialog, choice 2
			// opens the full dialog, and any other choice changes nothing.
			if (choiceWizard.getChoice() == 0) {
				assignment = new IoAssignWizard(cluObject, findUnusedActiveIo(clu), inactiveIoList);

				assignment.setAutoUpdate(autoAssign);

				assignment.setRelations(buildIoPairs());

				assignment.applyRelations();
			} else if (choiceWizard.getChoice() == 2) {
				assignInactive(cluObject, inactiveIoList);
			}
		} else {
			assignInactive(cluObject, inactiveIoList);
		}
		// Because of this reset, a CLU passed to the constructor serves only the first run; later
		// runs fall back to the navigation selection.
		clu = null;
		autoAssign = true;
		targetModules = null;
		inactiveOverride = null;
	}


	/**
	 * Candidates are the unused active IOs, and the wizard starts with the preloaded pairs. open
	 * blocks until the dialog closes, so getAssignments afterwards sees the user's final
	 * selection.
	 */
	private void assignInactive(TreeObject cluObject, List<ModuleObject> inactiveIoList) {
		assignment = new IoAssignWizard(cluObject, findUnusedActiveIo(clu), inactiveIoList);
		assignment.setAutoUpdate(autoAssign);
		assignment.setRelations(buildIoPairs());
		dialog = new CustomWizardDialog(window.getShell(), assignment, WindowId.ASSIGN_INACTIVE_IO);

		dialog.setPreferredWidth(800);
		dialog.setBlockOnOpen(true);
		dialog.enableResize();
		dialog.create();
		dialog.open();
	}

	/**
	 * Pairs IOs by position only when both lists are set, each list lies on a single module, and
	 * the two modules report the same hardware and firmware type hex. If any check fails, the list
	 * comes back empty and the wizard starts with no pairs.
	 */
	private List<IoPair> buildIoPairs() {
		List<IoPair> relations = new LinkedList<>();

		if (sourceModules == null || targetModules == null) {
			return relations;
		}

		// All target IOs must belong to one module
		ModuleDevice firstTarget = targetModules.get(0).getModule();
		for (ModuleObject mo : targetModules) {
			// Compared by reference, so two distinct ModuleDevice objects count as different
			// modules even if they are equal.
			if (mo.getModule() != firstTarget) {
				return relations;
			}
		}


		// All source IOs must belong to one module
		ModuleDevice firstSource = sourceModules.get(0).getModule();

		for (ModuleObject mo : sourceModules) {
			if (mo.getModule() != firstSource) {
				return relations;
			}
		}

		String sourceHwId = firstSource.getHwTypeHex();
		String sourceFwId = firstSource.getFwTypeHex();

		String targetHwId = firstTarget.getHwTypeHex();
		String targetFwId = firstTarget.getFwTypeHex();

		if (!sourceHwId.equals(targetHwId) || !sourceFwId.equals(targetFwId)) {
			return relations;
		}

		// Example: sources A1 and A2 on one module and targets B1 and B2 on a module of the same
		// type give the pairs A1 to B1 and A2 to B2.
		for (int i = 0; i < sourceModules.size(); i++) {
			IoPair pair = new IoPair();
			pair.setActiveModule(sourceModules.get(i));
			pair.setInactiveModule(targetModules.get(i));
			relations.add(pair);
		}

		return relations;
	}

	/**
	 * Collects active, known IOs that could take over an inactive IO's role. An IO qualifies only
	 * if none of its events carries commands and every IoRemovalChecker lookup by its name comes
	 * back empty: scripts, events, IO child events, periphery events and thermostat peripheries.
	 * The nested ifs stop at the first lookup that finds a use.
	 */
	public static List<ModuleObject> findUnusedActiveIo(CLU clu) {
		List<ModuleObject> matches = new LinkedList<>();

		for (ModuleObject mo : clu.getIOList(false)) {
			if ((mo instanceof UnknownInputOutput) || (!mo.isActive())) {
				continue;
			}
			boolean unused = true;
			for (Event event : mo.getEvents()) {
				if (!event.getCommands().isEmpty()) {
					unused = false;
					break;
				}
			}
			if (unused) {
				// A scratch set that the lookups fill; only whether each returned result is empty
				// decides the match.
				Set<ISpecificTreeObject> dirtyItems = new HashSet<>();
				if (IoRemovalChecker.findScriptsUsingIo(clu, mo.getName(), dirtyItems).isEmpty()) {
					if (IoRemovalChecker.findEventsUsingIo(clu, mo.getName(), dirtyItems).isEmpty()) {
						if (IoRemovalChecker.findIoChildEventUsages(clu, mo.getName(), dirtyItems).isEmpty()) {
							if (IoRemovalChecker.findPeripheryEventUsages(clu, mo.getName(), dirtyItems).isEmpty()) {
								if (IoRemovalChecker.findThermostatPeripheries(mo.getName(), dirtyItems).isEmpty()) {
									matches.add(mo);
								}
							}
						}
					}
				}
			}
		}
		return matches;
	}

	/**
	 * Returns the relations chosen in the last wizard, or an empty list if no wizard has run or it
	 * has no selection.
	 */
	public List<IoPair> getAssignments() {
		if ((assignment != null) && (assignment.getSelectedRelations() != null)) {
			return assignment.getSelectedRelations();
		}
		return new ArrayList<>();
	}

	public void setAutoAssign(boolean autoAssign) {
		this.autoAssign = autoAssign;
	}

	public void setInactiveOverride(List<ModuleObject> list) {
		this.inactiveOverride = list;
	}

	public void setTargetModules(List<ModuleObject> targetModules) {
		this.targetModules = targetModules;
	}

	public void setSourceModules(List<ModuleObject> sourceModules) {
		this.sourceModules = sourceModules;
	}
}
