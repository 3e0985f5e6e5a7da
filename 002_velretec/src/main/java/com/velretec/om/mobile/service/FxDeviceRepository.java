/*
 * Device repository whose model-change property starts at its construction time in milliseconds,
 * so listeners see a timestamp value from the start.
 */
package com.velretec.om.mobile.service;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;

public class FxDeviceRepository implements IDeviceRepository {

	/**
	 * Holds a Long timestamp that observers of getModelChangeProperty can bind to or listen on.
	 */
	private Property<Long> modelChangeProperty = new SimpleObjectProperty(System.currentTimeMillis());

	public FxDeviceRepository() {
	}

	@Override
	public boolean validateObjectByCluIdAndName(String cluId, String objectName) {
		return false;
	}

	@Override
	public Property<Long> getModelChangeProperty() {
		return modelChangeProperty;
	}

	@Override
	public void updateModel() {
	}

}
