/*
 * Tracks one CLU by the serial number read at construction and looks up the live model object
 * through ObjectManagerModel on each call. A replacement CLU, once set, takes precedence in
 * getCurrentClu and getEffectiveSerialNumber. Setting one also rebuilds the ModuleChanges diff,
 * which is first built on construction with this connection as its input. The module getters all
 * delegate to that diff.
 */
package com.velretec.om.commands.clu;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.clu.diff.ModuleChange;
import com.velretec.om.clu.diff.ModuleChanges;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CluConnection {

	private final CLU clu;
	private final long serialNumber;

	private CLU replacementClu;
	private boolean checkEnabled = true;
	private String description;
	private ModuleChanges moduleProvider;

	private List<ModuleDevice> connectedModules = new ArrayList<ModuleDevice>();

	public CluConnection(CLU clu) {
		this.clu = clu;
		// Read once, so lookups keep using this serial even if the stored CLU changes later.
		this.serialNumber = this.clu.getSerialNumber();
		initModuleProvider();
	}

	public CLU getClu() {
		return clu;
	}

	public CLU lookupClu() {

		return ObjectManagerModel.getInstance().getCluBySerialNumber(serialNumber);
	}

	/**
	 * Returns the replacement first, then the model CLU with the stored serial; null when neither
	 * exists.
	 */
	public CLU getCurrentClu() {

		CLU curr = null;

		if (replacementClu != null) {
			curr = replacementClu;
		} else if (lookupClu() != null) {
			curr = lookupClu();
		}

		return curr;
	}

	@Override
	public String toString() {
		return String.format("%s\nConnected modules count: %s", clu, getConnectedModules().size());
	}

	public Long getSerialNumber2() {
		return serialNumber;
	}

	/**
	 * Compares the model CLU with the stored one on hardware type, hardware version, firmware type
	 * and firmware API version. A CLU that is missing from the model reports no mismatch.
	 */
	public boolean hasVersionMismatch() {

		boolean hwTypeDiff = false;
		boolean hwVersionDiff = false;
		boolean fwTypeDiff = false;
		boolean fwApiVersionDiff = false;

		CLU cclu = lookupClu();
		if (cclu != null) {
			hwTypeDiff = cclu.getHwType() != getClu().getHwType();
			hwVersionDiff = cclu.getHwVersion() != getClu().getHwVersion();
			fwTypeDiff = cclu.getFwType() != getClu().getFwType();
			fwApiVersionDiff = !Objects.equals(cclu.getFwApiVersion(), getClu().getFwApiVersion());
		}

		return hwTypeDiff || hwVersionDiff || fwTypeDiff || fwApiVersionDiff;
	}

	public void setCheckEnabled(boolean checkEnabled) {
		this.checkEnabled = checkEnabled;
	}

	public boolean isCheckEnabled() {
		return checkEnabled;
	}

	/**
	 * A CLU whose type CLUIOMInterface cannot resolve counts as unsupported.
	 */
	public boolean isUnsupported() {
		CLUIOMInterface clui = CLUIOMInterface.getInstance();
		if (clui.getCluType(getClu()) == null) {
			return true;
		}
		return false;
	}

	public void setConnectedModules(List<ModuleDevice> connectedModules) {
		this.connectedModules = connectedModules;
	}

	public List<ModuleDevice> getConnectedModules() {
		return connectedModules;
	}

	public void initModuleProvider() {
		this.moduleProvider = new ModuleChanges(this);
	}

	public List<ModuleChange> getModuleGroups() {
		return moduleProvider.getChanges();
	}

	/**
	 * Returns the diff's removed modules; the next three getters return its changed, unchanged and
	 * added lists.
	 */
	public List<ModuleDevice> getInputModules() {
		return moduleProvider.getRemoved();
	}

	public List<ModuleDevice> getOutputModules() {
		return moduleProvider.getChanged();
	}

	public List<ModuleDevice> getDeviceModules() {
		return moduleProvider.getUnchanged();
	}

	public List<ModuleDevice> getExtraModules() {
		return moduleProvider.getAdded();
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setReplacementClu(CLU replacementClu) {
		this.replacementClu = replacementClu;
		initModuleProvider();
	}

	public CLU getReplacementClu() {
		return replacementClu;
	}

	public long getEffectiveSerialNumber() {
		if (getReplacementClu() != null) {
			return getReplacementClu().getSerialNumber();
		}
		return serialNumber;
	}

	public boolean isMissing() {
		return lookupClu() == null;
	}
}
