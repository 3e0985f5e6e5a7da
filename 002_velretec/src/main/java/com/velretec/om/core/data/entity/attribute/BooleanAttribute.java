/*
 * Attribute subtype with a Boolean initial value, set together with a name by the two-argument
 * constructor, or left null.
 */
package com.velretec.om.core.data.entity.attribute;

public class BooleanAttribute extends Attribute {

	private Boolean initValue;

	public BooleanAttribute() {
	}

	public BooleanAttribute(String name, Boolean initValue) {
		super(name);
		this.initValue = initValue;
	}

	public Boolean getInitValue() {
		return initValue;
	}

	public void setInitValue(Boolean initValue) {
		this.initValue = initValue;
	}
}
