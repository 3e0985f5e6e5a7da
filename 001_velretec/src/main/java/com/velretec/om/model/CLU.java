/*
 * Holds the project-side model of one CLU: its name and address, hardware and firmware parameters
 * kept as hexadecimal text, cipher material, and the lists of module devices, I/O objects,
 * peripheries, scripts, applications, events and features attached to it. Lookups scan a list in
 * insertion order and return the first match or null. Filtered or sorted views are built as fresh
 * lists, so callers can reorder them without touching the backing lists, while getters such as
 * getEvents, getModules and getEmbeddedFeatures hand out the live lists. I/O objects and module
 * devices sit in two separate lists, linked through each I/O object's getModule(). Removing the
 * last I/O of a module also drops that module. Runtime flags are transient, so Java serialization
 * does not store them, and equality rests only on the serial-number text.
 */
package com.velretec.om.model;

import com.velretec.om.cipher.KeyType;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.iomodules.UnknownInputOutput;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.ComparatorRegistry;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import org.apache.log4j.Logger;

public class CLU implements IClu, IDeviceObject, ISpecificTreeObject, Comparable<CLU> {

	private static final Logger log = Logger.getLogger(CLU.class);

	/* CLU section */

	private String name;

	/**
	 * Besides addressing the unit, this value is what the two- and three-argument constructors
	 * pass to the project properties to decide whether the CLU is encrypted.
	 */
	private String ipAddress;

	private String nameOnCLU;

	/**
	 * Runtime state only; being transient it starts as false after Java deserialization, like the
	 * other transient flags below.
	 */
	private transient boolean active;

	private transient boolean emergencyMode;

	/* DefinedFeature Properties section */
	private List<DefinedFeature> definedFeaturesList = new ArrayList<DefinedFeature>();

	/* EmbeddedFeature Properties section */
	private List<EmbeddedFeature> embeddedFeaturesList = new ArrayList<EmbeddedFeature>();

	/* Events section */
	private List<Event> eventsList = new ArrayList<Event>();

	/* list of type of Input/Outputs connected to CLU */
	private final List<ModuleObject> iosList = new ArrayList<ModuleObject>();
	
	/* list of type of Scripts connected to CLU */
	private List<Script> scripts = new ArrayList<Script>();

	/* list of Periphery defined on CLU */
	private List<PeripheryCLU> peripheryList = new ArrayList<PeripheryCLU>();

	/* list of Applications loaded to CLU */
	private List<ApplicationInstance> applicationsList = new ArrayList<ApplicationInstance>();

	@Deprecated
	private final List<MethodSignature> methodsList = new ArrayList<>();

	/**
	 * Exception to indicate if configuration was downloaded properly
	 */
	private transient Exception confDownloadException = null;

	/**
	 * Soft-delete flag for the CLU itself; child objects carry their own removed flags, which the
	 * includeRemoved parameters below test.
	 */
	private boolean isRemoved;

	/**
	 * Starts true, so a new CLU is shown until setVisible(false) is called.
	 */
	private boolean visible = true;

	private transient boolean sendingConfiguration = false;

	/** list of modules connected to CLU */
	private final List<ModuleDevice> modulesList = new LinkedList<ModuleDevice>();

	/**
	 * Setting this to true through its setter also clears configurationErrorMessage.
	 */
	private boolean validConfigurationOnCLU;

	/**
	 * conf error message
	 */
	private String configurationErrorMessage;

	/**
	 * conf warning message
	 */
	private String configurationWarningMessage;

	/**
	 * CLU parameters section
	 */
	private String firmwareVersion = "0";
	/**
	 * These hold hexadecimal text; each getter without the Hex suffix parses it with
	 * Long.parseLong(s, 16), so "1A" yields 26 and the "0" defaults yield 0.
	 */
	private String firmwareType = "0";
	private String hardwareVersion = "0";
	private String hardwareType = "0";
	/**
	 * getSerialNumber parses this as hex and equals compares it as plain text, so it must hold
	 * valid hex before getSerialNumber is called.
	 */
	private String serialNumber = "";
	private String macAddress = "";

	private KeyType cipherKeyType;

	/**
	 * The setter stores the given array reference itself, so later writes to that array by the
	 * caller show through here.
	 */
	private byte[] iv;

	/**
	 * Only replaced by a non-null, non-empty array; see setPrivateKey.
	 */
	private byte[] privateKey;

	/**
	 * The no-argument constructor keeps this default of true; the other constructors overwrite it
	 * from the project properties.
	 */
	private boolean encrypted = true;

	/** Constructors section */
	public CLU() {
	}

	/**
	 * Reads the project properties through the TreeModel singleton, so that model must be able to
	 * supply them whenever a CLU is built this way.
	 */
	public CLU(String name, String ipAddress) {
		super();
		this.name = name;
		this.ipAddress = ipAddress;
		this.encrypted = TreeModel.getInstance().getProjectProperties().isEncyptedClu(ipAddress);
	}

	// the third argument is not used
	public CLU(String name, String ipAddress, String ignored) {
		this.name = name;
		this.ipAddress = ipAddress;
		this.encrypted = TreeModel.getInstance().getProjectProperties().isEncyptedClu(ipAddress);
	}

	/**
	 * Stores the caller's list by reference, so later changes to that list are seen by
	 * getDefinedFeaturesList and the feature lookups.
	 */
	public void setDefinedFeaturesList(List<DefinedFeature> definedFeaturesList) {
		this.definedFeaturesList = definedFeaturesList;
	}

	public List<DefinedFeature> getDefinedFeaturesList() {
		return this.definedFeaturesList;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getIpAddress() {
		return ipAddress;
	}

	@Override
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isEmergencyMode() {
		return emergencyMode;
	}

	public void setEmergencyMode(boolean emergencyMode) {
		this.emergencyMode = emergencyMode;
	}

	@Override
	public String getNameOnCLU() {
		return nameOnCLU;
	}

	public void setNameOnCLU(String nameOnCLU) {
		this.nameOnCLU = nameOnCLU;
	}

	/**
	 * Copies iosList in insertion order into a new list; with includeRemoved false, entries whose
	 * isRemoved() is true are skipped.
	 */
	public List<ModuleObject> getIOList(boolean includeRemoved) {
		final List<ModuleObject> io = new LinkedList<ModuleObject>();
		for (final ModuleObject fi : iosList) {
			if (!includeRemoved && fi.isRemoved()) {
				continue;
			}
			io.add(fi);
		}
		return io;
	}

	/**
	 * Matches on the serial number of each I/O's owning module; when one module has several I/Os,
	 * only the earliest added is returned.
	 */
	public Optional<ModuleObject> getIOByModuleId(long id) {
		for (ModuleObject m : iosList) {
			if (m.getModule().getSerialNumber() == id) {
				return Optional.of(m);
			}
		}
		return Optional.empty();
	}

	/**
	 * Filters like getIOList and then sorts the copy with moduleObjectSorter, leaving the order of
	 * iosList itself unchanged.
	 */
	public List<ModuleObject> getSortedIOList(boolean includeRemoved) {
		final List<ModuleObject> io = new LinkedList<ModuleObject>();
		for (final ModuleObject fi : iosList) {
			if (!includeRemoved && fi.isRemoved()) {
				continue;
			}
			io.add(fi);
		}
		io.sort(ComparatorRegistry.moduleObjectSorter);
		return io;
	}

	/**
	 * Merges the filtered I/O objects and peripheries into one list and sorts the mix with
	 * treeObjectSorter, so both kinds interleave by that comparator rather than staying grouped.
	 */
	public List<ISpecificTreeObject> getSortedModulesAndPeripheries(boolean includeRemoved) {
		final List<ISpecificTreeObject> retList = new LinkedList<ISpecificTreeObject>();
		for (final ModuleObject fi : iosList) {
			if (!includeRemoved && fi.isRemoved()) {
				continue;
			}
			retList.add(fi);
		}
		for (final PeripheryCLU fi : peripheryList) {
			if (!includeRemoved && fi.isRemoved()) {
				continue;
			}
			retList.add(fi);
		}
		retList.sort(ComparatorRegistry.treeObjectSorter);
		return retList;
	}

	/**
	 * Exact, case-sensitive match; the first I/O with that name wins.
	 */
	public ModuleObject getIoByName(String name) {
		for (final ModuleObject io : iosList) {
			if (io.getName().equals(name)) { return io; }
		}
		return null;
	}

	/**
	 * I/Os with no nameOnCLU are skipped so equals is never called on null; a null argument
	 * therefore matches nothing and the method returns null.
	 */
	public ModuleObject getIoByNameOnClu(String nameOnClu) {
		for (final ModuleObject io : iosList) {
			if (io.getNameOnCLU() == null) {
				continue;
			}
			if (io.getNameOnCLU().equals(nameOnClu)) { return io; }
		}
		return null;
	}

	/**
	 * Keeps every I/O that is not an UnknownInputOutput and not active; the removed flag is not
	 * checked, so removed but inactive entries are included.
	 */
	public List<ModuleObject> getInactiveIOList() {
		final List<ModuleObject> io = new ArrayList<ModuleObject>();
		for (final ModuleObject fi : iosList) {
			if (fi instanceof UnknownInputOutput) {
				continue;
			}
			if (fi.isActive()) {
				continue;
			}
			io.add(fi);
		}

		return io;
	}

	public void removeIO(ModuleObject io) {
		// Only when the I/O was actually in the list does it check its module: if no other I/O
		// still refers to that same module instance, the module is dropped too. For a module with
		// two I/Os, the first call keeps the module and the second removes it.
		if (iosList.remove(io)) {
			if (getModuleIoList(io.getModule()).isEmpty()) {
				removeModuleWithIOs(io.getModule());
			}
		}
	}

	/**
	 * Appends without checking for duplicates.
	 */
	public void addInputOutput(ModuleObject io) {
		iosList.add(io);
	}

	/**
	 * Clears only the I/O objects; module devices stay until removeInputOutputDefinitions is
	 * called.
	 */
	public void removeInputOutputs() {
		iosList.clear();
	}

	public boolean isConfigurationDownloaded() {
		// A download counts as successful whenever no exception is recorded, so passing null to
		// the setter marks it successful again.
		return confDownloadException == null ? true : false;
	}

	public void setConfigurationDownloadException(Exception confDownloadException) {
		this.confDownloadException = confDownloadException;
	}

	public Exception getConfigurationDownloadException() {
		return confDownloadException;
	}

	/**
	 * Replaces the list reference, whereas setEmbeddedFeatures copies elements into the current
	 * list.
	 */
	public void setEmbeddedFeaturesList(List<EmbeddedFeature> embeddedFeaturesList) {
		this.embeddedFeaturesList = embeddedFeaturesList;
	}

	@Override
	public Event getEventByName(String name) {
		for (Event event : eventsList) {
			if (event.getName().equals(name)) { return event; }
		}
		return null;
	}

	@Override
	public Event getEventByIndex(int index) {
		for (Event event : eventsList) {
			if (event.getIndex() == index) { return event; }
		}
		return null;
	}

	@Override
	public List<Event> getEvents() {
		return eventsList;
	}

	@Override
	public void setEvents(List<Event> eventsList) {
		this.eventsList = eventsList;
	}

	public List<ModuleDevice> getModules() {
		return modulesList;
	}

	public void removeModuleWithIOs(long deviceId) {
		// I/Os are matched by module serial number. If no module has that id, the matching I/Os
		// are still removed and the remove of a null module leaves modulesList unchanged.
		final ModuleDevice module = getModuleById(deviceId);
		iosList.removeAll(getModuleIoList(deviceId));
		modulesList.remove(module);
	}

	public void removeModuleWithIOs(ModuleDevice module) {
		// I/Os are matched by reference to this exact module instance, while the module itself is
		// removed from modulesList using equals.
		iosList.removeAll(getModuleIoList(module));
		modulesList.remove(module);
	}

	public void updateModule(final ModuleDevice oldModule, final ModuleDevice newModule) {
		// Replacement needs equal serial numbers on both modules, otherwise a RuntimeException is
		// thrown. The new module is appended at the end rather than at the old position, and
		// nothing is added when no module with that serial number is present.
		if (oldModule.getSerialNumber() == newModule.getSerialNumber()) {
			final ModuleDevice deletedModule = getModuleById(oldModule.getSerialNumber());
			if (modulesList.remove(deletedModule)) {
				modulesList.add(newModule);
			}
		} else {
			throw new RuntimeException("Cannot update module, module identifiers inconsistency");
		}
	}

	/**
	 * Returns the first module with that serial number, or null.
	 */
	public ModuleDevice getModuleById(long deviceId) {
		for (final ModuleDevice module : modulesList) {
			if (module.getSerialNumber() == deviceId) { return module; }
		}
		return null;
	}

	/**
	 * Selects I/Os by their module's serial number, unlike the overload below, which compares
	 * module references.
	 */
	public List<ModuleObject> getModuleIoList(long deviceId) {
		final List<ModuleObject> ret = new LinkedList<ModuleObject>();
		for (final ModuleObject io : iosList) {
			if (io.getModule().getSerialNumber() == deviceId) {
				ret.add(io);
			}
		}
		return ret;
	}

	public List<ModuleObject> getModuleIoList(ModuleDevice module) {
		final List<ModuleObject> ret = new LinkedList<ModuleObject>();
		for (final ModuleObject io : iosList) {
			if (io.getModule() == module) {
				ret.add(io);
			}
		}
		return ret;
	}

	public void addInputOutputDefinition(ModuleDevice module) {
		modulesList.add(module);
	}

	public void removeInputOutputDefinitions() {
		modulesList.clear();
	}

	/**
	 * An unknown id is ignored silently.
	 */
	public void setModuleActve(long deviceId, boolean active) {
		final ModuleDevice module = getModuleById(deviceId);
		if (module != null) {
			module.setActive(active);
		}
	}

	public boolean isModuleActve(long deviceId) {
		final ModuleDevice module = getModuleById(deviceId);
		return module.isActive();
	}

	public List<PeripheryCLU> getPeripheryList(boolean includeRemoved) {
		// Passes sort as false, so the result keeps insertion order.
		return getPeripheryList(includeRemoved, false);
	}

	private List<PeripheryCLU> getPeripheryList(boolean includeRemoved, boolean sort) {
		List<PeripheryCLU> ret = new LinkedList<PeripheryCLU>();
		for (final PeripheryCLU fi : peripheryList) {
			if (!includeRemoved && fi.isRemoved()) {
				continue;
			}
			ret.add(fi);
		}

		// Sorting is applied to the fresh copy only, never to peripheryList.
		if (sort) {
			ret.sort(ComparatorRegistry.peripherySorter);
		}

		return ret;
	}

	public PeripheryCLU getPeripheryByName(String name) {
		for (final PeripheryCLU p : peripheryList) {
			if (p.getName().equals(name)) { return p; }
		}
		return null;
	}

	public PeripheryCLU getPeripheryByNameOnCLU(String nameOnCLU) {
		for (final PeripheryCLU p : peripheryList) {
			if (p.getNameOnCLU().equals(nameOnCLU)) { return p; }
		}
		return null;
	}

	public void setPeripheryList(List<PeripheryCLU> peripheryList) {
		this.peripheryList = peripheryList;
	}

	public void addPeriphery(PeripheryCLU periphery) {
		peripheryList.add(periphery);
	}

	public void removePeriphery(PeripheryCLU periphery) {
		peripheryList.remove(periphery);
	}

	public void removeAllPeripheries() {
		peripheryList.clear();
	}

	/**
	 * I/Os come first, then peripheries, each in insertion order; getSortedModulesAndPeripheries
	 * gives the sorted mix instead.
	 */
	public List<ISpecificTreeObject> getCluObjects(boolean includeRemoved) {
		final List<ISpecificTreeObject> cluObjects = new LinkedList<ISpecificTreeObject>();
		cluObjects.addAll(getIOList(includeRemoved));
		cluObjects.addAll(getPeripheryList(includeRemoved));
		return cluObjects;
	}

	/**
	 * I/O names are searched before periphery names, so when both share a name the I/O is
	 * returned.
	 */
	public ISpecificTreeObject getCluObjectByName(String name) {
		final ModuleObject io = getIoByName(name);
		if (io != null) {
			return io;
		}

		final PeripheryCLU p = getPeripheryByName(name);
		if (p != null) {
			return p;
		}

		return null;
	}

	/**
	 * Same removed-flag filtering as getIOList, over the loaded applications.
	 */
	public List<ApplicationInstance> getApplicationsList(boolean includeRemoved) {
		List<ApplicationInstance> apps = new LinkedList<>();
		for (ApplicationInstance application : applicationsList) {
			if (!includeRemoved && application.isRemoved()) {
				continue;
			}
			apps.add(application);
		}
		return apps;
	}

	public void setApplicationsList(List<ApplicationInstance> applicationsList) {
		this.applicationsList = applicationsList;
	}

	public void addApplication(ApplicationInstance application) {
		applicationsList.add(application);
	}

	public void removeApplication(ApplicationInstance application) {
		applicationsList.remove(application);
	}

	public void removeAllApplications() {
		applicationsList.clear();
	}

	public ApplicationInstance getApplicationByName(String name) {
		for (final ApplicationInstance appInst : applicationsList) {
			if (appInst.getName().equals(name)) { return appInst; }
		}
		return null;
	}

	public void setHwTypeHex(String hardwareType) {
		this.hardwareType = hardwareType;
	}

	public String getHwTypeHex() {
		return hardwareType;
	}

	/**
	 * Parses the stored hex text, so "ff" gives 255; text that is not valid hex makes
	 * Long.parseLong throw NumberFormatException.
	 */
	public long getHwType() {
		return Long.parseLong(hardwareType, 16);
	}

	public void setHwVersionHex(String hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	public String getHwVersionHex() {
		return hardwareVersion;
	}

	public long getHwVersion() {
		return Long.parseLong(hardwareVersion, 16);
	}

	public void setFwTypeHex(String firmwareType) {
		this.firmwareType = firmwareType;
	}

	public String getFwTypeHex() {
		return firmwareType;
	}

	public long getFwType() {
		return Long.parseLong(firmwareType, 16);
	}

	public void setFwApiVersionHex(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public String getFwApiVersionHex() {
		return firmwareVersion;
	}

	/**
	 * Same hex parsing as the other getters, but the result is boxed as a Long.
	 */
	public Long getFwApiVersion() {
		return Long.parseLong(firmwareVersion, 16);
	}

	public void setSerialNumberHex(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getSerialNumberHex() {
		return serialNumber;
	}

	@Override
	public Long getSerialNumber() {
		// Parses the stored serial text as hex, so "1F" gives 31.
		return Long.parseLong(serialNumber, 16);
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	@Override
	public void setEmbeddedFeatures(List<EmbeddedFeature> features) {
		embeddedFeaturesList.clear();
		embeddedFeaturesList.addAll(features);
	}

	@Override
	public List<EmbeddedFeature> getEmbeddedFeatures() {
		return embeddedFeaturesList;
	}

	@Override
	public EmbeddedFeature getEmbeddedFeatureByIndex(int index) {
		for (EmbeddedFeature f : getEmbeddedFeatures()) {
			if (f.getIndex() == index) { return f; }
		}
		return null;
	}

	@Override
	public EmbeddedFeature getEmbeddedFeatureByName(String name) {
		for (EmbeddedFeature f : getEmbeddedFeatures()) {
			if (f.getName().equals(name)) { return f; }
		}
		return null;
	}

	/**
	 * The match ignores case, so "TELNET" finds a feature named "Telnet"; lowering the argument
	 * first does not change the outcome.
	 */
	public EmbeddedFeature getEmbeddedFeatureByIName(String name) {
		for (EmbeddedFeature f : getEmbeddedFeatures()) {
			if (f.getName().equalsIgnoreCase(name.toLowerCase())) { return f; }
		}
		return null;
	}

	public DefinedFeature getDefinedFeatureByName(String name) {
		for (DefinedFeature f : getDefinedFeaturesList()) {
			if (f.getName().equals(name)) { return f; }
		}
		return null;
	}

	public DefinedFeature getDefinedFeatureByIName(String name) {
		for (DefinedFeature f : getDefinedFeaturesList()) {
			if (f.getName().equalsIgnoreCase(name.toLowerCase())) { return f; }
		}
		return null;
	}

	/**
	 * Same removed-flag filtering as getIOList, over the scripts.
	 */
	public List<Script> getScripts(boolean includeRemoved) {
		List<Script> ret = new LinkedList<Script>();
		for (Script s : scripts) {
			if (!includeRemoved && s.isRemoved()) {
				continue;
			}
			ret.add(s);
		}
		return ret;
	}

	public Script getScriptByName(String name) {
		for (Script s : scripts) {
			if (s.getName().equals(name)) { return s; }
		}
		return null;
	}

	public Script getScriptByIName(String name) {
		for (Script s : scripts) {
			if (s.getName().equalsIgnoreCase(name.toLowerCase())) { return s; }
		}
		return null;
	}

	public void setScripts(List<Script> scripts) {
		this.scripts = scripts;
	}

	public void addScript(Script script) {
		scripts.add(script);
	}

	public void removeScript(Script script) {
		scripts.remove(script);
	}

	public void removeAllScripts() {
		scripts.clear();
	}

	@Override
	public boolean isRemoved() {
		return isRemoved;
	}

	@Override
	public void setRemoved(boolean isRemoved) {
		this.isRemoved = isRemoved;
	}

	public boolean isSendingConfiguration() {
		return sendingConfiguration;
	}

	public void setSendingConfiguration(boolean sendingConfiguration) {
		this.sendingConfiguration = sendingConfiguration;
	}

	public boolean isValidConfigurationOnCLU() {
		return validConfigurationOnCLU;
	}

	public void setValidConfigurationOnCLU(boolean validConfigurationOnCLU) {
		// A valid configuration clears the stored error message; setting false keeps whatever
		// message is present, and the warning message is never cleared here.
		if (validConfigurationOnCLU) {
			configurationErrorMessage = null;
		}
		this.validConfigurationOnCLU = validConfigurationOnCLU;
	}

	public String getConfigurationErrorMessage() {
		return configurationErrorMessage;
	}

	public void setConfigurationErrorMessage(String configurationErrorMessage) {
		this.configurationErrorMessage = configurationErrorMessage;
	}

	public String getConfigurationWaringMessage() {
		return configurationWarningMessage;
	}

	public void setConfigurationWaringMessage(String configurationWarningMessage) {
		this.configurationWarningMessage = configurationWarningMessage;
	}

	public void setCipherKeyType(KeyType cipherKeyType) {
		this.cipherKeyType = cipherKeyType;
	}

	public KeyType getCipherKeyType() {
		return cipherKeyType;
	}

	public void setIv(byte[] iv) {
		this.iv = iv;
	}

	public byte[] getIv() {
		return iv;
	}

	public byte[] getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(byte[] privateKey) {
		// Null or empty arrays are ignored, so an existing key survives such a call.
		if (privateKey != null && privateKey.length > 0) {
			this.privateKey = privateKey;
		}
	}

	/**
	 * Nullable; the getter reports both null and false as false.
	 */
	private Boolean supportWiFi;

	public Boolean getSupportWiFi() {
		if (Boolean.TRUE == supportWiFi) {
			return true;
		} else {
			return false;
		}
	}

	public void setSupportWiFi(Boolean supportWiFi) {
		this.supportWiFi = supportWiFi;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires the exact same runtime class, so a subclass instance never equals a plain CLU.
		if (getClass() != obj.getClass()) {
			return false;
		}
		CLU other = (CLU) obj;
		// Compares the serial-number text exactly, so "1a" and "1A" are unequal even though both
		// parse to 26.
		if (serialNumber == null) {
			if (other.serialNumber != null) {
				return false;
			}
		} else if (!serialNumber.equals(other.serialNumber)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Combines field hashes with the usual multiplier 31; booleans contribute 1231 or 1237,
		// the same values Boolean.hashCode uses.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((applicationsList == null) ? 0 : applicationsList.hashCode());
		result = prime * result + ((configurationErrorMessage == null) ? 0 : configurationErrorMessage.hashCode());
		result = prime * result + ((definedFeaturesList == null) ? 0 : definedFeaturesList.hashCode());
		result = prime * result + ((embeddedFeaturesList == null) ? 0 : embeddedFeaturesList.hashCode());
		result = prime * result + ((eventsList == null) ? 0 : eventsList.hashCode());
		result = prime * result + ((firmwareType == null) ? 0 : firmwareType.hashCode());
		result = prime * result + ((firmwareVersion == null) ? 0 : firmwareVersion.hashCode());
		result = prime * result + ((hardwareType == null) ? 0 : hardwareType.hashCode());
		result = prime * result + ((hardwareVersion == null) ? 0 : hardwareVersion.hashCode());
		result = prime * result + ((iosList == null) ? 0 : iosList.hashCode());
		result = prime * result + ((ipAddress == null) ? 0 : ipAddress.hashCode());
		result = prime * result + (isRemoved ? 1231 : 1237);
		result = prime * result + ((macAddress == null) ? 0 : macAddress.hashCode());
		result = prime * result + ((methodsList == null) ? 0 : methodsList.hashCode());
		result = prime * result + ((modulesList == null) ? 0 : modulesList.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((nameOnCLU == null) ? 0 : nameOnCLU.hashCode());
		result = prime * result + ((peripheryList == null) ? 0 : peripheryList.hashCode());
		result = prime * result + ((scripts == null) ? 0 : scripts.hashCode());
		result = prime * result + ((serialNumber == null) ? 0 : serialNumber.hashCode());
		result = prime * result + (validConfigurationOnCLU ? 1231 : 1237);
		return result;
	}

	@Override
	public String toString() {
		// MessageFormat applies locale formatting to numbers, so a module count of 1000 may print
		// with grouping, for example 1,000.
		return MessageFormat.format(
				"CLU [name={0}, ipAddress={1}, isRemoved={2}, firmwareVersion={3}, firmwareType={4}, hardwareVersion={5}, hardwareType={6}]\nModules Count: {7}",
				name, ipAddress, isRemoved, firmwareVersion, firmwareType, hardwareVersion, hardwareType, modulesList.size());
	}

	@Override
	public String getAccessPath() {
		// The access path is just the CLU name, with no parent prefix.
		return getName();
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	@Override
	public int compareTo(CLU o) {
		// Orders CLUs by name with case-sensitive String comparison, so "Z" sorts before "a".
		return this.name.compareTo(o.getName());
	}

	public Boolean isLogLevelParameterPresent() {
		// True only when an embedded feature named exactly "TelnetLogLevel" exists, since
		// getEmbeddedFeatureByName compares case-sensitively.
		if (getEmbeddedFeatureByName("TelnetLogLevel") == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
