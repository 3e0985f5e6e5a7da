/*
 * Lets callers read and set the shared call type, CLU id, object name and index of either an
 * AbstractAction or a StateEntity without knowing which one is wrapped. Each constructor sets only
 * one target, so the other field stays null. Getters return null when no target is set, and
 * hasStateEntity() tells callers which kind they hold.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.entity.CallType;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;

public class MobileEntityAdapter {

    /**
     * Exactly one of these two fields is set by the constructor; the other remains null.
     */
    private AbstractAction action;
    private StateEntity stateEntity;

    public MobileEntityAdapter(AbstractAction action) {
        this.action = action;
    }

    public MobileEntityAdapter(StateEntity stateEntity) {
        this.stateEntity = stateEntity;
    }

    /**
     * The action takes priority; the state entity is used only when no action is wrapped.
     */
    public void setCallType(CallType callType) {
        if (action != null) {
            action.setCallType(callType);
        } else if (stateEntity != null) {
            stateEntity.setCallType(callType);
        }
    }

    public CallType getCallType() {
        if (action != null) {
            return action.getCallType();
        } else if (stateEntity != null) {
            return stateEntity.getCallType();
        }
        return null;
    }

    /**
     * These setters test both fields separately, but since a constructor sets only one, only one
     * target is updated.
     */
    public void setCluId(String cluId) {
        if (action != null) {
            action.setCluId(cluId);
        }
        if (stateEntity != null) {
            stateEntity.setCluId(cluId);
        }
    }

    public String getCluId() {
        if (action != null) {
            return action.getCluId();
        } else if (stateEntity != null) {
            return stateEntity.getCluId();
        }
        return null;
    }

    public void setObjectName(String objectName) {
        if (action != null) {
            action.setObjectName(objectName);
        }
        if (stateEntity != null) {
            stateEntity.setObjectName(objectName);
        }
    }

    public String getObjectName() {
        if (action != null) {
            return action.getObjectName();
        } else if (stateEntity != null) {
            return stateEntity.getObjectName();
        }
        return null;
    }

    public void setIndex(String index) {
        if (action != null) {
            action.setIndex(index);
        }
        if (stateEntity != null) {
            stateEntity.setIndex(index);
        }
    }

    public String getIndex() {
        if (action != null) {
            return action.getIndex();
        } else if (stateEntity != null) {
            return stateEntity.getIndex();
        }
        return null;
    }

    /**
     * Only actions carry a value; on an adapter wrapping a state entity this call has no effect.
     */
    public void setValue(String value) {
        if (action != null) {
            action.setValue(value);
        }
    }

    /**
     * Returns null for a wrapped state entity because values are stored only on actions.
     */
    public String getValue() {
        if (action != null) {
            return action.getValue();
        }
        return null;
    }

    /**
     * Returns true only for adapters built from a StateEntity that was non-null.
     */
    public boolean hasStateEntity() {
        if (stateEntity != null) {
            return true;
        }
        return false;
    }
}
