/*
 * Contract for device objects that carry embedded features and events, each found by name or
 * index, plus the device's name on the CLU.
 */
package com.velretec.om.model.interfaces;

import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;

import java.util.List;

public interface IDeviceObject {

	public void setEmbeddedFeatures(List<EmbeddedFeature> features);

	public List<EmbeddedFeature> getEmbeddedFeatures();

	public EmbeddedFeature getEmbeddedFeatureByName(String name);

	public EmbeddedFeature getEmbeddedFeatureByIndex(int index);

	public void setEvents(List<Event> events);

	public List<Event> getEvents();

	public Event getEventByName(String name);

	public Event getEventByIndex(int index);

	public String getNameOnCLU();
}
