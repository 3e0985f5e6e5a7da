package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.entity.CallType;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;

/**
 * The call of a widget action, or the value a widget state reads, seen the same way for both: the
 * CLU (its name is kept as the CLU id of the entity), the call type, the object, the target (index
 * of the attribute or method, or name of the variable) and, for actions, the value. Setting a field
 * writes it into the action or state.
 */
public class CallInfo {

    private final AbstractAction action;
    private final StateEntity state;

    public CallInfo(AbstractAction action) {
        this.action = action;
        this.state = null;
    }

    public CallInfo(StateEntity state) {
        this.action = null;
        this.state = state;
    }

    public String getCluName() {
        return action != null ? action.getCluId() : state.getCluId();
    }

    public void setCluName(String cluName) {
        if (action != null) {
            action.setCluId(cluName);
        } else {
            state.setCluId(cluName);
        }
    }

    public CallType getCallType() {
        return action != null ? action.getCallType() : state.getCallType();
    }

    public void setCallType(CallType callType) {
        if (action != null) {
            action.setCallType(callType);
        } else {
            state.setCallType(callType);
        }
    }

    public String getObjectName() {
        return action != null ? action.getObjectName() : state.getObjectName();
    }

    public void setObjectName(String objectName) {
        if (action != null) {
            action.setObjectName(objectName);
        } else {
            state.setObjectName(objectName);
        }
    }

    public String getTarget() {
        return action != null ? action.getIndex() : state.getIndex();
    }

    public void setTarget(String target) {
        if (action != null) {
            action.setIndex(target);
        } else {
            state.setIndex(target);
        }
    }

    /** The value an action passes (null for a state, which only reads). */
    public String getValue() {
        return action != null ? action.getValue() : null;
    }

    public void setValue(String value) {
        if (action != null) {
            action.setValue(value);
        }
    }

    /** A call names its CLU, its type and its object. */
    public boolean isValid() {
        return getCluName() != null && !getCluName().isEmpty() && getCallType() != null
                && getObjectName() != null && !getObjectName().isEmpty();
    }
}
