/*
 * Describes a feature embedded in a model object: its parameter type, access mode (READ by
 * default), initial and default initial values, unit, divisor, index and a constraint string.
 * Name, value, hint and visibility come from the superclass. getCopy, equals and hashCode decide
 * which of these fields count when features are copied or compared. A deprecated IfFeature link,
 * when set, overrides the stored index.
 */
package com.velretec.om.model;

import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.model.interfaces.IIndexed;
import com.velretec.om.model.types.AccessTypes;

import java.util.Objects;

public class EmbeddedFeature extends AbstractFeature implements IIndexed {
	
	public static final String PREVIOUS_VALUE="PREVIOUS_VALUE";
	private ParamTypeDescriptor type;
	private AccessTypes accessType;
	private String initValue;
	private String defaultInitValue;
	private String unit = "";
	private float divisor = 1.0f;
	private int index = -1;
	private String constrainAsString; 

	
	@Deprecated
	private IfFeature ifFeature;
	
	public EmbeddedFeature() {
		super();
		this.accessType = AccessTypes.READ;
		setVisible(true);
	}
	
	@Override
	public ParamTypeDescriptor getType() {
		return type;
	}
	public void setType(ParamTypeDescriptor type) {
		this.type = type;
	}
	
	
	@Override
	public AccessTypes getAccessType() {
		return accessType;
	}
	public void setAccessType(AccessTypes accessType) {
		this.accessType = accessType;
	}
	
	public String getInitValue() {
		return initValue;
	}
	public void setInitValue(String initValue) {
		this.initValue = initValue;
	}
		
	/**
	 * @return the defaultInitValue
	 */
	public String getDefaultInitValue() {
		return defaultInitValue;
	}

	/**
	 * @param defaultInitValue the defaultInitValue to set
	 */
	public void setDefaultInitValue(String defaultInitValue) {
		this.defaultInitValue = defaultInitValue;
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		// A null unit reads as an empty string, so callers and equals never see null.
		if (this.unit == null)
			return "";
		return unit;
	}

	/**
	 * @param unit the unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * @return the divisor
	 */
	public float getDivisor() {
		return divisor;
	}

	/**
	 * @param divisor the divisor to set
	 */
	public void setDivisor(float divisor) {
		// A zero, including -0.0f, which compares equal to 0, is ignored and the previous divisor
		// is kept. Starting from 1.0, the divisor therefore never becomes zero.
		if (divisor != 0)
			this.divisor = divisor;
	}

	/**
	 * The index is copied through getIndex, so when ifFeature is set the copy stores that index as
	 * its own plain index. The unit goes through getUnit, so a null unit becomes "" in the copy.
	 */
	public EmbeddedFeature getCopy(){
		EmbeddedFeature result = new EmbeddedFeature();
		result.setAccessType(this.getAccessType());
		result.setInitValue(this.getInitValue());	
		result.setDefaultInitValue(this.getDefaultInitValue());	
		result.setUnit(this.getUnit());
		result.setDivisor(this.getDivisor());
		result.setName(this.getName());
		result.setType(this.getType());
		result.setValue(this.getValue());
		result.setHint(this.getHint());
		result.setIndex(this.getIndex());
		result.setVisible(this.isVisible());
		return result;
	}
	
	
	@Override
	public String toString() {
		return String.valueOf(getType()) + " " + getName() + " " + getValue() + " [" + getAccessType() + "]";
	}

	@Override
	public boolean isRemoved() {
		return false;
	}

	@Override
	public void setRemoved(boolean isRemoved) {		
	}

	/**
	 * Compares access type, name, hint, type, unit, divisor, default initial value and visibility,
	 * and ignores the initial value, value and index. The other feature's access type and name,
	 * and this feature's hint, must be non-null, or the call throws NullPointerException.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof EmbeddedFeature))
			return false;
		EmbeddedFeature otherFeature = (EmbeddedFeature) obj;
		
		if (!otherFeature.getAccessType().equals(getAccessType()))
			return false;
		
		if (!otherFeature.getName().equals(getName()))
			return false;
		
		if (!getHint().equals(otherFeature.getHint()))
			return false;
		
		if (!Objects.equals(otherFeature.getType(), this.getType()))
			return false;
		
		if (!otherFeature.getUnit().equals(this.getUnit()))
			return false;

		// Float.compare compares the float bit patterns, so two NaN divisors count as equal.
		if (Float.compare(otherFeature.getDivisor(), this.getDivisor()) != 0)
			return false;		

		
		String otherDefaultInitValue = otherFeature.getDefaultInitValue();
		if (otherDefaultInitValue == null && this.getDefaultInitValue() != null){
			return false;
		}
		if (otherDefaultInitValue != null && !otherDefaultInitValue.equals(this.getDefaultInitValue())){
			return false;
		}
		
		if (otherFeature.isVisible() != this.isVisible())
			return false;
		
		return true;
	}

	/**
	 * Uses only fields that equals also compares, so equal features hash alike. A null unit and ""
	 * both contribute 0, because "".hashCode() is 0, which matches how getUnit normalizes null in
	 * equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((accessType == null) ? 0 : accessType.hashCode());
		result = prime * result + ((defaultInitValue == null) ? 0 : defaultInitValue.hashCode());
		result = prime * result + Float.floatToIntBits(divisor);
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		result = prime * result + ((unit == null) ? 0 : unit.hashCode());
		return result;
	}

	@Override
	public String getAccessPath() {
		return getName();
	}

	public void setIndex(int argIndex) {
		this.index = argIndex;
	}

	@Override
	public int getIndex() {
		// The deprecated link takes precedence over the locally set index.
		if (ifFeature != null)
			return ifFeature.getIndex();
		return this.index;
	}
		
	
	public void setConstrainAsString(String constrainAsString) {
		this.constrainAsString = constrainAsString;
	}
	
	public String getConstrainAsString() {
		return constrainAsString;
	}
	
}
