package com.velretec.om.core.data.entity.attribute;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A named attribute of a device object with its initial value; stored as JSON inside the object's
 * row, where "type" tells which kind of value it holds.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({ @JsonSubTypes.Type(value = StringAttribute.class, name = "STRING"),
		@JsonSubTypes.Type(value = IntegerAttribute.class, name = "INTEGER"),
		@JsonSubTypes.Type(value = LongAttribute.class, name = "LONG"),
		@JsonSubTypes.Type(value = DoubleAttribute.class, name = "DOUBLE"),
		@JsonSubTypes.Type(value = FloatAttribute.class, name = "FLOAT"),
		@JsonSubTypes.Type(value = BooleanAttribute.class, name = "BOOLEAN") })
public abstract class Attribute {

	private String name;

	protected Attribute() {
	}

	protected Attribute(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
