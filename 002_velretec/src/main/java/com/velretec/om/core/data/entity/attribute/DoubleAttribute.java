/*
 * Attribute subtype with a Double initial value, set together with a name by the two-argument
 * constructor, or left null.
 */
package com.velretec.om.core.data.entity.attribute;

public class DoubleAttribute extends Attribute {

	private Double initValue;

	public DoubleAttribute() {
	}

	public DoubleAttribute(String name, Double initValue) {
		super(name);
		this.initValue = initValue;
	}

	public Double getInitValue() {
		return initValue;
	}

	public void setInitValue(Double initValue) {
		this.initValue = initValue;
	}
}
