/*
 * Wraps one named embedded feature of a periphery, reading and writing its init value and listing
 * the access paths that may be assigned to it. Candidate values come from all module objects and
 * all CLU defined features, passed through two filters that create chooses by feature name. Source
 * is limited to the periphery's own CLU and, when filtered, to sensor-type objects, while the
 * other names are limited to output-type objects when filtered. The boolean passed to
 * getAvailableValues turns the type filters off (true) or on (false).
 */
package com.velretec.om.periphery2;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.DeviceType;
import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.cluInterface.IfObject;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.utils.ComparatorRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class PeripheryFeature {

	private final Logger logger = Logger.getLogger(PeripheryFeature.class);

	private final String name;
	private final PeripheryCLU periphery;
	private final ModuleObjectFilter objectFilter;
	private final CluFeatureFilter cluFilter;

	public static final String SOURCE = "Source";
	public static final String CONTROL = "Control";
	public static final String FAN_LOW_CONTROL = "FanLowControl";
	public static final String FAN_MEDIUM_CONTROL = "FanMediumControl";
	public static final String FAN_HIGH_CONTROL = "FanHighControl";

	/**
	 * Fixed order in which the add dialog builds its feature rows.
	 */
	public static final List<String> FEATURE_NAMES = Collections.unmodifiableList(Arrays.asList(
			SOURCE, CONTROL, FAN_LOW_CONTROL, FAN_MEDIUM_CONTROL, FAN_HIGH_CONTROL
	));

	public PeripheryFeature(String featureName, PeripheryCLU periphery, ModuleObjectFilter objectFilter, CluFeatureFilter cluFilter) {
		this.name = featureName;
		this.periphery = periphery;
		this.objectFilter = objectFilter;
		this.cluFilter = cluFilter;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		switch (name) {
			case SOURCE:
				return com.velretec.Messages.source;
			case CONTROL:
				return com.velretec.Messages.control;
			case FAN_LOW_CONTROL:
				return com.velretec.Messages.low_fan_control;
			case FAN_MEDIUM_CONTROL:
				return com.velretec.Messages.medium_fan_control;
			case FAN_HIGH_CONTROL:
				return com.velretec.Messages.high_fan_control;
		}
		// Returned for any name outside the five constants.
		return "N/A";
	}

	public void setValue(String value) {
		periphery.getEmbeddedFeatureByName(name).setInitValue(value);
	}

	/**
	 * With stripSuffix, a trailing "->Value" is cut off: for example "A->Value" becomes "A", while
	 * "A" stays unchanged.
	 */
	public String getValue(boolean stripSuffix) {
		String value = periphery.getEmbeddedFeatureByName(name).getInitValue();
		if (stripSuffix && value != null && value.endsWith("->Value")) {
			value = value.substring(0, value.lastIndexOf("->Value"));
		}
		return value;
	}

	public List<String> getAvailableValues(boolean withoutConditions) {
		List<String> data = new ArrayList<>();
		ObjectManagerModel.getInstance()
				.getAllModuleObjects()
				.stream()
				.filter(object -> objectFilter.isConditionMet(periphery, object, withoutConditions))
				.forEach(object -> data.add(object.getAccessPath()));
		// CLU features are added as the CLU access path, then "->", then the feature access path.
		// They pass only in the unfiltered list, and for Source only when they come from the
		// periphery's own CLU.
		ObjectManagerModel.getInstance()
				.getAllCluList(false)
				.forEach(clu -> clu.getDefinedFeaturesList()
						.stream()
						.filter(feature -> cluFilter.isConditionMet(periphery, clu, feature, withoutConditions))
						.forEach(feature -> data.add(clu.getAccessPath() + "->" + feature.getAccessPath()))
				);
		// fan medium and high control may be left empty
		if (FAN_HIGH_CONTROL.equals(name) || FAN_MEDIUM_CONTROL.equals(name)) {
			// The empty entry lets the user leave these two features unset from the combo.
			data.add("");
		}
		data.sort(ComparatorRegistry.stringComparator);
		return data;
	}

	public String getDescription() {
		// A missing feature or an unknown name yields an empty description instead of an error.
		IfObject object = CLUIOMInterface.getInstance().findPeripheryInterface(periphery);
		try {
			IfFeature feature = object.getFeatureByName(name);
			if (feature == null) {
				return "";
			}
			String hintDef = feature.getHint();
			return CLUIOMInterface.getInstance().getResourceText(hintDef);
		} catch (UnsupportedNameInInterfacesBase exception) {
			logger.error(String.format("Feature \"%s\" not found", name), exception);
			return "";
		}
	}

	public static PeripheryFeature create(String featureName, PeripheryCLU periphery) {
		// Returns null for null input or for a name the periphery lacks; the add dialog filters
		// such nulls out.
		if (featureName == null || periphery == null) {
			return null;
		}
		EmbeddedFeature feature = periphery.getEmbeddedFeatureByName(featureName);
		if (feature == null) {
			return null;
		}
		return new PeripheryFeature(featureName, periphery, createObjectFilter(featureName), createCluFilter(featureName));
	}

	private static ModuleObjectFilter createObjectFilter(String featureName) {
		if (SOURCE.equals(featureName)) {
			return (periphery, moduleObject, valueWithConditions) -> {
				// Source candidates must sit on the periphery's CLU, even in the full list.
				if (!moduleObject.getClu().equals(periphery.getClu())) {
					return false;
				}
				if (valueWithConditions) {
					return true;
				}
				if (DeviceType.AnalogIN.code.equals(moduleObject.getTypeId())) {
					return true;
				}
				if (DeviceType.PANELSENSTEMP.code.equals(moduleObject.getTypeId())) {
					return true;
				}
				return DeviceType.ONEW_SENSOR.code.equals(moduleObject.getTypeId());
			};
		}
		// Every non-Source name shares this filter, so an unfiltered list accepts any module
		// object from any CLU.
		return (periphery, moduleObject, valueWithConditions) -> {
			if (valueWithConditions) {
				return true;
			}
			if (DeviceType.DOUT.code.equals(moduleObject.getTypeId())) {
				return true;
			}
			if (DeviceType.DIMM.code.equals(moduleObject.getTypeId())) {
				return true;
			}
			if (DeviceType.AnalogOUT.code.equals(moduleObject.getTypeId())) {
				return true;
			}
			if (DeviceType.ZWAVE_DOUT.code.equals(moduleObject.getTypeId())) {
				return true;
			}
			return DeviceType.ZWAVE_DIMMER.code.equals(moduleObject.getTypeId());
		};
	}

	private static CluFeatureFilter createCluFilter(String featureName) {
		if (SOURCE.equals(featureName)) {
			return (periphery, clu, feature, value) -> {
				if (!clu.equals(periphery.getClu())) {
					return false;
				}
				return value;
			};
		}
		// Non-Source features accept any CLU feature, but only when the list is unfiltered.
		return (periphery, clu, feature, value) -> {
			return value;
		};
	}
}
