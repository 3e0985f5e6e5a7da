/*
 * Abstract base for objects carried in sync messages. When Jackson reads one, it picks the
 * concrete subclass from the "type" property, where SYNC_REQUEST maps to SyncRequest, and it skips
 * unknown properties.
 */
package com.velretec.om.mediameasurement.sync.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(
		use = JsonTypeInfo.Id.NAME,
		include = JsonTypeInfo.As.PROPERTY,
		property = "type"
)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSubTypes({
	@JsonSubTypes.Type(value=SyncRequest.class, name="SYNC_REQUEST"),
})
public abstract class BusinessObject {
	
	public void setType(String type) {
		this.type = type;
	}
	
	@JsonIgnore
	public abstract BusinessObjectType getType();
	
	// Filled during construction by calling the subclass's getType, so it holds the enum name as
	// text, or "null" when getType returns null.
	private String type = String.valueOf(this.getType()); 

	public enum BusinessObjectType {
		SYNC_REQUEST;
	}
}
