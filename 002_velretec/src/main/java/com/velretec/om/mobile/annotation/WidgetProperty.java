package com.velretec.om.mobile.annotation;

import com.velretec.om.mobile.gui.properties.Editor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so annotated members can be read by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface WidgetProperty {
	
	/**
	 * Shared default for maxLength.
	 */
	int PROPERTY_MAX_LENGTH = 30;

	String label() default "";
	
	Editor editor() default Editor.NONE;
		
	int index() default -1;
	
	int maxLength() default PROPERTY_MAX_LENGTH;
	
	boolean required() default true;
	
	boolean widgetValueVisible() default true;

	/** Key of an extra hint shown with the property. */
	String addInfo() default "";

	/** Regular expression the value must match (empty: any). */
	String pattern() default "";

	/** Key of the message shown when the value does not match the pattern. */
	String validationMessageKey() default "";
}
