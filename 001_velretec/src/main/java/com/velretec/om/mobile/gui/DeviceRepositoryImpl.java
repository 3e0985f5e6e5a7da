/*
 * Answers whether a named object exists on a CLU of the current tree model. It also exposes a
 * timestamp property that updateModel sets to the current time, so listeners can react to model
 * changes. The constructor sets the timestamp twice, once on creation and once through
 * updateModel.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.service.IDeviceRepository;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;

import org.apache.log4j.Logger;

public class DeviceRepositoryImpl implements IDeviceRepository {
	private static final Logger log = Logger.getLogger(DeviceRepositoryImpl.class);
	private final Property<Long> modelChangeProperty;

	public DeviceRepositoryImpl(MobileInterfaceDataFacade mobileInterfaceDataFacade) {
		modelChangeProperty = new SimpleObjectProperty<>(System.currentTimeMillis());
		updateModel();
	}

	/**
	 * Removed CLUs are skipped. When cluId equals objectName, the check is only whether the CLU
	 * itself exists. Otherwise the object must be an IO module, periphery, script or defined
	 * feature of a CLU whose name on CLU equals cluId. Every CLU with that name is searched and
	 * the first match returns true; a failed check is logged and returns false. cluId must not be
	 * null.
	 */
	public boolean validateObjectByCluIdAndName(String cluId, String objectName) {
		final List<CLU> notRemovedClus = TreeModel.getInstance().getAllClu().stream()
				.filter(clu -> !clu.isRemoved())
				.collect(Collectors.toList());

		if (cluId.equals(objectName)) {
			for (CLU clu : notRemovedClus) {
				if (cluId.equals(clu.getNameOnCLU())) {
					return true;
				}
			}
			log.error(String.format("Validation failed for cluId: %s objectName: %s", cluId, objectName));
			return false;
		}
		for (CLU clu : notRemovedClus) {
			if (cluId.equals(clu.getNameOnCLU())) {
				final List<ModuleObject> ioList = clu.getIOList(false);

				for (ModuleObject moduleObject : ioList) {
					if (moduleObject.getNameOnCLU().equals(objectName)) {
						return true;
					}
				}

				final List<PeripheryCLU> peripheryList = clu.getPeripheryList(false);
				for (PeripheryCLU peripheryCLU : peripheryList) {
					if (peripheryCLU.getNameOnCLU().equals(objectName)) {
						return true;
					}
				}

				final List<Script> scripts = clu.getScripts(false);
				for (Script script : scripts) {
					if (script.getName().equals(objectName)) {
						return true;
					}
				}

				final List<DefinedFeature> definedFeaturesList = clu.getDefinedFeaturesList();
				for (DefinedFeature definedFeature : definedFeaturesList) {
					// Null entries in the defined feature list are skipped, and the name is
					// compared null-safely.
					if (definedFeature != null && Objects.equals(definedFeature.getName(), objectName)) {
						return true;
					}
				}
			}
		}
		log.error(String.format("Validation failed for cluId: %s objectName: %s", cluId, objectName));
		return false;
	}

	public Property<Long> getModelChangeProperty() {
		return modelChangeProperty;
	}

	@Override
	public void updateModel() {
		modelChangeProperty.setValue(System.currentTimeMillis());
	}

}
