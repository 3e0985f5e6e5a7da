package com.velretec.om.dialogs.methodcall;

/**
 * One entry of a ComboSelector: the stored value and the name shown (translated by the label
 * provider).
 */
public class ChoiceItem {
	final String value;
	private final String name;

	public ChoiceItem(String value, String name) {
		this.value = value;
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
