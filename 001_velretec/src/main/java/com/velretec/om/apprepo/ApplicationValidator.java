package com.velretec.om.apprepo;

import com.velretec.om.application.ApplicationInterface;
import com.velretec.om.application.VariableDescriptor;
import com.velretec.om.model.ApplicationInstance;

/**
 * Checks that an application instance is fully initialized before its Lua file is generated or
 * sent, and gives the source code written after the "-- Start SourceCode" line.
 */
public class ApplicationValidator {

	/**
	 * Valid when every variable has a value and every I/O group is bound: a single group to one
	 * object, an array group to at least one and at most maxCount objects (0 means no limit).
	 */
	public static boolean isValid(ApplicationInstance app) {
		for (VariableDescriptor var : app.getAppInterface().getVariables()) {
			if (var.getValues().isEmpty() || var.getFirstValue().trim().isEmpty()) {
				return false;
			}
		}
		for (ApplicationInterface group : app.getAppInterface().getIoGroups()) {
			int count = group.getObjects().size();
			if (count == 0) {
				return false;
			}
			if (group.isVisible()) {
				if (group.getPriority() > 0 && count > group.getPriority()) {
					return false;
				}
			} else if (count > 1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The application's source, or an empty string when it has none.
	 */
	public static String getSourceCode(ApplicationInstance app) {
		return app.getSource() == null ? "" : app.getSource();
	}
}
