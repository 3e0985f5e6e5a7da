/*
 * Static helpers that bring CLUs found by discovery into the project and keep project and device
 * in step. applyDiscoveryData reads a CLU's configuration into its CluItem, and
 * downloadConfigurations does this for every project-key discovery. updateCluFromDiscovery then
 * copies that data onto an existing project CLU, taking over modules another CLU held through
 * collectMergedClus, while addDiscoveredClu adds it as a new CLU. cleanConfiguration wipes a CLU's
 * content and sends the settings file and configuration to it, either under a given monitor or in
 * a progress dialog via CleanConfigurationTask. The getMissing* methods compare a CLU's features,
 * methods and events with those its target type declares, and sendCommand exchanges one command
 * with a CLU under the project cipher key.
 */
package com.velretec.om.utils;

import com.velretec.Messages;
import com.velretec.om.AppConstants;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.cipher.KeyType;
import com.velretec.om.clu.modulediff.ModuleDiff;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.EventEntry;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.cluInterface.IfMethod;
import com.velretec.om.cluInterface.IfObject;
import com.velretec.om.commands.CommandState;
import com.velretec.om.commands.clu.AssignIoCommand;
import com.velretec.om.commands.clu.AssignProjectKeyAction;
import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.commands.clu.SetCluIpTask;
import com.velretec.om.commands.clu.transferconfig.GrabCLUInputsOutputsAction;
import com.velretec.om.commands.clu.transferconfig.TransferConfigCommand;
import com.velretec.om.commands.clu.transferconfig.ConfigurationSender;
import com.velretec.om.commands.rename.ModuleRenameCommand;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.WrappedException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.CLUConfigurationType;
import com.velretec.om.model.util.DeviceObjects;
import com.velretec.om.network.CluCommandClient;
import com.velretec.om.network.CluFileTransfer;
import com.velretec.om.utils.clu.CluConfig;
import com.velretec.om.utils.widgets.PreferenceUtils;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.FileLocator;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

public abstract class CluHelper {
	
	private static Logger LOG = Logger.getLogger(CluHelper.class);
	/**
	 * Map key for names missing at CLU level in the getMissing* results, kept beside the periphery
	 * type names.
	 */
	private static final String CLU_LABEL = "CLU";
	/**
	 * Built once at class load and handed out as the same instance by getDefaultCipherKey.
	 */
	private static final CipherKey DEFAULT_CIPHER_KEY = new CipherKey(AppConstants.KEY_BYTES, AppConstants.DERIVED_KEY_BYTES);
	
	/**
	 * For each project CLU other than the discovery's registered CLU, finds modules whose serial
	 * number matches a discovered module and moves them, with their IOs and tree nodes, to the
	 * registered CLU. It then renames the moved IOs and returns every CLU touched; with no
	 * registered CLU or no match the set is empty.
	 */
	public static Set<CLU> collectMergedClus(CluItem discovery) {
		final Set<CLU> mergedCLUs = new HashSet<CLU>();
		if(discovery.getRegisteredClu()==null){
			return mergedCLUs;
		}
		// All moves are gathered before any is applied, so the CLUs are only changed after the
		// search over them ends.
		List<ModuleMoveContext> list = new LinkedList<ModuleMoveContext>();
		for(CLU clu : ObjectManagerModel.getInstance().getAllCluList(true)){
			if(clu.equals(discovery.getRegisteredClu())){
				continue;
			}
			for(ModuleDevice module : discovery.getModules()){
				// The match is by serial number; the twin is the other CLU's copy of the module.
				ModuleDevice moduleTwin = clu.getModuleById(module.getSerialNumber());;
				if(moduleTwin!=null){
					ModuleMoveContext mc = new ModuleMoveContext(clu, discovery.getRegisteredClu(), moduleTwin);
					list.add(mc);
				}
			}			
		}
		
		if(list.isEmpty()){
			return mergedCLUs;
		}
		
		for(ModuleMoveContext mc : list){
			// Each CLU must have at least one tree object; an empty result throws
			// IndexOutOfBoundsException here.
			TreeObject to_target = TreeModel.getInstance().getTreeObjectsWithSpecificObject(mc.target).get(0);
			TreeObject to_source = TreeModel.getInstance().getTreeObjectsWithSpecificObject(mc.source).get(0);
			
			// The target first drops its own module with this serial, that module's IOs and their
			// tree nodes, so only the moved copy remains.
			mc.target.removeModuleWithIOs(mc.module.getSerialNumber());
			for(int i = 0; i < to_target.getChildren().size(); i++) {
				TreeObject treeChild = to_target.getChildren().get(i);
				if(treeChild.getSpecificObject() instanceof ModuleObject) {
					if(((ModuleObject)treeChild.getSpecificObject()).getModule().getSerialNumber() == mc.module.getSerialNumber()) {
						to_target.removeChild(treeChild);
						// Setting i to -1 restarts the scan at 0 after i++, because removing a
						// child shifts later ones down: after removing index 2, the next child
						// would sit at index 2 and be skipped.
						i = -1; // start again
					}
				}
			}
			long serial = mc.module.getSerialNumber();
			for(ModuleObject mo : mc.source.getModuleIoList(serial)){
				mc.target.addInputOutput(mo);
				mo.setTfBusOrder(0L);
			}
			// The module definition follows its IOs to the target and is then removed, with its
			// IOs, from the source.
			mc.target.addInputOutputDefinition(mc.module);
			mc.source.removeModuleWithIOs(mc.module.getSerialNumber());
			// The source's tree nodes for the module's IOs are reparented under the target node
			// and each IO's CLU is set to the target, restarting the scan after each move as
			// above.
			for(int i = 0; i < to_source.getChildren().size(); i++) {
				TreeObject treeChild = to_source.getChildren().get(i);
				if(treeChild.getSpecificObject() instanceof ModuleObject) {
					ModuleObject module = (ModuleObject) treeChild.getSpecificObject();
					if(module.getModule().getSerialNumber()==mc.module.getSerialNumber()){
						to_source.removeChild(treeChild);
						to_target.addChild(treeChild);
						module.setClu(mc.target);
						i=-1;
					}
				}
			}
			mergedCLUs.add(mc.source);
			mergedCLUs.add(mc.target);
		}
		
		// Renaming runs only after every move, once each IO sits under its new CLU; changed
		// objects other than diagrams add their parent CLU to the result.
		for(ModuleMoveContext mc : list){
			for(ModuleObject mo : mc.target.getModuleIoList(mc.module.getSerialNumber())){
				ModuleRenameCommand renameCommand = new ModuleRenameCommand(mc.source.getName(), mc.target.getName(), mo, null);
				renameCommand.run();
				for(ISpecificTreeObject o : renameCommand.getChangedObjects()){
					if(o instanceof Diagram){
						continue;
					} else {
						mergedCLUs.add(ObjectManagerModel.getInstance().getParentCLU(o));
					}
				}
			}
		}
		
		return mergedCLUs;
	}
	
	/**
	 * Refreshes an existing project CLU from its discovery: it copies the device identity, settles
	 * on an IP address and sends it, and takes over modules held by other CLUs. It deactivates
	 * removed modules, adds the active modules' IOs to the model and tree, and lets the user
	 * assign leftover inactive IOs. If the preference check allows it, it then sends the
	 * configuration.
	 */
	public static void updateCluFromDiscovery(CluItem discovery, CLU clu) {
		// Saved before the line below overwrites it, as the address to keep when it is still
		// usable.
		String projectIp = clu.getIpAddress();
		clu.setIpAddress(discovery.getIpAddress());
		clu.setFwTypeHex(discovery.getClu().getFwTypeHex());
		clu.setFwApiVersionHex(discovery.getClu().getFwApiVersionHex());
		clu.setHwTypeHex(discovery.getClu().getHwTypeHex());
		clu.setHwVersionHex(discovery.getClu().getHwVersionHex());
		clu.setMacAddress(discovery.getClu().getMacAddress());
		clu.setSerialNumberHex(discovery.getClu().getSerialNumberHex());
		
		ProjectProperties properties = TreeModel.getInstance().getProjectProperties();
		
		String newIpForCLU = projectIp;  
		// The project address is kept only while it lies inside the project's IP range and is not
		// the network or broadcast address of the current interface; otherwise the address the CLU
		// was discovered on is used.
		if(!NetworkUtils.isIpInRange(properties.getIpRangeStart(), properties.getIpRangeEnd(),  
				newIpForCLU) || NetworkUtils.isNetworkOrBroadcast(newIpForCLU, NetworkUtils.getCurrentInterface())){  
			newIpForCLU = discovery.getClu().getIpAddress();  
		}  
		clu.setIpAddress(newIpForCLU);
		// The chosen address is set on the device through the discovered CLU object with the
		// project cipher key, without interaction.
		SetCluIpTask task = new SetCluIpTask(newIpForCLU,   
				discovery.getClu(),  
				properties.getProjectCipherKey());  
		task.setInteractive(false);  
		task.run();
		// Modules found on other project CLUs are moved onto the registered CLU before the diff is
		// applied.
		Set<CLU> mergedCLUs = collectMergedClus(discovery);	
		
		// Removed modules are only marked inactive, not deleted from the CLU.
		for (ModuleDevice module : discovery.getModuleDiff().getRemoved()) {
			clu.setModuleActve(module.getSerialNumber(), false);
		}

		@SuppressWarnings("unchecked")
		List<ModuleDevice> activeModuleList = discovery.getModuleDiff().getActiveModules();
		GrabCLUInputsOutputsAction.addModulesAndInputsOutputsListToClu(clu, activeModuleList);
		
		TreeObject parentTreeObject = TreeModel.getInstance().getTreeObjectsWithSpecificObject(clu).get(0);
		
		// The call above adds the IOs to the CLU model; this loop then adds them to the tree under
		// the CLU's node, module by module.
		for (ModuleDevice module : activeModuleList) {		
			List<ModuleObject> list = clu.getModuleIoList(module.getSerialNumber());
			
			ObjectManagerModel.getInstance().addIOsToCLU(list, parentTreeObject);
		}
		// Inactive IOs left over are handled by an AssignIoCommand that leaves the transfer to the check below.
		if(!clu.getInactiveIOList().isEmpty()){
			IWorkbenchWindow window = AppContext.getActiveWindow();
			AssignIoCommand command = new AssignIoCommand(window.getShell(), clu);
			command.setAutoAssign(false);
			command.run();
		}
		
		// When the check returns false the update stays local and no configuration is sent.
		if(!PreferenceUtils.checkCommand(Messages.message_updateio_lblTitle, Messages.message_updateio_lblMessage)){
			return;
		}
		TreeObject parent = TreeModel.getInstance().getTreeObjectsWithSpecificObject(clu).get(0);
		ConfigurationSender transferConfigCommand = new ConfigurationSender(parent, false);
		transferConfigCommand.run(); 
	}

	/**
	 * Reads the CLU's configuration with the given key and copies its identity and module list
	 * onto the discovery, then onto the discovery's CLU object. That object's name and on-CLU name
	 * are both generated from the serial number; read or transfer failures propagate as the
	 * declared exceptions.
	 */
	public static void applyDiscoveryData(CipherKey key, CluItem discovery) throws WrappedException,
			IOException, TimeoutException, UnsupportedCLUException {
		CluConfig config = CluFileTransfer.readConfiguration(key, discovery);
		discovery.setHwType(config.getHwTypeValue());
		discovery.setHwVersion(config.getHwVersionValue());
		discovery.setFwType(config.getFwTypeValue());
		discovery.setFwApiVersion(config.getFwApiVersionValue());
		discovery.setSerialNumber(config.getSerialNumber());
		discovery.setMacAddress(config.getMacAddress());
		discovery.setModules(config.getDevices());
		// The diff is built after setModules, so it compares the registered CLU with the freshly
		// read modules.
		discovery.setModuleDiff(new ModuleDiff(discovery.getRegisteredClu(), discovery));
		String cluName = DeviceObjects.generateCluName(config.getSerialNumber());
			
		discovery.getClu().setIpAddress(discovery.getIpAddress());
		discovery.getClu().setHwTypeHex(config.getHwTypeHex());
		discovery.getClu().setHwVersionHex(config.getHwVersionHex());
		discovery.getClu().setFwTypeHex(config.getFwTypeHex());
		discovery.getClu().setFwApiVersionHex(config.getFwApiVersionHex());
		discovery.getClu().setSerialNumberHex(config.getSerialNumberHex());
		discovery.getClu().setMacAddress(config.getMacAddress());
		discovery.getClu().setName(cluName);
		discovery.getClu().setNameOnCLU(cluName);
		
		// Runs last, after the CLU's type, version and name fields are filled in.
		DeviceObjects.updateFeaturesAndEvents(discovery.getClu());
	}
	
	/**
	 * Sets the CLU's IP and private key from the discovery and adds it to the model. With
	 * cleanConfiguration the CLU is first wiped, under a progress dialog when monitor is null or
	 * else under the given monitor; a failed wipe shows an error and returns null without adding
	 * anything. Without it, a silent TransferConfigCommand for all configuration types runs on the
	 * new tree object and skips the connect step.
	 */
	public static TreeObject addDiscoveredClu(CluItem discovery, boolean cleanConfiguration, Shell parent, IProgressMonitor monitor){

		final CLU clu = discovery.getClu();
		clu.setIpAddress(discovery.getIpAddress());
		clu.setPrivateKey(discovery.getKeyBytes());
		if (cleanConfiguration) {
			boolean success = false;
			if (monitor == null) {
				success = cleanConfigurationWithDialog(discovery, parent);
			} else {
				success = cleanConfiguration(discovery, monitor);
			}
			if (!success) {
				CustomMessageDialog.showError(parent, Messages.message_failedcleanclu_lblTitle, String.format(Messages.message_failedcleanclu_lblCantAddCLU, clu.getName(), clu.getIpAddress()));
				return null;
			}
		}
		TreeObject cluTreeObject = ObjectManagerModel.getInstance().addCLU(clu);
		// Skipped after a clean, whose path already ran a ConfigurationSender.
		if (!cleanConfiguration) {
			TransferConfigCommand task = new TransferConfigCommand(cluTreeObject, true, EnumSet.of(CLUConfigurationType.ALL));
			task.setProgressMonitor(monitor);
			task.setSilent(true);
			task.setSkipConnect(true);
			task.run();
		}
		return cluTreeObject;
	}
	
	/**
	 * True only when the dialog finished and CleanConfigurationTask marked the shared state, which
	 * it does only when cleanConfiguration succeeded.
	 */
	private static boolean cleanConfigurationWithDialog(CluItem discovery, Shell parent) {
		ProgressDialog dialog = new ProgressDialog(parent, Messages.message_cleaningconfiguration_lblTitle);
		CommandState completion = new CommandState();
		boolean completed = dialog.runInBackground(false, new CleanConfigurationTask(discovery, completion));
		if (completed && completion.isExecuted()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Empties the CLU model (applications, peripheries, scripts, IOs and their definitions, event
	 * commands, defined features), then sends the settings.usr file with the project key. It then
	 * grabs the CLU's IOs and sends the configuration under the monitor. Any exception is logged,
	 * stored on the CLU and turned into false; monitor must not be null.
	 */
	static boolean cleanConfiguration(CluItem discovery, IProgressMonitor monitor) {
		CLU clu = discovery.getClu();
		clu.setIpAddress(discovery.getIpAddress());
		try {
			monitor.subTask(String.format(Messages.window_discovery_hdrCleanConfiguration, clu.getName(), discovery.getIpAddress()));
			clu.removeAllApplications();			
			clu.removeAllPeripheries();
			clu.removeAllScripts();
			clu.removeInputOutputs();
			clu.removeInputOutputDefinitions();
			
			// Events stay; only their commands are cleared.
			for (Event event : clu.getEvents()) {
				event.clearCommands();
			}
			clu.getDefinedFeaturesList().clear();
			File configuration = FileLocator.getFile("settings.usr");
			
			CipherKey key = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
			CluFileTransfer.getInstance().sendFile(key, configuration, discovery);
			GrabCLUInputsOutputsAction.grab(key, clu, true);
			
			ConfigurationSender task = new ConfigurationSender(clu, true);
			task.setInteractive(true);
			task.setCheckSkipped(true);
			task.setProgressMonitor(monitor);
			task.run();
			return true;
		} catch (Exception e) {
			LOG.warn("Error while cleaning configuration on CLU", e);
			clu.setConfigurationDownloadException(e);
			return false;
		}
	}

	/**
	 * find missing features between fromCLU and toCLU
	 * @param fromCLU - source CLU to which we check missing features
	 * @param toCLU - target CLU on which we check missing features 
	 * @return a map containing for each periphery a list with missing features (the name of the missing feature being the value) 
	 * @throws UnsupportedCLUException
	 */
	public static Map<String, List<String>> getMissingFeatures(CLU fromCLU, CLU toCLU) throws UnsupportedCLUException {
		// Collects features of fromCLU and its peripheries that are not declared for toCLU's type,
		// grouped under CLU_LABEL or a periphery type name. Keys with nothing missing are left
		// out, so an empty map means nothing is missing.
		Map<String, List<String>> result = new HashMap<String, List<String>>();
		
		List<String> cluMissingFeatureNames = new LinkedList<String>();
		IfCluType ifType = CLUIOMInterface.getInstance().getClu(toCLU);
		for (EmbeddedFeature feature : fromCLU.getEmbeddedFeatures()) {
			boolean featureFound = false;
			for (IfFeature ifFeature : ifType.getCluInterface().getFeatures()) {
				// Whole features are compared but only names are reported, once each: a name is
				// listed when any feature with that name has no equal declaration.
				if (ifFeature.toEmbeddedFeature().equals(feature)) {
					featureFound = true;
					break;
				}
			}
			if (!featureFound && !cluMissingFeatureNames.contains(feature.getName())) {
				cluMissingFeatureNames.add(feature.getName());
			}			
		}
		if (!cluMissingFeatureNames.isEmpty()) {
			result.put(CLU_LABEL, cluMissingFeatureNames);
		}
		
		for (PeripheryCLU periphery :  fromCLU.getPeripheryList(true)) {
			List<String> periphMissingFeatureNames = new LinkedList<String>();
			IfObject ifPeriphery = ifType.getVirtualObjectByName(periphery.getTypeName());
			for (EmbeddedFeature feature : periphery.getFeatures()) {
				boolean peripheryFeatureFound = false;
				for (IfFeature ifFeature : ifPeriphery.getFeatures()) {
					if (ifFeature.toEmbeddedFeature().equals(feature)) {
						peripheryFeatureFound = true;
						break;
					}
				}
				if (!peripheryFeatureFound && !periphMissingFeatureNames.contains(feature.getName())) {
					periphMissingFeatureNames.add(feature.getName());
				}
			}
			if (!periphMissingFeatureNames.isEmpty()) {
				// Keyed by type name, so for two peripheries of one type the later one's list
				// replaces the earlier one's.
				result.put(periphery.getTypeName(), periphMissingFeatureNames);
			}
		}
		
		return result;		
	}
	
	/**
	 * find missing methods between fromCLU and toCLU
	 * @param fromCLU - source CLU to which we check missing methods
	 * @param toCLU - target CLU on which we check missing methods 
	 * @return a map containing for each periphery a list with missing methods (the name of the missing method being the value) 
	 * @throws UnsupportedCLUException
	 */
	public static Map<String, List<String>> getMissingMethods(CLU fromCLU, CLU toCLU) throws UnsupportedCLUException {
		// Same scheme as getMissingFeatures, with method signatures taken from the interface base
		// for fromCLU and for each periphery.
		Map<String, List<String>> result = new HashMap<String, List<String>>();
		
		List<String> cluMissingMethodNames = new LinkedList<String>();
		IfCluType ifType = CLUIOMInterface.getInstance().getClu(toCLU);
		for (MethodSignature methodSignature : CLUIOMInterface.getInstance().getMethodSignatures((IDeviceObject) fromCLU)) {
			boolean methodSignatureFound = false;
			for (IfMethod ifMethod : ifType.getCluInterface().getMethods()) {
				// A method name is reported when any of its signatures has no equal among the
				// target's methods, even if another signature with that name matches.
				if (ifMethod.toMethodSignature().equals(methodSignature)) {
					methodSignatureFound = true;
					break;
				}
			}
			if (!methodSignatureFound && !cluMissingMethodNames.contains(methodSignature.getName())) {
				cluMissingMethodNames.add(methodSignature.getName());
			}
		}
		if (!cluMissingMethodNames.isEmpty()) {
			result.put(CLU_LABEL, cluMissingMethodNames);
		}
		
		for (PeripheryCLU periphery :  fromCLU.getPeripheryList(true)) {
			List<String> periphMissingMethodNames = new LinkedList<String>();
			IfObject ifPeriphery = ifType.getVirtualObjectByName(periphery.getTypeName());
			for (MethodSignature methodSignature : CLUIOMInterface.getInstance().getMethodSignatures(periphery)) {
				boolean methodSignatureFound = false;
				for (IfMethod ifMethod : ifPeriphery.getMethods()) {
					if (ifMethod.toMethodSignature().equals(methodSignature)) {
						methodSignatureFound = true;
						break;
					}
				}
				if (!methodSignatureFound && !periphMissingMethodNames.contains(methodSignature.getName())) {
					periphMissingMethodNames.add(methodSignature.getName());
				}
			}
			if (!periphMissingMethodNames.isEmpty()) {
				result.put(periphery.getTypeName(), periphMissingMethodNames);
			}
		}
		
		return result;		
	}
	
	/**
	 * find missing events between fromCLU and toCLU
	 * @param fromCLU - source CLU to which we check missing events
	 * @param toCLU - target CLU on which we check missing events 
	 * @return a map containing for each periphery a list with missing events (the name of the missing event being the value) 
	 * @throws UnsupportedCLUException
	 */
	public static Map<String, List<String>> getMissingEvents(CLU fromCLU, CLU toCLU) throws UnsupportedCLUException {
		// Same scheme again for events, comparing the CLU's and each periphery's events with the
		// type's event entries converted by toEvent.
		Map<String, List<String>> result = new HashMap<String, List<String>>();
		
		List<String> cluMissingEventNames = new LinkedList<String>();
		IfCluType ifType = CLUIOMInterface.getInstance().getClu(toCLU);
		for (Event event : fromCLU.getEvents()) {
			boolean eventFound = false;
			for (EventEntry eventDefinition : ifType.getCluInterface().getEvents()) {
				if (eventDefinition.toEvent().equals(event)) {
					eventFound = true;
					break;
				}
			}
			if (!eventFound && !cluMissingEventNames.contains(event.getName())) {
				cluMissingEventNames.add(event.getName());
			}
		}
		if (!cluMissingEventNames.isEmpty()) {
			result.put(CLU_LABEL, cluMissingEventNames);
		}
		
		for (PeripheryCLU periphery :  fromCLU.getPeripheryList(true)) {
			List<String> periphMissingEventNames = new LinkedList<String>();
			IfObject ifPeriphery = ifType.getVirtualObjectByName(periphery.getTypeName());
			for (Event event : periphery.getEvents()) {
				boolean eventFound = false;
				for (EventEntry eventDefinition : ifPeriphery.getEvents()) {
					if (eventDefinition.toEvent().equals(event)) {
						eventFound = true;
						break;
					}
				}
				if (!eventFound && !periphMissingEventNames.contains(event.getName())) {
					periphMissingEventNames.add(event.getName());
				}
			}
			if (!periphMissingEventNames.isEmpty()) {
				result.put(periphery.getTypeName(), periphMissingEventNames);
			}
		}
		
		return result;		
	}
	
	/**
	 * Registers a discovered CLU whose key is settled (project key set, or plain traffic allowed):
	 * the project then talks to it encrypted under the project key.
	 * @param connection discovered CLU
	 */
	public static void register(CluItem connection) throws UnsupportedCLUException {
		// Only a CLU whose type the interface base knows is registered.
		CLUIOMInterface.getInstance().getClu(connection.getClu());
		TreeModel.getInstance().getProjectProperties().addEncryptionClu(connection.getClu().getIpAddress(), true);
	}

	/**
	 * Digest of the discovery nonce, the proof a CLU answers with: MD5 (16 bytes, one AES block
	 * padded to the 32-byte proof).
	 * @param data data to digest
	 * @return 16-byte MD5 digest
	 */
	public static byte[] digest(byte[] data) {
		try {
			return java.security.MessageDigest.getInstance("MD5").digest(data);
		} catch (java.security.NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected; it is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return CLU default cipher key
	 */
	public static CipherKey getDefaultCipherKey() {
		return DEFAULT_CIPHER_KEY;
	}
	
	/**
	 * Transforms a byte array into a derived byte array of the same length.
	 * @param source data to transform
	 * @return transformed data 
	 */
	public static byte[] transformBytes(byte[] source) {
		// source must hold at least one byte. For {5, 2, 7} the bytes come out as 5^7 = 2, then
		// (1+2)*(1+2) = 9, then (1+9)*(1+7) = 80. Java's % keeps the sign, so negative bytes give
		// negative factors, and the largest product, 13*19 = 247, wraps to -9 as a byte.
		int size = source.length;
		byte[] transformed = new byte[size];
		transformed[0] = (byte) (source[0] ^ source[size - 1]);
		for (int i = 1; i < size; i++) {
			transformed[i] = (byte) ((1 + (transformed[i - 1] % 13)) * (1 + (source[i] % 19)));
		}
		return transformed;
	}
	
	/**
	 * Invoke method from CLU
	 * @param command command to invoke
	 * @param ipAddress CLU IP address
	 * @return response
	 */
	public static String sendCommandOrNull(String command, String ipAddress) {
		// Returns null after logging and showing an error dialog on any failure, so it needs an
		// active workbench window.
		String answer = null;
		try {
			answer = sendCommand(command, ipAddress);
		} catch (Exception e) {
			LOG.error("Error while calling method", e);
			CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(), Messages.message_errorcallingmethod_lblTitle, Messages.message_errorcallingmethod_lblMessage);
		}
		return answer;
	}
	
	/**
	 * Invoke method from CLU
	 * @param command command to invoke
	 * @param ipAddress CLU IP address
	 * @return response
	 * @throws IOException in case of network problems
	 */
	public static String sendCommand(String command, String ipAddress) throws IOException {
		// Each call opens a new client with the project cipher key and closes it in finally,
		// whether the send succeeds or throws; the reply is trimmed.
		CluCommandClient client = null;
		try {
			CLUCommand cluCommand = new CLUCommand(command);
			
			ProjectProperties properties = TreeModel.getInstance().getProjectProperties();
			CipherWrapper cipherWrapper = new CipherWrapper(properties.getProjectCipherKey());
			client = new CluCommandClient(cipherWrapper);
			// An unresolvable host throws UnknownHostException, which is an IOException.
			client.setAddress(InetAddress.getByName(ipAddress));
			client.setPort(1234);
			client.setTimeout(2000);
			client.sendCommand(cluCommand);
			String response = client.receiveStringFromResponse();
			return response.trim();
		} finally {
			if (client != null) {
				client.close();
			}
		}
	}
	
	/**
	 * Reads configurations only from discoveries that use the project key, after the key
	 * assignment step; an empty list does nothing.
	 */
	public static void downloadConfigurations(Shell parent, final List<CluItem> discoveries) {
		if (discoveries.isEmpty()) {
			return;
		}
		AssignProjectKeyAction action = new AssignProjectKeyAction(parent, discoveries);
		// Repeats the key assignment action until its observer check passes or it is cancelled.
		do {
			action.run();
		} while (!action.isObserverChecked() && !action.isCancelled());
		
		// Read only after the loop, so any change the action made to the project key is picked up.
		CipherKey key = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
		
		for (CluItem discovery : discoveries) {		
			if (discovery.getKeyType() == KeyType.PROJECT_KEY) {
				try {
					// A failure is logged and the remaining discoveries are still processed.
					applyDiscoveryData(key, discovery);
				} catch (Exception e) {
					LOG.warn("Error while downloading and processing configuration file from CLU", e);
				}
			}
		}
		
	}
}
