/*
 * Generic envelope that pairs a Header with one BusinessObject payload. When Jackson reads it, the
 * payload's concrete class is chosen from its "type" property, the same way as in BusinessObject.
 * The no-argument constructor and the setters let Jackson build it field by field.
 */
package com.velretec.om.mediameasurement.sync.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

public class Request <T extends BusinessObject> {
	
	private Header header;
	
    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NAME,
            include = JsonTypeInfo.As.PROPERTY,
            property = "type"
    )
    @JsonSubTypes({
    	@JsonSubTypes.Type(value=SyncRequest.class, name="SYNC_REQUEST"),
    })
	private T object;
	
	public Request() {
	}
	
	public Request(Header header, T object) {
		this.header = header;
		this.object = object;
	}

	public Header getHeader() {
		return header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}
}
