package com.velretec.om.dialogs.featureeditor;

/**
 * One entry of an enumerated value combo: the value written to the feature and the resource key of its label.
 */
class EnumChoice {
	final String value;
	private final String labelKey;

	EnumChoice(String value, String labelKey) {
		this.value = value;
		this.labelKey = labelKey;
	}

	String getLabelKey() {
		return labelKey;
	}

	@Override
	public String toString() {
		return value;
	}
}
