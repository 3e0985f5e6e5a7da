/*
 * Attribute subtype with an Integer initial value, set together with a name by the two-argument
 * constructor, or left null.
 */
package com.velretec.om.core.data.entity.attribute;

public class IntegerAttribute extends Attribute {

	private Integer initValue;

	public IntegerAttribute() {
	}

	public IntegerAttribute(String name, Integer initValue) {
		super(name);
		this.initValue = initValue;
	}

	public Integer getInitValue() {
		return initValue;
	}

	public void setInitValue(Integer initValue) {
		this.initValue = initValue;
	}
}
