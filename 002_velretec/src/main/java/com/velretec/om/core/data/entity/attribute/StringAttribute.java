/*
 * Attribute subtype with a String initial value, set with a name by the two-argument constructor,
 * or left null.
 */
package com.velretec.om.core.data.entity.attribute;

public class StringAttribute extends Attribute {

	private String initValue;

	public StringAttribute() {
	}

	public StringAttribute(String name, String value) {
		super(name);
		initValue = value;
	}

	public String getInitValue() {
		return initValue;
	}

	public void setInitValue(String initValue) {
		this.initValue = initValue;
	}
}
