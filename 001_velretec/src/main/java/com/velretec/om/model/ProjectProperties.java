/*
 * Serializable holder for one project's settings: version number and suffix, a cipher key, per-CLU
 * encryption flags, update readiness with an update file name, and network settings such as
 * gateway, netmask and interface name. Most members plainly get and set one field. Some getters
 * replace null with a default. The update flag and the update file name are linked, because
 * clearing readiness also drops the file name.
 */
package com.velretec.om.model;

import com.velretec.om.cipher.CipherKey;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class ProjectProperties implements Serializable {

	/**
	 * Fixed stream identifier, so changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1682713855064138904L;
	
	@Deprecated
	private String ipRangeStart = "";
	@Deprecated
	private String ipRangeEnd = "";
	private boolean validateRangeIp = false;
	private Integer version = 0;
	private String versionExt = "";
	@Deprecated
	private boolean autoUpdateInterfacesBase;
	private CipherKey projectCipherKey;
	/**
	 * Keyed by CLU unique name. A TreeMap keeps the names in sorted order.
	 */
	private Map<String, Boolean> encryptedCLU = new TreeMap<>();
	private Boolean readyToUpdate = false;
	@Deprecated
	private String omUpdateFile;
	
	//WIFI settings
	@Deprecated
	private String wifiSSID;
	@Deprecated
	private String wifiPassword;
	private String gateway;
	private String netmask;
	private String currentNeworkInterfaceName;
	private String projectId;

	public String getIpRangeStart() {
		return ipRangeStart;
	}

	public void setIpRangeStart(String ipRangeStart) {
		this.ipRangeStart = ipRangeStart;
	}

	public String getIpRangeEnd() {
		return ipRangeEnd;
	}

	public void setIpRangeEnd(String ipRangeEnd) {
		this.ipRangeEnd = ipRangeEnd;
	}

	public Integer getVersion() {
		// A null version, for example after setVersion(null), reads as 0.
		if(version == null) {
			return 0;
		} else {
			return version;
		}		
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
	
	public String getVersionExt() {
		return versionExt;
	}
	
	public void setVersionExt(String versionExt) {
		this.versionExt = versionExt;
	}

	public CipherKey getProjectCipherKey() {		
		return projectCipherKey;
	}

	public void setProjectCipherKey(CipherKey projectCipherKey) {		
		this.projectCipherKey = projectCipherKey;		
	}

	/**
	 * The auto-setup flag is stored in validateRangeIp, and seIpAutoSetUp writes it.
	 */
	public boolean isIpAutoSetUp() {
		return validateRangeIp;
	}
	
	public void seIpAutoSetUp(boolean validate) {
		this.validateRangeIp = validate;
	}

	public boolean isAutoUpdateInterfacesBase() {
		return autoUpdateInterfacesBase;
	}

	public void setAutoUpdateInterfacesBase(boolean autoUpdateInterfacesBase) {
		this.autoUpdateInterfacesBase = autoUpdateInterfacesBase;
	}
	
	public void addEncryptionClu(String cluUniqueName, boolean isEncrypted) {
		encryptedCLU.put(cluUniqueName, isEncrypted);
	}

	/**
	 * Names missing from the map count as encrypted. For example, with an empty map,
	 * isEncyptedClu("A") returns true, and after addEncryptionClu("A", false) it returns false. A
	 * null map is replaced by an empty one, so later addEncryptionClu calls can put into it.
	 */
	public boolean isEncyptedClu(String cluUniqueName) {
		if(encryptedCLU!=null && encryptedCLU.containsKey(cluUniqueName)) {
			return encryptedCLU.get(cluUniqueName);
		}
		if(encryptedCLU == null) {
			encryptedCLU = new TreeMap<>();
		}
		return true;
	}

	public Boolean isReadyToUpdate() {
		return readyToUpdate;
	}

	/**
	 * Passing false also clears omUpdateFile, so setOmUpdateFile must come after this call to keep
	 * a file name. Passing null throws NullPointerException when the value is unboxed.
	 */
	public void setReadyToUpdate(Boolean readyToUpdate) {
		this.readyToUpdate = readyToUpdate;
		if(!readyToUpdate) {
			this.omUpdateFile = null;
		}
	}
	
	public String getOmUpdateFile() {
		return omUpdateFile;
	}

	public void setOmUpdateFile(String omUpdateFile) {
		this.omUpdateFile = omUpdateFile;
	}

	public String getWifiSSID() {
		// Returns "" instead of null, unlike getWifiPassword, which returns the field as stored.
		return wifiSSID != null ? wifiSSID : "";
	}

	public void setWifiSSID(String wifiSSID) {
		this.wifiSSID = wifiSSID;
	}

	public String getWifiPassword() {
		return wifiPassword;
	}

	public void setWifiPassword(String wifiPassword) {
		this.wifiPassword = wifiPassword;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getNetmask() {
		return netmask;
	}

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}
	
	public void setCurrentNetworkInterfaceName(String currentNeworkInterfaceName) {
		this.currentNeworkInterfaceName = currentNeworkInterfaceName;
		
	}

	public String getCurrentNetworkInterfaceName() {
		return currentNeworkInterfaceName;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

}
