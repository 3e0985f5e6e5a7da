/*
 * Attribute subtype with a Long initial value, set with a name by the two-argument constructor, or
 * left null.
 */
package com.velretec.om.core.data.entity.attribute;

public class LongAttribute extends Attribute {

	private Long initValue;

	public LongAttribute() {
	}

	public LongAttribute(String name, Long value) {
		super(name);
		initValue = value;
	}

	public Long getInitValue() {
		return initValue;
	}

	public void setInitValue(Long initValue) {
		this.initValue = initValue;
	}
}
