/*
 * Drives CLU discovery. The search, optional selection and summary pages share one list of
 * CluCommand entries, and finishing is allowed only on the summary page. On finish, each selected
 * entry has its serial, address and key copied into its local CLU and its module serials copied
 * onto remote devices. Each entry is then handled as a new or an existing CLU: new CLUs are added
 * under a progress dialog, and existing ones get their firmware data, modules and IO objects
 * synced. Last, each selected CLU not marked removed has its configuration sent without prompts,
 * followed by one navigation refresh.
 */
package com.velretec.om.discovery;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfObject;
import com.velretec.om.cluInterface.IfModuleGroup;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.cluInterface.IfModuleObject;
import com.velretec.om.cluInterface.IfModuleObject;
import com.velretec.om.commands.clu.CluCommand;
import com.velretec.om.commands.clu.transferconfig.ConfigurationSender;
import com.velretec.om.commands.clu.transferconfig.GrabCLUInputsOutputsAction;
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
import com.velretec.om.utils.CipherKeys;
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.views.NavigationView;
import com.velretec.om.views.TrashView;
import com.velretec.om.wizards.discovery.modules.DiscoveredModule;
import com.velretec.om.wizards.discovery.search.SearchPage;
import com.velretec.om.wizards.discovery.selection.SelectionPage;
import com.velretec.om.wizards.discovery.summary.SummaryPage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.Wizard;

public class CluDiscoveryWizard extends Wizard {
	/**
	 * Passed by reference to every page in addPages, so all pages and the finish logic read the
	 * same entries and selection flags.
	 */
	private List<CluCommand> discoveredClus = new ArrayList<>();
	/**
	 * True when the object manager model had no configuration at the moment this wizard was
	 * constructed; it is not recomputed later.
	 */
	final boolean newConfiguration;
	/**
	 * Written only through setReplaceExisting.
	 */
	boolean replaceExisting;
	private final CipherKey cipherKey;


	static final Logger logger = Logger.getLogger(CluDiscoveryWizard.class);

	public CluDiscoveryWizard(CipherKey cipherKey) {
		this.cipherKey = cipherKey;
		this.newConfiguration = !ObjectManagerModel.getInstance()
				.isConfigurationExists();
	}

	@Override
	public void addPages() {
		// All three pages receive the same discoveredClus instance and the same page name string.
		addPage(new SearchPage(
				SummaryPage.class.getSimpleName(), discoveredClus));
		SelectionPage selectionPage = new SelectionPage(
				SummaryPage.class.getSimpleName(), discoveredClus);

		// The selection page is always built but is added only when it reports itself required, so
		// the wizard has two or three pages.
		if (selectionPage.isRequired())
			addPage(selectionPage);

		addPage(new SummaryPage(
				SummaryPage.class.getSimpleName(), discoveredClus));
	}

	@Override
	public boolean canFinish() {
		// Any page other than the summary page yields false, so the user must reach the summary
		// before finishing.
		if (getContainer().getCurrentPage() instanceof SummaryPage) {
			int selected = 0;
			int ioConflicts = 0;
			
			for (CluCommand clu : discoveredClus) {
				if (clu.isSelected()) {
					selected++;
					// Conflicts are counted only for selected CLUs; a conflict on the CLU itself
					// and one on each of its discovered modules each add one.
					if (clu.hasIoConflict()) {
						ioConflicts++;
					}
					for (DiscoveredModule module : clu.getDiscoveredModules()) {
						if (module.hasConflict()) {
							ioConflicts++;
						}
					}
				}
			}

			// Example: two selected CLUs, one with a conflicting module, give selected=2 and
			// ioConflicts=1, so the result is false; with nothing selected the result is false
			// even without conflicts.
			if (selected > 0 && (ioConflicts == 0)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean performFinish() {
		List<CluCommand> newClus = new ArrayList<>();
		List<CluCommand> existingClus = new ArrayList<>();

		// Runs over every selected discovered CLU before the split below.
		prepareClus();

		// Unselected entries are dropped here, and isNew decides whether a CLU goes through
		// addClus or updateClus.
		for (CluCommand clu : discoveredClus) {
			if (!clu.isSelected()) {
				continue;
			}
			if (clu.isNew()) {
				newClus.add(clu);
			} else {
				existingClus.add(clu);
			}
		}

		// New CLUs are handled before existing ones, and the configuration transfer in
		// finishNavigation runs only after both model updates.
		addClus(newClus);
		updateClus(existingClus);
		finishNavigation();

		WorkbenchHelper.getNavigationView().refreshViewers(true,true);
		// Always returns true, so the wizard closes once the steps above return.
		return true;
	}

	private void prepareClus() {
		for (CluCommand clu : discoveredClus) {
			if (!clu.isSelected())
				continue;
			prepareClu(clu);
			applyModuleSerials(clu);
		}
	}

	private void prepareClu(CluCommand c) {
		// The local CLU receives the discovered serial, IP address and private key; when
		// getLocalClu returns null nothing is copied and no module is deactivated. The serial is
		// written as eight lowercase, zero-padded hex digits, e.g. 255 becomes 000000ff.
		CLU clu = c.getLocalClu();
		if (clu == null)
			return;

		//update clu serial number
		clu.setSerialNumberHex(String.format("%08x", c.getSerialNumber()));
		//update ip address
		clu.setIpAddress(c.getCluInfo().getIpAddress());
		//update private key
		clu.setPrivateKey(c.getCluInfo().getPrivateKey());
		//set all modules inactive
		for (ModuleDevice module : clu.getModules())
			module.setActive(false);
	}

	/**
	 * Copies the serial number and firmware API version of each discovered module onto its remote device.
	 * 
	 * @param c discovered CLU
	 */
	private void applyModuleSerials(CluCommand c) {
		for (DiscoveredModule m : c.getDiscoveredModules()) {
			ModuleDevice remoteModule = m.getRemoteModule();
			// Discovered modules with no remote device are skipped and their serial and firmware
			// API version are not copied.
			if (remoteModule == null)
				continue;
			remoteModule.setSerialNumber(m.getModule().getSerialNumber());
			remoteModule.setFwApiVersionHex(m.getModule().getFwApiVersionHex());
		}
	}

	public void addClus(List<CluCommand> clus) {
		// Used here only for CLUs whose isNew is true; an empty list returns before any dialog
		// opens.
		if (clus.size() == 0) {
			return;
		}
		// AddClusTask gets this wizard and the whole list; key application and module sync below
		// run after the dialog's run call returns.
		new ProgressDialog(getShell(),
				Messages.window_discovery_hdrAddingCLU).run(
						false,
						new AddClusTask(
								this, clus));

		for (CluCommand clu:clus)
		{
			CipherKeys.applyModuleKeys(clu);
		}
		
		// For each CLU, IO objects are synced before its modules are activated, and
		// activateModules may resync a module again when its firmware API version differs.
		for (CluCommand clu : clus) {
			// assign modules to clus and inputs and outputs to modules
			assignModuleObjects(clu);

			// activate matching modules
			activateModules(clu);
		}
	}

	/**
	 * Handles CLUs already present in the model, in four passes over the list: field and object
	 * sync, new modules, removed modules, then activation.
	 */
	private void updateClus(List<CluCommand> clus) {
		if (clus.size() == 0) 
			return;
		
		for (CluCommand clu:clus)
		{
			CipherKeys.applyModuleKeys(clu);
		}

		// Update fw_API version and hw_API version for clus that are updated
		for (CluCommand c : clus) {
			CLU clu = c.getClu();

			// A null getClu skips the firmware and address updates and the sync of updated
			// modules.
			if (clu != null)
			{   
				// Hardware and firmware fields are rewritten only when the firmware API changed
				// and an interface description exists for the CLU info; otherwise they keep their
				// old values.
				if (c.isFwApiChanged()) {
					IfInterface ifi = CLUIOMInterface.getInstance().getInterface(c.getCluInfo());
					// Without an interface description none of these fields change and the tree is
					// not marked unsaved. Each numeric value is stored as eight lowercase hex
					// digits, e.g. a hardware type of 18 becomes 00000012.
					if (ifi != null) {
						//update hw type
						clu.setHwTypeHex(String.format("%08x", Long.valueOf(c.getCluInfo().getHwType())));
						//update hw api version
						clu.setHwVersionHex(String.format("%08x", Long.valueOf(c.getCluInfo().getHwVersion())));
						//update fw type
						clu.setFwTypeHex(String.format("%08x", Long.valueOf(c.getCluInfo().getFwType())));
						//update fw api version
						clu.setFwApiVersionHex(String.format("%08x", c.getCluInfo().getFwApiVersion()));
						//update CLU and module features and events
						DeviceObjects.updateFeaturesAndEvents(clu, ifi);
						//update types of periphery devices
						updatePeripheryTypes(c);
						//Model has been modified
						TreeModel.getInstance().setTreeSaved(false);
					}
				}

				// Update mac and ip addresses and private key in clu
				clu.setMacAddress(c.getCluInfo().getMacAddress());
				clu.setIpAddress(c.getCluInfo().getIpAddress());
				clu.setPrivateKey(c.getCluInfo().getPrivateKey());
			}

			// sync module objects of updated modules
			for (ModuleDevice m : c.getUpdatedModules()) {
				if (clu == null)
					continue;
				// Each updated module is matched to the local module with the same serial number.
				ModuleDevice localModule = clu.getModuleById(m.getSerialNumber());
				syncModuleObjects(clu, localModule, m);
			}

			//Refresh NavigationView item
			assignModuleObjects(c);
			// The first tree object holding the CLU is marked dirty and refreshed; at least one
			// such tree object must exist for the CLU.
			TreeObject treeObject = (TreeObject) TreeModel.getInstance().getTreeObjectsWithSpecificObject(clu).get(0);
			treeObject.setDirty(true);
			NavigationView navigationView = WorkbenchHelper.getNavigationView();
			if (navigationView != null)
				navigationView.refreshObject((Object) treeObject);
			//Refresh TrashView item
			TrashView trashView = WorkbenchHelper.getTrashView();
			if (trashView != null)
				trashView.refreshTree();
				
		}

		// process the new modules in the clu
		for (final CluCommand c : clus) {
			// add new modules and ios to the clu
			List<ModuleDevice> newModules = c.getNewModules();
			// CLUs without newly reported modules are skipped in this pass.
			if (newModules.isEmpty())
				continue;
			CLU clu = c.getClu();
			GrabCLUInputsOutputsAction.addModulesAndInputsOutputsListToClu(clu,
					newModules);
			// updated iovalues table in client model
			TreeObject treeObject = (TreeObject) TreeModel.getInstance().getTreeObjectsWithSpecificObject(clu).get(0);
			List<ModuleObject> inputsOutputs = new LinkedList<>(); 
			// Each new module is marked active, and its IO objects are looked up by serial after
			// being added to the CLU above; they are collected for a single addIOsToCLU call on
			// the CLU's first tree object.
			for (ModuleDevice newModule: newModules)
			{
				newModule.setActive(true);
				inputsOutputs.addAll(clu.getModuleIoList(newModule.getSerialNumber())); 
			}
			ObjectManagerModel.getInstance().addIOsToCLU(inputsOutputs, treeObject);
		}

		// process CLUs with removed modules
		for (final CluCommand c : clus) {
			final List<ModuleDevice> removedModules = c.getRemovedModules();
			if (removedModules.isEmpty())
				continue;
			CLU clu = c.getClu();

			// Removed modules stay in the CLU but are flagged inactive by serial number.
			for (ModuleDevice m : removedModules) {
				long serialNumber = m.getSerialNumber();
				clu.getModuleById(serialNumber);
				clu.setModuleActve(serialNumber, false);
			}
		}

		//process CLUs with active modules
		for (final CluCommand c : clus) {
			c.getClu();

			//activate modules
			activateModules(c);
		}
	}

	// runs transfer config for selected CLU's, updates the OM view 
	private void finishNavigation() {
		// Runs over the whole discovered list again, so every selected CLU whose model object is
		// not marked removed has its configuration sent, one CLU at a time.
		for (CluCommand clu : discoveredClus) {
			if (!clu.isSelected())
				continue;
			if (clu.getClu().isRemoved())
				continue;

			runTransferConfig(clu.getClu());
		}

		// A single refresh follows all transfers because each transfer is told to suppress its own
		// refresh.
		WorkbenchHelper.getNavigationView().refresh();
	}

	//maps inputs and outputs to modules
	private void assignModuleObjects(CluCommand cluCommand) {
		CLU clu = cluCommand.getClu();
		// The stream keeps only entries that have a remote module, but it passes on the discovered
		// module itself (getModule); that module is what syncModuleObjects receives as the remote
		// side, matched to the local module by its serial.
		List <ModuleDevice> modules = cluCommand.getDiscoveredModules()
				.stream()
				.filter(m -> 
				m.getRemoteModule()!= null)
				.collect(Collectors.toList())
				.stream()
				.map(e -> e.getModule())
				.collect(Collectors.toList());
		for (ModuleDevice module:modules)
		{
			ModuleDevice localModule = clu.getModuleById(module.getSerialNumber());
			syncModuleObjects(clu, localModule, module);
		}
	}

	/**
	 * Refreshes the type version, features and events of each periphery device of the CLU from the
	 * CLU type description.
	 */
	private void updatePeripheryTypes(CluCommand c) {
		CLU clu = c.getClu();
		IfCluType cluType = CLUIOMInterface.getInstance().getCluType(c.getCluInfo());
		for (PeripheryCLU p: clu.getPeripheryList(true))
		{
			IfObject capabilities;
			String id = p.getTypeId();
			// A periphery with a null or empty type id is looked up by type name; otherwise its id
			// is used.
			if (id == null || id.isEmpty())
				capabilities = cluType.getPeripheryTypeByName(p.getTypeName());
					
			else 
				capabilities = cluType.getPeripheryTypeById(id);
			p.setTypeVersion(capabilities.getTypeVersion());
			DeviceObjects.updateFeaturesAndEvents(p, capabilities);
		}
		
	}
	/**
	 * Attempts to replace local module with a remote one.
	 */
	private void syncModuleObjects(final CLU clu, final ModuleDevice localModule,
			final ModuleDevice remoteModule) {

		IfModuleGroup firmwareModuleInterface = CLUIOMInterface
				.getInstance().getModuleInterface(
						remoteModule);
		// Without a firmware description for the remote module nothing changes, including the
		// active state of existing objects.
		if (firmwareModuleInterface == null)
			return;
		ModuleObjectsGroup moduleObjectsGroup = new ModuleObjectsGroup(
				clu,
				localModule.getSerialNumber());

		// All objects of the local module are deactivated first, so any object the firmware no
		// longer describes stays inactive after the loop.
		moduleObjectsGroup.deativate();
		for (IfModuleObject ioObject : firmwareModuleInterface.getModuleObjects()) {
			ModuleObject moduleObject = moduleObjectsGroup
					.getModuleObject(ioObject);

			// A matching object is refreshed from the firmware description, reactivated,
			// un-removed and rebound to the remote module, and its tree node is un-removed and
			// marked dirty.
			if (moduleObject != null
					) {
				DeviceObjects.updateFeaturesAndEvents(moduleObject,  ioObject.getModuleObject());
				moduleObject.setActive(true);
				moduleObject.setRemoved(false);
				moduleObject.setModule(remoteModule);
				TreeObject treeObject = (TreeObject) TreeModel.getInstance().getTreeObjectsWithSpecificObject(moduleObject).get(0);
				treeObject.setRemoved(false);
				TreeHelper.updateDirty(treeObject, true, false);

			} else if (moduleObject == null) {
				// With no match, a new Input or Output is built, attached to the CLU both directly
				// and through the model, and the CLU's first tree node is marked dirty.
				moduleObject = createModuleObject(clu, remoteModule, ioObject);
				moduleObject.setModule(remoteModule);
				clu.addInputOutput(moduleObject);
				moduleObject.setClu(clu);

				TreeObject treeObject = (TreeObject) TreeModel.getInstance().getTreeObjectsWithSpecificObject(clu).get(0);
				treeObject.setDirty(true);
				ObjectManagerModel.getInstance().addModuleObjectToClu(clu, moduleObject);
			} 
			clu.updateModule(localModule, remoteModule);
		}
	}

	private ModuleObject createModuleObject(CLU clu,ModuleDevice module, IfModuleObject ioObject) {
		IfModuleObject ifModuleObject = ioObject.getModuleObject();
		ModuleObject moduleObject;

		// Direction "in" yields an Input; any other value, including null, yields an Output.
		if ("in".equals(ifModuleObject.getDirection())) {
			moduleObject = new Input();
		} else {
			moduleObject = new Output();
		}

		DeviceObjects.updateFeaturesAndEvents(moduleObject, ifModuleObject);
		
		moduleObject.setTypeName(ifModuleObject.getTypeName());
		moduleObject.setTypeId(ifModuleObject.getTypeId());
		moduleObject.setIndex(ioObject.getIndex());

		// The display label is built from the CLU, the module, the type name and the index, while
		// the name on the CLU is built from the CLU and the type name only.
		String objectLabel = DeviceObjects.generateObjectLabel(
				clu, module, moduleObject.getTypeName(), ioObject.getIndex());
		moduleObject.setName(objectLabel);

		String objectName = DeviceObjects.generateObjectName(
				clu, moduleObject.getTypeName());
		moduleObject.setNameOnCLU(objectName);

		logger.info("Created a new module object " + moduleObject
				+ ". Name on clu: "
				+ moduleObject.getNameOnCLU());

		return moduleObject;
	}

	private void runTransferConfig(CLU clu) {
		// Uses the first tree node holding the CLU.
		TreeObject treeObject = (TreeObject) TreeModel.getInstance().getTreeObjectsWithSpecificObject(clu).get(0);
		ConfigurationSender tc = new ConfigurationSender(
				treeObject, false);
		// The sender is set to skip its check, run without asking the user and not refresh views,
		// so several CLUs are sent in a row and finishNavigation refreshes once at the end.
		tc.setCheckSkipped(true);
		tc.setInteractive(false);
		tc.setSuppressRefresh(true);
		tc.run();
	}

	private void activateModules(CluCommand clu) {
		// process the active modules in the clu
		final CLU clientClu = clu.getClu();
		// Only modules the command reports active are considered, and their local counterparts are
		// found by serial number.
		List<ModuleDevice> remoteModules = clu.getActiveModules();

		for (ModuleDevice remoteModule : remoteModules) {
			// Update local modules and ios to active
			ModuleDevice localModule = clientClu.getModuleById(remoteModule.getSerialNumber());
			// A local module is left alone if it is missing, already active, or not equal to the
			// remote one under equals(remote, true).
			if (localModule == null || localModule.isActive()
					|| !localModule.equals(remoteModule, true))
				continue;
			localModule.setActive(true);
			// Example: a local firmware API version of 3 and a remote one of 4 trigger a resync of
			// the module's IO objects; equal versions only flip the active flag.
			if (remoteModule.getFwApiVersion() != localModule.getFwApiVersion()) {
				logger.debug(String.format("Updating fwApiVer in module. Local module: %s. Remote module: %s", localModule, remoteModule));
				syncModuleObjects(clientClu, localModule, remoteModule);
			}
		}
	}

	public void setReplaceExisting(boolean replaceExisting) {
		this.replaceExisting = replaceExisting;
	}

	public void setDiscoveredClus(List<CluCommand> discoveredClus) {
		// Replaces the list reference, while pages built in addPages keep the list they received,
		// so this must be called before addPages for them to share it.
		this.discoveredClus = discoveredClus;
	}

}
