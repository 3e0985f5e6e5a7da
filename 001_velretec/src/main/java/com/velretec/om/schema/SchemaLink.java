package com.velretec.om.schema;

/**
 * One link of a scheme: an event of the source module, the method it calls and the type of the
 * object that method belongs to.
 */
public class SchemaLink {
	private final String eventName;
	private final String methodName;
	private final String type;

	public SchemaLink(String eventName, String methodName, String type) {
		this.eventName = eventName;
		this.methodName = methodName;
		this.type = type;
	}

	public String getEventName() {
		return eventName;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getType() {
		return type;
	}
}
