package com.velretec.om.commands.clu;

import com.velretec.om.cipher.KeyType;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.clu.modulediff.ModuleDiff;
import com.velretec.om.model.CLU;
import com.velretec.om.model.IClu;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.service.ObjectManagerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A CLU controller with its detected parameters and modules.
 */
public class CluItem implements IClu {

	/**
	 * The CLU instance created for this item.
	 */
	private final CLU clu;

	/**
	 * Key type
	 */
	private KeyType keyType;

	/**
	 * Key bytes
	 */
	private byte[] keyBytes;

	/**
	 * Primitive, so getSerialNumber never returns null. It stays 0 until setSerialNumber is
	 * called.
	 */
	private long serialNumber;

	/**
	 * IP address convinient String value.
	 */
	private String ipAddress;

	/**
	 * CLU name.
	 */
	private String name;
	private long hwType;
	private long hwVersion;
	private long fwType;
	private long fwApiVersion;

	/**
	 * Whether this CLU is active.
	 */
	private boolean active = true;

	/**
	 * Whether the user picked this CLU in the discovery wizard.
	 */
	private boolean selected = true;

	/**
	 * MAC address read from the CLU configuration.
	 */
	private String macAddress;

	/**
	 * CLU id.
	 */
	private Long cluId;

	/**
	 * Starts as an empty array, not null.
	 */
	private byte[] extraData = new byte[0];
	/**
	 * CLU modules
	 */
	private List<ModuleDevice> modules = new ArrayList<>();

	/**
	 * Module differences for this CLU.
	 */
	private ModuleDiff moduleDiff;



	/** Public constructor
	 * @param serialNumber
	 * @param ipAddress
	 */
	public CluItem(String serialNumber, String ipAddress) {
		super();
		// The serial string and IP go only to the wrapped CLU. The serialNumber and ipAddress
		// fields stay 0 and null until their setters run.
		clu = new CLU(serialNumber, ipAddress);
		moduleDiff = new ModuleDiff(null, this);
	}

	/**
	 * Wraps a CLU built from a discovery reply; its serial number is taken over so getRegisteredClu
	 * finds the model's CLU with the same serial.
	 * @param clu discovered CLU
	 */
	public CluItem(CLU clu) {
		this.clu = clu;
		this.serialNumber = clu.getSerialNumber();
		moduleDiff = new ModuleDiff(null, this);
	}

	/**
	 * A CLU still on the temporary init key (VELRETEC_KEY) is reached with the default cipher key.
	 */
	public boolean usesDefaultKey() {
		return clu.getCipherKeyType() == KeyType.VELRETEC_KEY;
	}

	public CLU getClu() {
		return clu;
	}

	/**
	 * Looks up by this item's numeric serial, so it depends on setSerialNumber having been called.
	 * The result may be null, and isHardwareChanged handles that.
	 */
	public CLU getRegisteredClu() {
		return ObjectManagerModel.getInstance().getCluBySerialNumber(getSerialNumber());
	}

	public KeyType getKeyType() {
		return keyType;
	}

	public void setKeyType(KeyType keyType) {
		this.keyType = keyType;
	}

	/**
	 * Keeps the caller's array, not a copy, so later changes to that array show here.
	 */
	public void setKeyBytes(byte[] probeKeyBytes) {
		this.keyBytes = probeKeyBytes;
	}

	public byte[] getKeyBytes() {
		return keyBytes;
	}

	@Override
	public String toString() {
		return String.format("%s\nConnected modules count: %s", clu, getModules().size());
	}

	public void setSerialNumber(long serialNumber) {
		this.serialNumber = serialNumber;
	}

	@Override
	public Long getSerialNumber() {
		return serialNumber;
	}

	@Override
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	@Override
	public String getIpAddress() {
		return ipAddress;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Compares hardware type, hardware version, firmware type and API version with the registered
	 * CLU. It returns false when no CLU is registered under this serial. Modules are not compared.
	 */
	public boolean isHardwareChanged() {
		boolean hardwareParamsChanged = false;
		boolean hwChanged = false;
		boolean hwVersionChanged = false;
		boolean fwTypeChanged = false;
		boolean apiChanged = false;

		CLU registeredClu = getRegisteredClu();
		if (registeredClu != null) {
			hwChanged = registeredClu.getHwType() != getHwType();
			hwVersionChanged =  registeredClu.getHwVersion() != getHwVersion();
			fwTypeChanged = registeredClu.getFwType() != getFwType();
			apiChanged = registeredClu.getFwApiVersion() != getFwApiVersion();
		}

		hardwareParamsChanged = hwChanged || hwVersionChanged ||
			fwTypeChanged || apiChanged;

		return hardwareParamsChanged;
	}

	/**
	 * The model CLU this item is tied to by serial number (found, or assigned to an inactive CLU), or
	 * null when the item is new.
	 */
	public CLU getAssignedClu() {
		return getRegisteredClu();
	}

	public Long getAssignedSerialNumber() {
		CLU assigned = getAssignedClu();
		return assigned != null ? assigned.getSerialNumber() : null;
	}

	/**
	 * The tied model CLU while it is active, null when the item is added (new, or reassigned to an
	 * inactive CLU).
	 */
	public CLU getActiveClu() {
		CLU assigned = getAssignedClu();
		return assigned != null && assigned.isActive() ? assigned : null;
	}

	/**
	 * Serial number of the inactive model CLU this item takes over, or null.
	 */
	public Long getReassignSerialNumber() {
		CLU assigned = getAssignedClu();
		return assigned != null && !assigned.isActive() ? assigned.getSerialNumber() : null;
	}

	/**
	 * An existing CLU is updated when its hardware or firmware differs from the discovered one.
	 */
	public boolean hasMismatch() {
		return isHardwareChanged();
	}

	/**
	 * Verified once the CLU answers with the project key.
	 */
	public boolean isVerified() {
		return keyType == KeyType.PROJECT_KEY;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setActive(boolean isActive) {
		this.active = isActive;
	}

	public boolean isActive() {
		return active;
	}

	/** Sets the CLU Id
	 * @param cluId
	 */
	public void setCluId(Long cluId) {
		this.cluId = cluId;
	}

	/** Gets the CLU Id
	 * @return the CLU Id
	 */
	public Long getCluId() {
		return cluId;
	}

	/**
	 * Method returns whether this is a known device (clu interface is present).
	 * @return true if this clu is a know device, otherwise false.
	 */
	public boolean isKnownClu() {
		return CLUIOMInterface.getInstance().getInterfaceForClu(clu) != null;
	}

	public void setModules(List<ModuleDevice> modules) {
		this.modules = modules;
	}

	public List<ModuleDevice> getModules() {
		return modules;
	}

	public void setModuleDiff(ModuleDiff moduleDiff) {
		this.moduleDiff = moduleDiff;
	}

	public ModuleDiff getModuleDiff() {
		return moduleDiff;
	}

	public void setHwType(long hwType) {
		this.hwType = hwType;
	}

	public long getHwType() {
		return hwType;
	}

	public void setHwVersion(long hwVersion) {
		this.hwVersion = hwVersion;
	}

	public long getHwVersion() {
		return hwVersion;
	}

	public void setFwType(long fwType) {
		this.fwType = fwType;
	}

	public long getFwType() {
		return fwType;
	}

	public void setFwApiVersion(long fwApiVersion) {
		this.fwApiVersion = fwApiVersion;
	}

	public long getFwApiVersion() {
		return fwApiVersion;
	}

	public void setExtraData(byte[] extraData) {
		this.extraData = extraData;
	}

	public byte[] getExtraData() {
		return extraData;
	}

	/**
	 * Whether the loaded XML interfaces cover this CLU: its type and each of its modules.
	 */
	public boolean hasXmlInterfaces() {
		CLUIOMInterface interfaces = CLUIOMInterface.getInstance();
		if (interfaces.findCluType(this) == null) {
			return false;
		}
		for (ModuleDevice module : modules) {
			if (interfaces.findModuleInterfaceForDevice(module) == null) {
				return false;
			}
		}
		return true;
	}
}
