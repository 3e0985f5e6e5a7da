/*
 * Attribute subtype with a Float initial value, set together with a name by the two-argument
 * constructor, or left null.
 */
package com.velretec.om.core.data.entity.attribute;

public class FloatAttribute extends Attribute {

	private Float initValue;

	public FloatAttribute() {
	}

	public FloatAttribute(String name, Float initValue) {
		super(name);
		this.initValue = initValue;
	}

	public Float getInitValue() {
		return initValue;
	}

	public void setInitValue(Float initValue) {
		this.initValue = initValue;
	}
}
