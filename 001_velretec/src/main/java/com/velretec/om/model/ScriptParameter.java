/*
 * Describes one named script parameter: its current value, default value, type descriptor, display
 * unit, divisor and optional flag. As a tree feature it always reports access type ALL, uses its
 * name as the access path, and is always visible and never removed. Equality and hashing cover the
 * same seven fields. getCopy rebuilds an instance field by field.
 */
package com.velretec.om.model;

import com.velretec.om.model.interfaces.IFeature;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.types.AccessTypes;

public class ScriptParameter implements IFeature, ISpecificTreeObject {

	private String name;
	private String value;
	private String defaultValue;
	private ParamTypeDescriptor extendParamType;
	private String unit = "";
	private float divisor = 1;
	private boolean optional = false;

	public ScriptParameter() {
		super();
	}

	/**
	 * Value and default start as empty strings rather than null.
	 */
	public ScriptParameter(String name, ParamTypeDescriptor extendParamType) {
		super();
		setName(name);
		this.extendParamType = extendParamType;
		this.value = "";
		this.defaultValue = "";
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	@Override
	public ParamTypeDescriptor getType() {
		return extendParamType;
	}

	public void setExtendParamType(ParamTypeDescriptor extendParamType) {
		this.extendParamType = extendParamType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Returns true whenever a default is set, including the empty string the two-argument
	 * constructor assigns.
	 */
	public boolean isDefault() {
		if (this.defaultValue != null) { 
			return true;
		}else {
			return false;
		}
	}
	
	@Override
	public AccessTypes getAccessType() {
		return AccessTypes.ALL;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		// Null is ignored, so the unit stays non-null. equals relies on this when it calls
		// getUnit().equals without a null check.
		if (unit != null) {
			this.unit = unit;
		}		
	}

	public float getDivisor() {
		return divisor;
	}

	public void setDivisor(float divisor) {
		// Zero is ignored, so the divisor never becomes 0. For example, setDivisor(10) followed by
		// setDivisor(0) leaves 10.
		if (divisor != 0) {
			this.divisor = divisor;
		}		
	}

	public boolean isOptional() {
		return this.optional;
	}

	public void setOptional(boolean optional) {
		this.optional = optional;
	}
	
	@Override
	public String toString() {
		// With name "speed" and default "5", this gives "speed (5: " followed by the type's text
		// and ")".
		return getName() + " (" + getDefaultValue() + ": " + getType() + ")";
	}

	@Override
	public boolean isRemoved() {
		return false;
	}

	@Override
	public void setRemoved(boolean isRemoved) {
		
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ScriptParameter)) {
			return false;
		}
		ScriptParameter sp = (ScriptParameter) obj;
		// String.valueOf turns null into "null", so two null names compare as equal without
		// throwing.
		if (!String.valueOf(sp.getName()).equals(String.valueOf(this.getName()))) {
			return false;
		}
		if (!String.valueOf(sp.getDefaultValue()).equals(String.valueOf(this.getDefaultValue()))) {
			return false;
		}
		if (!sp.getUnit().equals(this.getUnit())) {
			return false;
		}		
		// Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
		// floatToIntBits in hashCode.
		if (Float.compare(sp.getDivisor(), this.getDivisor()) != 0) {
			return false;
		}
		if (sp.isOptional() != this.isOptional()) {
			return false;
		}
		
		// The other object's type is checked for null first. Only when it is non-null is its
		// equals called with this type.
		if ( sp.getType() ==  null && this.getType() != null) {
			return false;			
		}
		if ( sp.getType() != null && sp.getType().equals(this.getType())  == false) {
			return false;			
		}
		
		if ( sp.getValue() == null && this.getValue() != null) {
			return false;			
		}
		if ( sp.getValue() != null && sp.getValue().equals(this.getValue()) == false) {
			return false;			
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((defaultValue == null) ? 0 : defaultValue.hashCode());
		// Uses floatToIntBits so the hash agrees with the Float.compare check in equals.
		result = prime * result + Float.floatToIntBits(divisor);
		result = prime * result + ((extendParamType == null) ? 0 : extendParamType.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (optional ? 1231 : 1237);
		result = prime * result + ((unit == null) ? 0 : unit.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}
	
	@Override
	public String getAccessPath() {
		return getName();
	}

	public ScriptParameter getCopy() {
			// The copy refers to the same ParamTypeDescriptor instance. The other fields go
			// through the setters, which keep their null-unit and zero-divisor rules.
			final ScriptParameter copy = new ScriptParameter(this.name, this.extendParamType);
			copy.setValue(this.value);
			copy.setDefaultValue(this.defaultValue);
			copy.setUnit(this.unit);
			copy.setDivisor(this.divisor);
			copy.setOptional(this.optional);
	
		return copy;
	}

	@Override
	public void setVisible(boolean visible) {
		
	}

	@Override
	public boolean isVisible() {
		return true;
	}

}
