package com.velretec.om.mobile.gui.properties;

import com.velretec.om.mobile.gui.validation.ValidationResult;

/**
 * Interface for different kind of properties displayed in properties editor window.
 */
public interface IObjectProperty {

    String getName();

	String getValueString();

	Object getValueObject();

	void setValueObject(Object valueObject);

	boolean isEditable();

	ValidationResult isValid();

	Editor getEditorClass();

	/**
	 * ObjectProperty and ObjectPropertyComplex return -1 here when no WidgetProperty annotation
	 * supplies a limit.
	 */
	int getMaxLength();

    boolean isRequired();

	/**
	 * If set, then object widget will be visible on the right side of text field.
	 */
	boolean isWidgetValueVisible();

}
