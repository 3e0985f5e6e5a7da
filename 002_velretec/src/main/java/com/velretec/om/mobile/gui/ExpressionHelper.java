/*
 * Renders state entities and actions as one-line text of the form cluName:objectName:call, where
 * the call is get(index) for a state and execute, set or a script name for an action. The Object
 * overload dispatches by runtime type, isEmpty decides whether the required fields are present,
 * and the small get helpers put brace placeholders in place of blank parts. Missing required
 * fields yield an empty string, never a partial expression.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.entity.CallType;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;

public class ExpressionHelper {

	/**
	 * Anything that is neither type, including null, falls through to String.valueOf, so null
	 * gives the text "null" and other objects their toString.
	 */
	public static String getExpression(Object p_object) {
		if (p_object != null) {
			if (p_object instanceof StateEntity) {
				StateEntity stateEntity = (StateEntity) p_object;
				return getExpression(stateEntity);
			}
			if (p_object instanceof AbstractAction) {
				AbstractAction actionEntity = (AbstractAction) p_object;
				return getExpression(actionEntity);
			}
		}
		return String.valueOf(p_object);
	}


	/**
	 * All of cluId, objectName and index must be non-null, else "" is returned. Example: "CLU1",
	 * "LAMP", "2" gives "CLU1:LAMP:get(2)"; an empty objectName gives "CLU1:{objectName}:get(2)".
	 */
	public static String getExpression(StateEntity p_stateEntity) {
		StringBuilder expression = new StringBuilder();
		if (!isEmpty(p_stateEntity)) {
			expression.append(getCluName(p_stateEntity.getCluId()));
			expression.append(":");
			expression.append(getObjectName(p_stateEntity.getObjectName()));
			expression.append(":");
			expression.append("get(");
			expression.append(getIndex(p_stateEntity.getIndex()));
			expression.append(")");
		}
		return expression.toString();
	}

	public static String getExpression(AbstractAction p_actionEntity) {
		StringBuilder expression = new StringBuilder();
		// With no call type getExecution returns "", leaving a trailing colon, e.g. "CLU1:LAMP:".
		if (p_actionEntity != null && !isEmpty(p_actionEntity)) {
			expression.append(getCluName(p_actionEntity.getCluId()));
			expression.append(":");
			expression.append(getObjectName(p_actionEntity.getObjectName()));
			expression.append(":");
			expression.append(getExecution(p_actionEntity));
		}
		return expression.toString();
	}

	private static boolean isEmpty(StateEntity p_stateEntity) {
		if (p_stateEntity.getCluId() != null && p_stateEntity.getObjectName() != null && p_stateEntity.getIndex() != null) {
			return false;
		}
		return true;
	}

	/**
	 * METHOD and ATTRIBUTE need cluId, objectName, index and value; SCRIPT needs only cluId and
	 * objectName; a null action, null call type or other type counts as not empty.
	 */
	private static boolean isEmpty(AbstractAction p_action) {
		if (p_action != null) {
			CallType actionType = p_action.getCallType();
			if (actionType != null) {
				switch (actionType) {
					case METHOD:
						if (!(p_action.getCluId() != null && p_action.getObjectName() != null && p_action.getIndex() != null && p_action.getValue() != null)) {
							return true;
						}
						break;
					case SCRIPT:
						if (p_action.getCluId() == null || p_action.getObjectName() == null) {
							return true;
						}
						break;
					case ATTRIBUTE:
						if (!(p_action.getCluId() != null && p_action.getObjectName() != null && p_action.getIndex() != null && p_action.getValue() != null)) {
							return true;
						}
						break;
					default:
						return false;
				}
			}
		}
		return false;
	}

	/**
	 * ATTRIBUTE with index "0" and value "1" gives "set(0,1)"; METHOD gives "execute(0,1)"; SCRIPT
	 * gives only the value.
	 */
	private static String getExecution(AbstractAction p_actionEntity) {
		StringBuilder execution = new StringBuilder();
		if (p_actionEntity != null) {
			CallType actionType = p_actionEntity.getCallType();
			if (actionType != null) {
				switch (actionType) {
					case METHOD:
						execution.append("execute(");
						execution.append(getIndex(p_actionEntity.getIndex()));
						execution.append(",");
						execution.append(getValue(p_actionEntity.getValue()));
						execution.append(")");
						break;
					case SCRIPT:
						execution.append(getScript(p_actionEntity.getValue()));
						break;
					case ATTRIBUTE:
						execution.append("set(");
						execution.append(getIndex(p_actionEntity.getIndex()));
						execution.append(",");
						execution.append(getValue(p_actionEntity.getValue()));
						execution.append(")");
						break;
					default:
						break;
				}
			}
		}
		return execution.toString();
	}

	private static String getScript(String p_value) {
		if (p_value == null || p_value.isEmpty()) {
			return "{scriptName}";
		}
		return p_value;
	}

	private static String getValue(String p_value) {
		if (p_value == null || p_value.isEmpty()) {
			return "{value}";
		}
		return p_value;
	}

	/**
	 * Only null is replaced, so an empty index stays empty, e.g. "get()".
	 */
	private static String getIndex(String p_index) {
		if (p_index == null) {
			return "{index}";
		}
		return p_index;
	}

	private static String getObjectName(String p_objectName) {
		if (p_objectName == null || p_objectName.isEmpty()) {
			return "{objectName}";
		}
		return p_objectName;
	}

	private static String getCluName(String p_cluId) {
		if (p_cluId == null || p_cluId.isEmpty()) {
			return "{cluName}";
		}
		return p_cluId;
	}
}
