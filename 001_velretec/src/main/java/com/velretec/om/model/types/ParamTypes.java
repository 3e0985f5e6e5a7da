/*
 * Value types for parameters, with static helpers that check text against a type given by its
 * ordinal, list the allowed comparison operators, guess a type from text and list the types
 * offered for selection.
 */
package com.velretec.om.model.types;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public enum ParamTypes {

	STRING, NUMBER, BOOLEAN, TIME_STAMP, TABLE, OTHER;

	@Override
	public String toString() {
		return name().toLowerCase();
	}

	/**
	 * TABLE accepts anything; -1 and unknown ordinals fail; STRING and OTHER need non-blank text;
	 * NUMBER must parse as a double; BOOLEAN must be true or false in any case; TIME_STAMP must
	 * fit an int, so "3000000000" fails.
	 */
	public static boolean isValueCorrect(String value, int type) {
		if (type == TABLE.ordinal()) {
			return true;
		} else if (type == -1) {
			return false;

		} else if (type == STRING.ordinal() || type == OTHER.ordinal()) {
			if (value.trim().length() > 0) {
				return true;
			} else {
				return false;
			}
		} else if (type == NUMBER.ordinal()) {
			try {
				Double.valueOf(value);
				return true;
			} catch (NumberFormatException e) {
				return false;
			}
		} else if (type == BOOLEAN.ordinal()) {
			if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
				return true;
			} else {
				return false;
			}

		} else if (type == TIME_STAMP.ordinal()) {
			try {
				Integer.valueOf(value);
				return true;
			} catch (Exception e) {
				return false;
			}
		} else {
			return false;
		}

	}

	/**
	 * Ordering operators are added only for NUMBER and TIME_STAMP without an ENUMERATE
	 * restriction.
	 */
	public static List<String> getAvailableOperators(ParamTypes type, RestrictionTypes restrictionType) {
		List<String> list = new ArrayList<>();
		list.add("==");
		list.add("~=");
		if ((type == ParamTypes.NUMBER || type == ParamTypes.TIME_STAMP)
				&& (restrictionType == null || restrictionType != RestrictionTypes.ENUMERATE)) {
			list.add("<");
			list.add("<=");
			list.add(">");
			list.add(">=");
		}
		return list;
	}

	/**
	 * BOOLEAN is tried first: "true" gives BOOLEAN, "3.5" gives NUMBER and anything else gives
	 * STRING.
	 */
	public static ParamTypes getTypeForContent(String content) {
		ParamTypes type = ParamTypes.STRING;
		if (ParamTypes.isValueCorrect(content, ParamTypes.BOOLEAN.ordinal())) {
			type = ParamTypes.BOOLEAN;
		} else if (ParamTypes.isValueCorrect(content, ParamTypes.NUMBER.ordinal())) {
			type = ParamTypes.NUMBER;
		}
		return type;
	}

	public static Object[] getAvailableTypes() {
		List<ParamTypes> typesList = new LinkedList<>();
		for (ParamTypes pt : ParamTypes.values()) {
			if (pt != TIME_STAMP && pt != TABLE && pt != OTHER) {
				typesList.add(pt);

			}
		}
		return typesList.toArray();
	}
}
