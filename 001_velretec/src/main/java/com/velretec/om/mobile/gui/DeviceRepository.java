/*
 * Answers whether a name exists on a given CLU by searching the CLUs held by the TreeModel
 * singleton, and publishes model changes through a timestamp property. Callers observe
 * getModelChangeProperty() and call updateModel() to signal that the device model changed.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.service.IDeviceRepository;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;

import org.apache.log4j.Logger;

public class DeviceRepository implements IDeviceRepository {

	private static Logger logger = Logger.getLogger(DeviceRepository.class);

	/**
	 * Holds a Long millisecond timestamp; its value only matters as a change signal to listeners.
	 */
	@SuppressWarnings("rawtypes")
	private Property modelChangeProperty;

	public DeviceRepository(MobileInterfaceDataFacade mobileInterfaceDataFacade) {
		// The property starts at the construction time and is set again by updateModel(), so it is
		// never null for observers.
		modelChangeProperty = new SimpleObjectProperty<Object>(System.currentTimeMillis());
		updateModel();
	}

	/**
	 * Requires a non-null cluId, since equals is called on it. When cluId equals name, for example
	 * both "A", the check is whether any CLU is named "A"; otherwise name must match an IO module,
	 * periphery or script on a CLU whose name is cluId.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public boolean validateObjectByCluIdAndName(String cluId, String name) {
		// sprawdzana nazwa samego CLU
		if (cluId.equals(name)) {
			for (CLU clu : TreeModel.getInstance().getAllClu()) {
				if (cluId.equals(clu.getNameOnCLU())) {
					return true;
				}
			}
		} else { // sprawdzana nazwa obiektu dla konkretnej wybranej peryferii

			// Every CLU with a matching name is searched, so duplicate CLU names are all checked
			// before returning false.
			for (CLU clu : TreeModel.getInstance().getAllClu()) {
				if (cluId.equals(clu.getNameOnCLU())) {
					// io
					for (ModuleObject modulObject : clu.getIOList(false)) {
						if (modulObject.getNameOnCLU().equals(name)) {
							return true;
						}
					}
					// periphery
					for (PeripheryCLU peripheryCLU : clu.getPeripheryList(false)) {
						if (peripheryCLU.getNameOnCLU().equals(name)) {
							return true;
						}
					}
					// scripts
					for (Script script : clu.getScripts(false)) {
						// Scripts are matched by getName() while IO modules and peripheries are
						// matched by getNameOnCLU().
						if (script.getName().equals(name)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	@SuppressWarnings({ "javadoc", "unchecked" })
	public Property<Long> getModelChangeProperty() {
		return modelChangeProperty;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void updateModel() {
		// ChangeListeners compare values with equals, so they are notified when the new
		// millisecond timestamp differs from the stored one.
		modelChangeProperty.setValue(System.currentTimeMillis());
	}

}
