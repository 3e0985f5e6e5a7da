/*
 * Describes a parameter's type (a ParamTypes value) with an optional restriction and checks text
 * input against it. The restriction is either an inclusive RANGE of two bounds or an ENUMERATE
 * list of allowed values. getTypeForName parses type strings such as "number[1-10]" or
 * "number{2,4}", and getTypeForCleanName adds the brackets around a bare restriction. The
 * getRestrictionValue family writes restrictions back out in bracketed, bare or label form.
 * validateValue returns a ValidationError code, and isValueCorrect reduces that code to a boolean.
 */
package com.velretec.om.model;

import com.google.common.base.Objects;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.model.types.RestrictionTypes;
import com.velretec.om.validation.ValidationError;

import java.util.Arrays;

public class ParamTypeDescriptor {

	private ParamTypes paramType;
	/**
	 * Bounds or allowed values, kept as text: two entries for RANGE, any number for ENUMERATE.
	 * They are parsed as doubles only in validateValue.
	 */
	private String[] restrictionValues;
	/**
	 * Set only through setRestrictionValuesName. Parsing and validation never read it, but equals
	 * and hashCode include it.
	 */
	private String[] restrictionValuesName;
	private RestrictionTypes restrictionType;
	
	public ParamTypeDescriptor() {
	}
	
	public ParamTypeDescriptor(ParamTypes paramType) {
		this.paramType = paramType;
	}
	
	public ParamTypeDescriptor(ParamTypes paramType, RestrictionTypes restrictionType, String[] restrictionValues){
		this.paramType = paramType;
		this.restrictionType = restrictionType;
		this.restrictionValues = restrictionValues;
	}
	
	public static boolean isValueCorrect(String value, ParamTypeDescriptor type){
		ValidationError ve = validateValue(value, type);
		// True only for NO_ERROR. Every other code, including NO_VALUE for empty input, counts as
		// incorrect.
		if(ve == ValidationError.NO_ERROR ){
			return true;
		}
		return false;
	}
	
	/**
	 * Checks by paramType. TABLE accepts anything, STRING checks the trimmed length, NUMBER checks
	 * the parsed value and BOOLEAN checks the exact text. Any other type, including a null
	 * paramType, gives INVALID_VALUE.
	 */
	public static ValidationError validateValue(String value, ParamTypeDescriptor type){
		try{
			if(type == null) return ValidationError.INVALID_TYPE;
			if(type.paramType == ParamTypes.TABLE){
				return ValidationError.NO_ERROR;
			}
			else if(type.paramType == ParamTypes.STRING){
				int length = value.trim().length();
				// For STRING the restriction limits the trimmed length, not the content. With
				// bounds "1" and "5", "  abc " has length 3 and passes, "abcdefg" gives
				// INVALID_STRING_LENGTH and "" gives NO_VALUE. A range whose minimum is 0 lets
				// empty input pass.
				if(type.restrictionType == RestrictionTypes.RANGE && type.restrictionValues.length == 2){
					Double min = Double.valueOf(type.restrictionValues[0]);
					Double max = Double.valueOf(type.restrictionValues[1]);
					if(length >= min && length <= max){
						return ValidationError.NO_ERROR;
					}
					else if(length == 0){
						return ValidationError.NO_VALUE;
					}
					else{
						return ValidationError.INVALID_STRING_LENGTH;
					}
				}
				else if(type.restrictionType == RestrictionTypes.ENUMERATE && type.restrictionValues.length > 0){
					// Here the enumerated values are allowed lengths. A match passes, any other
					// non-empty value fails, and empty input falls through to NO_VALUE below.
					for(String val: type.restrictionValues){
						if(Double.compare(Double.valueOf(val), value.trim().length()) == 0){
							return ValidationError.NO_ERROR; 
						}
					}
					if(length != 0){
						return ValidationError.INVALID_STRING_LENGTH;
					}
			
				}
				// Reached when there is no usable restriction, or from ENUMERATE with empty input.
				if(length == 0){
					return ValidationError.NO_VALUE;
				}
				return ValidationError.NO_ERROR;
			}
			else if(type.paramType == ParamTypes.NUMBER){
				if(value.trim().length() == 0){
					return ValidationError.NO_VALUE;
				}
				// Parsed after the emptiness check, so blank input gives NO_VALUE rather than
				// INVALID_TYPE. Non-numeric text throws and is caught below as INVALID_TYPE.
				double number = Double.parseDouble(value);
				if(type.restrictionType == RestrictionTypes.RANGE && type.restrictionValues.length == 2){
					Double min = Double.valueOf(type.restrictionValues[0]);
					Double max = Double.valueOf(type.restrictionValues[1]);
					// Both bounds are inclusive: with bounds "1" and "10", 10 passes and 10.5
					// gives OUT_OF_RANGE.
					if(number >= min  && number <= max){
						return ValidationError.NO_ERROR;
					}
					else{
						return ValidationError.OUT_OF_RANGE;
					}
				}
				else if(type.restrictionType == RestrictionTypes.ENUMERATE && type.restrictionValues.length > 0){
					for(String val : type.restrictionValues){
						// Values are compared as doubles, so input "2.0" matches an allowed value
						// "2".
						if(Double.compare(Double.valueOf(val), number) == 0){
							return ValidationError.NO_ERROR;
						}
					}
					return ValidationError.INVALID_VALUE;
				}
				else{
					return ValidationError.NO_ERROR;
				}
			}
			else if(type.paramType == ParamTypes.BOOLEAN){
				if(value.trim().length() == 0){
					return ValidationError.NO_VALUE;
				}
				else if("true".equals(value) || "false".equals(value)){
					return ValidationError.NO_ERROR;
				}
				else{
					return ValidationError.INVALID_BOOL_VALUE;
				}
			}
			return ValidationError.INVALID_VALUE;
		}catch(NumberFormatException nfe){
			return ValidationError.INVALID_TYPE;
		}catch (Exception e) {
			return ValidationError.INVALID_VALUE;
		}

	}
	
	public static ParamTypeDescriptor getTypeForCleanName(String name, String additionalName){
		// Checks '-' first, so text holding both marks is treated as a range. For example,
		// ("1-10", "number") parses "number[1-10]", and ("2,4", "number") parses "number{2,4}".
		// Text with neither mark is parsed as a full type string.
		if(name.indexOf("-") > 0 ){ 
			return getTypeForName(additionalName+"["+name+"]");
		}
		else if (name.indexOf(",") > 0){
			return getTypeForName(additionalName+"{"+name+"}");
		}
		return getTypeForName(name);
	}
	
	public static ParamTypeDescriptor getTypeForName(String name){
		if(name != null){
			try{
				RestrictionTypes rt = null;
				String[] restValues = null;
				// optional suffix: range "[min-max]" or enumeration "{a,b,...}"
				if(name.contains("[") && name.contains("]")){
					int openBracket = name.indexOf("[");
					rt = RestrictionTypes.RANGE;
					// The text from the bracket to the end is passed on, and extractRanges drops
					// its first and last characters.
					restValues = extractRanges(name.substring(openBracket));
					name = name.substring(0, openBracket);
				} else if(name.contains("{") && name.contains("}")) {
					int openBracket = name.indexOf("{");
					rt = RestrictionTypes.ENUMERATE;
					restValues = extractEnumerates(name.substring(openBracket));
					name = name.substring(0, openBracket);
				}
				// The part before the bracket must name a ParamTypes constant, in any case.
				// Otherwise valueOf throws IllegalArgumentException and null is returned, as it is
				// for null input. So "number[1-10]" gives NUMBER with RANGE {"1","10"}, and "abc"
				// gives null.
				ParamTypeDescriptor descriptor = new ParamTypeDescriptor(ParamTypes.valueOf(name.toUpperCase()));
				if(rt != null)
					descriptor.setRestriction(rt, restValues);
				return descriptor;
				
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		return null;
	}
	
	private static String[] extractRanges(String value){
		String[] ranges = new String[2];
		// Returns null unless the inner text splits on '-' into exactly two parts; "[1-10]" gives
		// {"1","10"}. A null result still leaves RANGE set, and validateValue then reports
		// INVALID_VALUE for STRING and NUMBER.
		String[] temp = value.substring(1,value.length()-1).split("-");
		if(temp.length !=2){
			return null;
		}
		ranges[0] = temp[0];
		ranges[1] = temp[1];
		return ranges;
	}

	private static String[] extractEnumerates(String value){
		// "{2,4,8}" gives {"2","4","8"}.
		return value.substring(1, value.length()-1).split(",");
	}
		
	/**
	 * @param restrictionType the restrictionType to set
	 */
	public void setRestriction(RestrictionTypes restrictionType, String[] restrictionValues) {
		this.restrictionType = restrictionType;
		this.restrictionValues = restrictionValues;
	}

	/**
	 * @return the restrictionValuesName
	 */
	public String[] getRestrictionValuesName() {
		return restrictionValuesName;
	}

	/**
	 * @param restrictionValuesName the restrictionValuesName to set
	 */
	public void setRestrictionValuesName(String[] restrictionValuesName) {
		this.restrictionValuesName = restrictionValuesName;
	}

	/**
	 * @return the restrictionValues
	 */
	public String[] getRestrictionValues() {
		return restrictionValues;
	}

	/**
	 * @return the paramType
	 */
	public ParamTypes getParamType() {
		return paramType;
	}

	/**
	 * @param paramType the paramType to set
	 */
	public void setParamType(ParamTypes paramType) {
		this.paramType = paramType;
	}

	/**
	 * @return the restrictionType
	 */
	public RestrictionTypes getRestrictionType() {
		return restrictionType;
	}

	/**
	 * @param restrictionType the restrictionType to set
	 */
	public void setRestrictionType(RestrictionTypes restrictionType) {
		this.restrictionType = restrictionType;
	}
	
	public String getRestrictionValue(){
		StringBuilder sb = new StringBuilder();
		// Writes the bracketed form that getTypeForName parses: "[1-10]" for RANGE, "{2,4}" for
		// ENUMERATE and "" with no restriction. The trailing comma left by the loop is removed
		// before the closing brace.
		if(this.restrictionType == RestrictionTypes.RANGE){
			sb.append('[');
			sb.append(restrictionValues[0]).append("-").append(restrictionValues[1]);
			sb.append(']');
		}
		else if(this.restrictionType == RestrictionTypes.ENUMERATE){
			sb.append('{');
			for(String s: restrictionValues) sb.append(s).append(",");
			sb.deleteCharAt(sb.length()-1);
			sb.append('}');
		}
		return sb.toString();
	}
	
	public String getCleanRestrictionValue(){
		StringBuilder sb = new StringBuilder();
		// Writes the same text without brackets, "1-10" or "2,4", which is the form
		// getTypeForCleanName accepts.
		if(this.restrictionType == RestrictionTypes.RANGE){
			sb.append(restrictionValues[0]).append("-").append(restrictionValues[1]);
		}
		else if(this.restrictionType == RestrictionTypes.ENUMERATE){
			for(String s: restrictionValues) sb.append(s).append(",");
			sb.deleteCharAt(sb.length()-1);
		}
		return sb.toString();
	}
	
	public String getRestrictionValueForLabel(){
		StringBuilder sb = new StringBuilder();
		// Label form: a range with equal bounds collapses to one value, so bounds 5 and 5 show as
		// "[5]". Enumerations show without braces as "2,4".
		if(this.restrictionType == RestrictionTypes.RANGE){
			sb.append('[');
			if(restrictionValues[0].equals(restrictionValues[1])){
				sb.append(restrictionValues[0]);
			}
			else{
				sb.append(restrictionValues[0]).append("-").append(restrictionValues[1]);
			}
			sb.append(']');
		}
		else if(this.restrictionType == RestrictionTypes.ENUMERATE){
			for(String s: restrictionValues) sb.append(s).append(",");
			sb.deleteCharAt(sb.length()-1);
		}
		return sb.toString();
	}
	
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		// Builds the paramType text followed by the bracketed restriction. getRan builds the same
		// string.
		if(paramType != null) sb.append(paramType.toString());
		sb.append(getRestrictionValue());
		return sb.toString();
	
	}

	public String getRan(){
		StringBuilder sb = new StringBuilder();
		if(paramType != null) sb.append(paramType.toString());
		sb.append(getRestrictionValue());
		return sb.toString();
	
	}
	
	@Override
	public boolean equals(Object object){
		if(!(object instanceof ParamTypeDescriptor)) return false;
		final ParamTypeDescriptor comperator = (ParamTypeDescriptor) object;
		// Compares field by field, with nulls handled: type, restriction type, then restriction
		// values and names element by element in order. Value entries use String.equals, and name
		// entries use Guava's null-safe Objects.equal.
		if(comperator.getParamType() == null && getParamType() != null) return false;
		if(comperator.getParamType() !=  null && !comperator.getParamType().equals(getParamType())) return false;
		if(comperator.getRestrictionType() == null && getRestrictionType() != null) return false;
		if(comperator.getRestrictionType() != null && !comperator.getRestrictionType().equals(getRestrictionType())) return false;
		if(comperator.getRestrictionValues() == null && getRestrictionValues() != null) return false;
		if(getRestrictionValues() == null && comperator.getRestrictionValues() != null) return false;
		if(comperator.getRestrictionValues() != null && getRestrictionValues() != null){
			if(comperator.getRestrictionValues().length != getRestrictionValues().length) return false;
			for(int i = 0; i < comperator.getRestrictionValues().length; i++){
				if(! comperator.getRestrictionValues()[i].equals(getRestrictionValues()[i])) return false;
			}
		}
		
		if(comperator.getRestrictionValuesName() == null && getRestrictionValuesName() != null) return false;
		if(getRestrictionValuesName() == null && comperator.getRestrictionValuesName() != null) return false;		
		if(comperator.getRestrictionValuesName() != null && getRestrictionValuesName() != null){
			if(comperator.getRestrictionValuesName().length != getRestrictionValuesName().length) return false;
			for(int i = 0; i < comperator.getRestrictionValuesName().length; i++){
				if(! Objects.equal(comperator.getRestrictionValuesName()[i], getRestrictionValuesName()[i])) return false;
			}
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		// Uses the same four fields as equals. Arrays.hashCode hashes element by element, so
		// arrays with equal content hash alike.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((paramType == null) ? 0 : paramType.hashCode());
		result = prime * result
				+ ((restrictionType == null) ? 0 : restrictionType.hashCode());
		result = prime * result + Arrays.hashCode(restrictionValues);
		result = prime * result + Arrays.hashCode(restrictionValuesName);
		return result;
	}
	
	
}
