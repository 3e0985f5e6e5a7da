/*
 * Validates objects by cluId and name, exposes a model-change property and triggers model updates.
 */
package com.velretec.om.mobile.service;

import javafx.beans.property.Property;

public interface IDeviceRepository {
	boolean validateObjectByCluIdAndName(String cluId, String objectName);

	Property<Long> getModelChangeProperty();

	void updateModel();
}
