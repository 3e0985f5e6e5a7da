/*
 * Drives the CLU discovery wizard: a discovery page and a status page share one list of CluItems.
 * Finish is offered only on the status page, when at least one item is selected and no selected
 * item has a problem. On finish, discovered address, key and serial are first copied onto matching
 * inactive model CLUs. Selected items without a registered CLU are then added through
 * CluAddingRunnable, while items with one are reconciled with their module diff. Reconciling
 * updates hardware data, changed, added and removed modules and their I/O, and lets the user
 * reassign orphaned I/O. It ends by sending each touched CLU's configuration once.
 */
package com.velretec.om.cluwizard.discovery;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfModuleEntry;
import com.velretec.om.cluInterface.IfModuleGroup;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.cluInterface.IfModuleObject;
import com.velretec.om.cluInterface.IfObject;
import com.velretec.om.commands.clu.AssignIoCommand;
import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.commands.clu.transferconfig.GrabCLUInputsOutputsAction;
import com.velretec.om.commands.clu.transferconfig.ConfigurationSender;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.Input;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.iomodules.Output;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.util.DeviceObjects;
import com.velretec.om.model.util.ModuleObjectsGroup;
import com.velretec.om.cluwizard.IoConnection;
import com.velretec.om.clu.modulediff.DeviceDiffEntry;
import com.velretec.om.ui.StyledWizard;
import com.velretec.om.utils.CluHelper;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.om.views.NavigationView;
import com.velretec.om.views.TrashView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.IWorkbenchWindow;

public class CluDiscoveryWizard extends StyledWizard {
	/**
	 * Package-visible so CluAddingRunnable logs through the same logger.
	 */
	static final Logger log = Logger.getLogger(CluDiscoveryWizard.class);
	private List<CluItem> clus = new ArrayList<CluItem>();
	private final IWorkbenchWindow window;

	/**
	 * True when the model had no configuration as the wizard was built. Adding CLUs then skips the
	 * yes/no question, and CluAddingRunnable may check each CLU for an existing om.lua.
	 */
	final boolean newConfiguration;
	/**
	 * Written by both setReplaceExisting and setConfirmed; read by CluAddingRunnable.shouldAddClu.
	 */
	boolean confirmed;
	CipherKey cipherKey;
	/**
	 * Only setCurrentPage changes this, so canFinish returns true only after it has been handed
	 * the status page.
	 */
	private IWizardPage currentPage = null;

	public CluDiscoveryWizard(IWorkbenchWindow window, CipherKey cipherKey) {
		this.window = window;
		this.cipherKey = cipherKey;
		newConfiguration = !ObjectManagerModel.getInstance().isConfigurationExists();
	}

	@Override
	public void addPages() {
		addPage(new CluDiscoveryPage(VerifyStatusPage.class.getSimpleName(), clus));
		addPage(new VerifyStatusPage(VerifyStatusPage.class.getSimpleName(), clus));
	}

	@Override
	public boolean canFinish() {
		// Each selected item adds one problem if unverified, plus one per module diff entry that
		// is not registered. For example, two selected verified items, one with an unregistered
		// module, give keysCount 2 and problems 1, so Finish stays disabled.
		if (currentPage instanceof VerifyStatusPage) {
			int keysCount = 0;
			int problems = 0;
			for (CluItem cluItem : clus) {
				if (cluItem.isSelected()) {
					keysCount++;
					if (!cluItem.isVerified()) {
						problems++;
					}
					for (DeviceDiffEntry deviceDiffEntry : cluItem.getModuleDiff().getEntries()) {
						if (!deviceDiffEntry.isRegistered()) {
							problems++;
						}
					}
				}
			}
			return keysCount > 0 && problems == 0;
		}
		return false;
	}

	@Override
	public boolean performFinish() {
		List<CluItem> clusToAdd = new ArrayList<CluItem>();
		List<CluItem> clusToConfigure = new ArrayList<CluItem>();
		// Runs before the split, so settings reach every discovered item with an assigned serial,
		// selected or not.
		applyDiscoveredSettings();
		for (CluItem cluItem : clus) {
			if (cluItem.isSelected()) {
				// No registered CLU means a new CLU to add; otherwise the existing CLU is
				// reconciled and reconfigured.
				if (cluItem.getRegisteredClu() == null) {
					clusToAdd.add(cluItem);
				} else {
					clusToConfigure.add(cluItem);
				}
			}
		}
		// New CLUs are added before the registered ones are reconciled and sent their
		// configuration.
		addClus(clusToAdd);
		configureAndAddClus(clusToConfigure);
		return true;
	}

	/**
	 * Updates IP address, private cipher key and HEX serial number for all inactive CLUs.
	 */
	private void applyDiscoveredSettings() {
		for (CluItem cluItem : clus) {
			Long serialNumber = cluItem.getAssignedSerialNumber();
			if (serialNumber != null) {
				CLU clu = ObjectManagerModel.getInstance().getCluBySerialNumber(serialNumber);
				if (clu != null && !clu.isActive()) {
					// %08x gives eight zero-padded lowercase hex digits, for example 255 becomes
					// 000000ff.
					clu.setSerialNumberHex(String.format("%08x", cluItem.getSerialNumber()));
					clu.setIpAddress(cluItem.getIpAddress());
					clu.setPrivateKey(cluItem.getKeyBytes());
				}
			}
		}
	}

	public void addClus(List<CluItem> clusToAdd) {
		// With nothing to add, neither the question nor the progress dialog appears.
		if (clusToAdd.size() == 0) {
			return;
		}
		final List<CluItem> addedClus = new LinkedList<CluItem>();
		// With an existing project the user is asked a yes/no question first; answering no returns
		// without adding anything.
		if (newConfiguration || CustomMessageDialog.askYesNo(getShell(), Messages.common_lblQuestion, Messages.message_onallcluwillbeclearedconfiguration_lblMessage)) {
			ProgressDialog progressDialog = new ProgressDialog(getShell(), Messages.window_discovery_hdrAddingCLU);
			CluAddingRunnable addingRunnable = new CluAddingRunnable(this, clusToAdd, addedClus);
			progressDialog.runInBackground(false, addingRunnable);
			// The whole tree, as after Save: the added CLUs show in it (refresh() refreshes only from
			// the selected node, which after File > New project is still the previous project's).
			AppContext.getNavigationView().refresh(true);
		}
		else {
			return;
		}
	}

	private void configureAndAddClus(List<CluItem> clusToAdd) {
		if (clusToAdd.size() == 0) {
			return;
		}
		// Collects every CLU whose configuration is sent at the end. It starts with the CLUs
		// collectMergedClus reports for each item, and each later pass adds the CLUs it changes.
		Set<CLU> configuredClus = new HashSet<CLU>();
		// I/O of modules that were still active when removed, gathered across all items and
		// filtered per CLU before reassignment.
		List<ModuleObject> removedIo = new LinkedList<ModuleObject>();
		// Maps every item to its list of added modules, empty lists included, so the reassignment
		// step can look any item up.
		Map<CluItem, List<ModuleDevice>> newModules = new HashMap<CluItem, List<ModuleDevice>>();
		for (CluItem cluItem : clusToAdd) {
			configuredClus.addAll(CluHelper.collectMergedClus(cluItem));
		}
		for (CluItem cluItem : clusToAdd) {
			CLU clu = cluItem.getRegisteredClu();

			if (clu != null) {
				// Hardware hex values are refreshed only when an interface description exists for
				// the CLU. MAC and IP below are updated either way.
				if (cluItem.isHardwareChanged()) {
					IfInterface cluInterface = CLUIOMInterface.getInstance().getInterfaceForClu(clu);
					if (cluInterface != null) {
						clu.setHwTypeHex(String.format("%08x", cluItem.getHwType()));
						clu.setHwVersionHex((String.format("%08x", cluItem.getHwVersion())));
						clu.setFwTypeHex((String.format("%08x", cluItem.getFwType())));
						clu.setFwApiVersionHex((String.format("%08x", cluItem.getFwApiVersion())));
						DeviceObjects.updateFeaturesAndEvents(clu, cluInterface);
						updatePeripheryTypes(cluItem);
						TreeModel.getInstance().setTreeSaved(false);
					}
				}
				clu.setMacAddress(cluItem.getMacAddress());
				clu.setIpAddress(cluItem.getIpAddress());
			}

			// Each module the diff marks as changed is matched by serial to the model's module and
			// updated from its firmware description.
			for (ModuleDevice module : cluItem.getModuleDiff().getChanged()) {
				ModuleDevice moduleOnClu = clu.getModuleById(module.getSerialNumber());
				updateModuleObjects(clu, moduleOnClu, module);
			}
			// Uses the first tree node holding this CLU; get(0) throws if the tree holds none.
			TreeObject cluTreeObject = TreeModel.getInstance().getTreeObjectsWithSpecificObject(clu).get(0);
			cluTreeObject.setDirty(true);
			NavigationView view = AppContext.getNavigationView();
			if (view != null) {
				view.refreshObject(cluTreeObject);
			}

			TrashView trashView = AppContext.getTrashView();
			if (trashView != null) {
				trashView.refreshTree();
			}
			configuredClus.add(clu);
		}
		// Added modules are attached with their I/O and activated, and that I/O is placed under
		// the CLU's tree node. Items with nothing added still get an entry in newModules first.
		for (CluItem cluItem : clusToAdd) {
			List<ModuleDevice> addedModules = cluItem.getModuleDiff().getAdded();
			newModules.put(cluItem, addedModules);
			if (addedModules.isEmpty()) {
				continue;
			}
			CLU clu = cluItem.getRegisteredClu();
			GrabCLUInputsOutputsAction.addModulesAndInputsOutputsListToClu(clu, addedModules);
			TreeObject target = TreeModel.getInstance().getTreeObjectsWithSpecificObject(clu).get(0);
			List<ModuleObject> inputsAndOutputs = new LinkedList<ModuleObject>();
			for (ModuleDevice device : addedModules) {
				device.setActive(true);
				inputsAndOutputs.addAll(clu.getModuleIoList(device.getSerialNumber()));
			}
			ObjectManagerModel.getInstance().addIOsToCLU(inputsAndOutputs, target);
			configuredClus.add(clu);
		}
		for (CluItem cluItem : clusToAdd) {
			List<ModuleDevice> removedModules = cluItem.getModuleDiff().getRemoved();
			if (removedModules.isEmpty()) {
				continue;
			}
			CLU clu = cluItem.getRegisteredClu();
			// Every removed module is marked inactive, even one the model does not hold, but only
			// I/O of modules that were active is kept for reassignment.
			for (ModuleDevice device : removedModules) {
				long id = device.getSerialNumber();
				ModuleDevice moduleOnClu = clu.getModuleById(id);
				if (moduleOnClu != null) {
					if (moduleOnClu.isActive()) {
						removedIo.addAll(clu.getModuleIoList(id));
					}
				}
				clu.setModuleActve(id, false);
			}
			configuredClus.add(clu);
		}
		for (CluItem cluItem : clusToAdd) {
			CLU clu = cluItem.getRegisteredClu();
			// A CLU is resent only if activateModules actually switched some module back on.
			if (activateModules(cluItem)) {
				configuredClus.add(clu);
			}
		}
		for (CluItem cluItem : clusToAdd) {
			CLU clu = cluItem.getRegisteredClu();
			// Reassignment is offered only when the CLU has inactive I/O and part of the collected
			// removed I/O belongs to it.
			if (clu.getInactiveIOList().isEmpty()) {
				continue;
			}
			List<ModuleObject> cluRemovedIo = new LinkedList<ModuleObject>();
			for (ModuleObject moduleObject : removedIo) {
				if (moduleObject.getClu() == cluItem.getRegisteredClu()) {
					cluRemovedIo.add(moduleObject);
				}
			}
			if (!cluRemovedIo.isEmpty()) {
				List<ModuleDevice> prevModules = newModules.get(cluItem);
				List<ModuleDevice> currentModules = new ArrayList<ModuleDevice>();
				// Builds the distinct modules the removed I/O came from, keeping first-seen order.
				for (ModuleObject moduleObject : cluRemovedIo) {
					if (!currentModules.contains(moduleObject.getModule())) {
						currentModules.add(moduleObject.getModule());
					}
				}
				selectModuleObjects(newModules, cluItem, clu, cluRemovedIo, prevModules, currentModules);
			}
		}
		// The set may hold several CLU objects with one serial number; processedClus lets only the
		// first of them be sent a configuration.
		Set<Long> processedClus = new HashSet<Long>();
		for (CLU clu : configuredClus) {
			if (!processedClus.contains(clu.getSerialNumber())) {
				transferCluConfig(clu);
				processedClus.add(clu.getSerialNumber());
			}
		}
		AppContext.getNavigationView().refresh();
	}

	private void updatePeripheryTypes(CluItem cluItem) {
		CLU clu = cluItem.getRegisteredClu();
		IfCluType cluType = CLUIOMInterface.getInstance().findCluType(clu);
		// Each periphery object is matched to the CLU type's virtual object by class id, or by
		// type name when it has no type id. It then takes that object's version, features and
		// events.
		for (PeripheryCLU pht : clu.getPeripheryList(true)) {
			IfObject inputOutputClu;
			String typeId = pht.getTypeId();
			if (typeId == null || typeId.isEmpty()) {
				inputOutputClu = cluType.getVirtualObjectByName(pht.getTypeName());
			} else {
				inputOutputClu = cluType.getVirtualObjectByClass(typeId);
			}
			pht.setTypeVersion(inputOutputClu.getVersion());
			DeviceObjects.updateFeaturesAndEvents(pht, inputOutputClu);
		}
	}

	private void updateModuleObjects(CLU clu, ModuleDevice moduleOnClu, ModuleDevice device) {
		// Without a firmware description for the device, the module is left as it is.
		IfModuleGroup deviceInterace = CLUIOMInterface.getInstance().findFirmwareForDevice(device);
		if (deviceInterace == null) {
			return;
		}
		ModuleObjectsGroup objects = new ModuleObjectsGroup(clu, moduleOnClu.getSerialNumber());
		objects.deativate();
		// Entries are matched through the group built for the module's serial. A matched object is
		// updated, reactivated, un-removed and re-pointed at the device, and its tree node is
		// flagged dirty. An unmatched entry gets a new object added to the CLU and the model.
		for (IfModuleEntry item : deviceInterace.expandEntries()) {
			ModuleObject moduleObject = objects.getModuleObject(item);
			if (moduleObject != null) {
				DeviceObjects.updateFeaturesAndEvents(moduleObject, item.getObject());
				moduleObject.setActive(true);
				moduleObject.setRemoved(false);
				moduleObject.setModule(device);
				TreeObject move = TreeModel.getInstance().getTreeObjectsWithSpecificObject(moduleObject).get(0);
				move.setRemoved(false);
				TreeHelper.updateDirtyFlags(move, true);
			} else {
				moduleObject = createModuleObject(clu, device, item);
				moduleObject.setModule(device);
				clu.addInputOutput(moduleObject);
				moduleObject.setClu(clu);
				TreeModel.getInstance().getTreeObjectsWithSpecificObject(clu).get(0).setDirty(true);
				ObjectManagerModel.getInstance().addModuleObjectToClu(clu, moduleObject);
			}
			clu.updateModule(moduleOnClu, device);
		}
	}

	private ModuleObject createModuleObject(CLU clu, ModuleDevice module, IfModuleEntry item) {
		IfModuleObject object = item.getObject();
		ModuleObject moduleObject = null;
		// Only the direction "in" gives an Input; any other direction, null included, gives an
		// Output.
		if ("in".equals(object.getDirection())) {
			moduleObject = new Input();
		} else {
			moduleObject = new Output();
		}
		DeviceObjects.updateFeaturesAndEvents(moduleObject, object);
		moduleObject.setTypeName(object.getName());
		moduleObject.setTypeId(object.getClassId());
		moduleObject.setIndex(item.getIndex());
		// The label is built from CLU, module, type name and index, while the name on the CLU is
		// built from CLU and type name only.
		moduleObject.setName(DeviceObjects.generateObjectLabel(clu, module, moduleObject.getTypeName(), item.getIndex()));
		String objectName = DeviceObjects.generateObjectName(clu, moduleObject.getTypeName());
		moduleObject.setNameOnCLU(objectName);
		return moduleObject;
	}

	private List<IoConnection> selectModuleObjects(Map<CluItem, List<ModuleDevice>> newModules, CluItem item, CLU clu, List<ModuleObject> removedItems, List<ModuleDevice> prevModules, List<ModuleDevice> currentModules) {
		boolean checkOnlySingleInputChannelOutputChannelConnections = false;
		// Single-channel checking applies only when one module was added and the removed I/O came
		// from one module, with equal hardware and firmware type hex on both.
		if (prevModules.size() == 1 && currentModules.size() == 1) {
			String deviceFwTypeHex;
			String currentDeviceHwTypeHex = prevModules.get(0).getHwTypeHex();
			String currentDeviceFwTypeHex = prevModules.get(0).getFwTypeHex();
			String deviceHwTypeHex = currentModules.get(0).getHwTypeHex();
			if (currentDeviceHwTypeHex.equals(deviceHwTypeHex) && currentDeviceFwTypeHex.equals(deviceFwTypeHex = currentModules.get(0).getFwTypeHex())) {
				checkOnlySingleInputChannelOutputChannelConnections = true;
			}
		}
		AssignIoCommand assignIoCommand = new AssignIoCommand(this.getShell(), clu, checkOnlySingleInputChannelOutputChannelConnections);
		assignIoCommand.setInactiveIo(removedItems);
		// When exactly one module was added, its I/O is offered as the source to take over the
		// removed I/O.
		if (newModules.get(item).size() == 1) {
			assignIoCommand.setSourceModules(clu.getModuleIoList(newModules.get(item).get(0).getSerialNumber()));
			assignIoCommand.setTargetModules(removedItems);
		}
		// Auto-assign is off, so the command leaves the pairing to the user.
		assignIoCommand.setAutoAssign(false);
		assignIoCommand.run();
		return assignIoCommand.getAssignments();
	}

	private void transferCluConfig(CLU clu) {
		TreeObject cluTreeObject = TreeModel.getInstance().getTreeObjectsWithSpecificObject(clu).get(0);
		ConfigurationSender saveToCLUCommand = new ConfigurationSender(cluTreeObject, false);
		// Both flags are set before run, so the send happens from the finish step without further
		// prompts from this code.
		saveToCLUCommand.setCheckSkipped(true);
		saveToCLUCommand.setInteractive(false);
		saveToCLUCommand.run();
	}

	private boolean activateModules(CluItem cluItem) {
		boolean configurationChanged = false;
		CLU clu = cluItem.getRegisteredClu();
		for (ModuleDevice module : cluItem.getModules()) {
			ModuleDevice moduleOnClu = clu.getModuleById(module.getSerialNumber());
			// A module is reactivated only when the model holds one with the same serial that is
			// inactive and equals the discovered module.
			if (moduleOnClu == null || moduleOnClu.isActive() || !moduleOnClu.equals(module)) continue;
			moduleOnClu.setActive(true);
			configurationChanged = true;
		}
		return configurationChanged;
	}

	/** File > New project's "Clear configurations" choice: the overwrite CluAddingRunnable reads as confirmed. */
	public void setReplaceExisting(boolean replaceExisting) {
		this.confirmed = replaceExisting;
	}

	/**
	 * Sets the same flag as setReplaceExisting.
	 */
	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public void setCurrentPage(IWizardPage currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * canFinish, applyDiscoveredSettings and performFinish all read whichever list was set last.
	 */
	public void setClus(List<CluItem> clus) {
		this.clus = clus;
	}
}
