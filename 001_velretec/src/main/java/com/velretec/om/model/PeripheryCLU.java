/*
 * Models an object running on a CLU: its names, type, parent CLU, embedded features and events,
 * with linear lookups of features and events by name or index. Type identity comes either from hex
 * typeId/typeVersion strings or from a legacy "NAME-id-version" signature, and each form can be
 * derived from the other on read. For thermostat types, isConfigurationValid reads the Source,
 * Control and fan-control names from feature init values and searches every CLU in
 * ObjectManagerModel for a matching IO or defined feature. The failures it records are what
 * getConfigurationErrors returns, so the check must run first.
 */
package com.velretec.om.model;

import com.velretec.Messages;
import com.velretec.om.cluInterface.IfObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public abstract class PeripheryCLU implements IDeviceObject, ISpecificTreeObject {

	private static Logger LOGGER = Logger.getLogger(PeripheryCLU.class);
	private String name = "";
	private String typeName = "";
	private String nameOnCLU;
	private boolean existsOnCLU = false;
	private CLU clu; // parent
	private List<EmbeddedFeature> features = new LinkedList<>();
	private List<Event> events = new LinkedList<>();
	private boolean isRemoved;
	/**
	 * Replaced on each isConfigurationValid call, so it holds only the errors of the last check.
	 */
	private Set<String> configErrors = new HashSet<>();
	private boolean visible = true;
	@Deprecated
	private List<MethodSignature> methods = new LinkedList<>();

	@Deprecated
	private String typeSignature = null;
	private String typeId;
	private String typeVersion;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getNameOnCLU() {
		return nameOnCLU;
	}

	public void setNameOnCLU(String nameOnCLU) {
		this.nameOnCLU = nameOnCLU;
	}

	public List<EmbeddedFeature> getFeatures() {
		return features;
	}

	public void addFeature(EmbeddedFeature feature) {
		features.add(feature);
	}

	/**
	 * Replaces the list reference, so later changes to the caller's list show up here;
	 * setEmbeddedFeatures instead copies into the current list.
	 */
	public void setFeatures(List<EmbeddedFeature> features) {
		this.features = features;
	}

	@Deprecated
	public List<MethodSignature> getMethods() {
		return methods;
	}

	@Override
	public List<Event> getEvents() {
		return events;
	}

	@Override
	public void setEvents(List<Event> events) {
		this.events = events;
	}

	@Override
	public void setEmbeddedFeatures(List<EmbeddedFeature> feats) {
		features.clear();
		features.addAll(feats);
	}

	@Override
	public List<EmbeddedFeature> getEmbeddedFeatures() {
		return features;
	}

	@Override
	public EmbeddedFeature getEmbeddedFeatureByName(String fName) {
		// Returns the first match, so a later feature with a duplicate name is unreachable by
		// name. Every feature name must be non-null, since equals is called on it.
		for (EmbeddedFeature feat : getEmbeddedFeatures()) {
			if (feat.getName().equals(fName)) {
				return feat;
			}
		}
		return null;
	}

	@Override
	public EmbeddedFeature getEmbeddedFeatureByIndex(int index) {
		for (EmbeddedFeature feat : getEmbeddedFeatures()) {
			if (feat.getIndex() == index) {
				return feat;
			}
		}
		return null;
	}

	@Override
	public Event getEventByName(String eName) {
		for (Event ev : events) {
			if (ev.getName().equals(eName)) {
				return ev;
			}
		}
		return null;
	}

	@Override
	public Event getEventByIndex(int index) {
		for (Event ev : events) {
			if (ev.getIndex() == index) {
				return ev;
			}
		}
		return null;
	}

	public CLU getClu() {
		return clu;
	}

	public void setClu(CLU clu) {
		this.clu = clu;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Without a legacy signature, the result is built as TYPENAME-id-version, with the hex id and
	 * version printed in decimal and -1 for either one when absent. For example, typeName
	 * "thermostat", typeId "12" and typeVersion "1" give "THERMOSTAT-18-1". A non-hex id or
	 * version throws NumberFormatException.
	 */
	public String getTypeSignature() {
		if (typeSignature != null) {
			return typeSignature;
		} else {
			int id = -1;
			int version = -1;
			if (typeId != null) {
				id = Integer.parseInt(typeId, 16);
			}

			if (typeVersion != null) {
				version = Integer.parseInt(typeVersion, 16);
			}
			return typeName.toUpperCase() + "-" + id + "-" + version;
		}
	}

	public boolean isExistsOnCLU() {
		return existsOnCLU;
	}

	public void setExistsOnCLU(boolean existsOnCLU) {
		this.existsOnCLU = existsOnCLU;
	}

	/**
	 * Picks the subclass from the capabilities alone; every other field keeps its default for the
	 * caller to fill.
	 */
	public static PeripheryCLU createEmptyPeripheryObject(IfObject capabilities) {
		PeripheryCLU peripheryCLU;
		if (capabilities.isProgrammable()) {
			peripheryCLU = new ProgrammablePeripheryCLU();
		} else {
			peripheryCLU = new HardwarePeripheryCLU();
		}
		return peripheryCLU;
	}

	@Override
	public String toString() {
		return getName() + " [" + getTypeName() + "]";
	}

	@Override
	public boolean isRemoved() {
		return isRemoved;
	}

	@Override
	public void setRemoved(boolean isRemoved) {
		this.isRemoved = isRemoved;
	}

	/**
	 * Throws NullPointerException when no parent CLU has been set.
	 */
	@Override
	public String getAccessPath() {
		return getClu().getName() + "->" + getName();
	}

	/**
	 * Multi-fan AC thermostats count as thermostats too, so they also get thermostat validation
	 * and name parsing.
	 */
	public boolean isThermostat() {
		return PeripheryObjects.THERMOSTAT.name().equalsIgnoreCase(typeName)
				|| PeripheryObjects.MULTIFANACTHERMOSTAT.name().equalsIgnoreCase(typeName);
	}

	public boolean isEnergyMeter() {
		return PeripheryObjects.ENERGYMETER.name().equalsIgnoreCase(typeName);
	}

	public boolean isMultiFanACThermostat() {
		return PeripheryObjects.MULTIFANACTHERMOSTAT.name().equalsIgnoreCase(typeName);
	}

	public boolean isConfigurationValid() {
		// The error set is reset first so that errors from an earlier check never survive.
		// Non-thermostats return true with no errors.
		this.configErrors = new HashSet<>();

		if (!isThermostat()) {
			return true;
		}
		boolean sourceExist = false;
		boolean controlExist = false;
		boolean fanLowExist = false;
		String sourceName = getThermostatSourceName();
		String controlName = getThermostatControlName();
		String fanLowName = getThermostatLowFanControlName();

		List<TreeObject> cluList = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
		// Each requirement is met by a match on any CLU, and once found it is not searched for
		// again.
		for (TreeObject obj : cluList) {
			CLU clu = (CLU) obj.getSpecificObject();
			if (!sourceExist) {
				sourceExist = isFeatureOrIOExistsOnClu(sourceName, clu);
			}
			if (!controlExist) {
				controlExist = isFeatureOrIOExistsOnClu(controlName, clu);
			}
			if (!fanLowExist) {
				fanLowExist = isFeatureOrIOExistsOnClu(fanLowName, clu);
			}
		}
		if (!controlExist) {
			// An empty name is passed to the message as null. parseThermostatSCName returns an
			// empty name when the feature or its init value is missing.
			configErrors.add(String.format(Messages.feature_val_not_found, "Control",
					(controlName != null && controlName.isEmpty()) ? null : controlName));
		}
		if (!sourceExist) {
			configErrors.add(String.format(Messages.feature_val_not_found, "Source",
					(sourceName != null && sourceName.isEmpty()) ? null : sourceName));
		}
		// Only the multi-fan variant requires FanLowControl; the medium and high fan controls are
		// not checked here.
		if (isMultiFanACThermostat()) {
			if (!fanLowExist) {
				configErrors.add(String.format(Messages.feature_val_not_found, "FanLowControl",
						(fanLowName != null && fanLowName.isEmpty()) ? null : fanLowName));
			}
			return (controlExist && sourceExist && fanLowExist);
		}

		return (controlExist && sourceExist);

	}

	/**
	 * An IO module or a defined feature with this name counts only when it is not marked removed,
	 * and either one is enough.
	 */
	private boolean isFeatureOrIOExistsOnClu(String featureName, CLU searchedIn) {
		final ModuleObject ioObjectByIName = searchedIn.getIoByName(featureName);
		final DefinedFeature featureByIName = searchedIn.getDefinedFeatureByIName(featureName);
		boolean isExist = false;
		if (ioObjectByIName != null && !ioObjectByIName.isRemoved()) {
			isExist = true;
		}
		if (featureByIName != null && !featureByIName.isRemoved()) {
			isExist = true;
		}
		return isExist;
	}

	public String getThermostatSourceName() {
		return parseThermostatSCName(getEmbeddedFeatureByName("Source"));
	}

	public String getThermostatControlName() {
		return parseThermostatSCName(getEmbeddedFeatureByName("Control"));
	}

	public String getThermostatLowFanControlName() {
		return parseThermostatSCName(getEmbeddedFeatureByName("FanLowControl"));
	}

	public String getThermostatMediumFanControlName() {
		return parseThermostatSCName(getEmbeddedFeatureByName("FanMediumControl"));
	}

	public String getThermostatHighFanControlName() {
		return parseThermostatSCName(getEmbeddedFeatureByName("FanHighControl"));
	}

	public String getConfigurationErrors() {
		return String.join("\n", configErrors);
	}

	/**
	 * Takes the last path element of the init value after dropping a trailing "->Value", so
	 * "CLU1->DIN1->Value" becomes "DIN1". A value without "->" is returned whole. Returns "" for
	 * non-thermostats or when the feature or its value is missing.
	 */
	private String parseThermostatSCName(EmbeddedFeature feature) {
		if (!(isThermostat() && feature != null && feature.getInitValue() != null)) {
			return "";
		}

		String sensorOrSwitchLongPath = feature.getInitValue();
		/* remove the trailing ->Value element from the path */
		if (sensorOrSwitchLongPath.endsWith("->Value")) {
			sensorOrSwitchLongPath = sensorOrSwitchLongPath.substring(0, sensorOrSwitchLongPath.lastIndexOf("->Value"));
		}

		String[] splited = sensorOrSwitchLongPath.split("->");
		return splited[splited.length - 1];
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeId() {
		// When no typeId is set, the id is derived from the legacy signature, turning its decimal
		// part back into hex: "THERMOSTAT-18-1" gives "12". A signature that does not split into
		// exactly three parts, such as one whose type name contains a hyphen, falls back to
		// typeId.
		if ((typeId == null || typeId.isEmpty()) && typeSignature != null && !typeSignature.isEmpty()) {
			String[] vals = typeSignature.split("-");
			if (vals.length == 3) {
				return toHexString(vals[1]);
			}
		}
		return typeId;
	}

	public void setTypeVersion(String typeVersion) {
		this.typeVersion = typeVersion;
	}

	public String getTypeVersion() {
		// Works like getTypeId, but takes the third signature part.
		if ((typeVersion == null || typeVersion.isEmpty()) && typeSignature != null && !typeSignature.isEmpty()) {
			String[] vals = typeSignature.split("-");
			if (vals.length == 3) {
				return toHexString(vals[2]);
			}
		}
		return typeVersion;
	}

	/**
	 * Converts a decimal string to lowercase hex, so "18" becomes "12". Unparsable input is
	 * returned unchanged.
	 */
	private String toHexString(String val) {
		try {
			return String.format("%01x", Long.parseLong(val));
		} catch (Throwable t) {
			return val;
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
