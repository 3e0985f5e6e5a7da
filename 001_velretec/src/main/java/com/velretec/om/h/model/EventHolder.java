/*
 * Common view of elements that own events, with lookup by name; Clu and IoDevice implement it.
 */
package com.velretec.om.h.model;

import java.util.List;

public interface EventHolder {

	public List<Event2> getEvents();
	public void setEvents(List<Event2> events);
	public Event2 findEvent(String id);
}
