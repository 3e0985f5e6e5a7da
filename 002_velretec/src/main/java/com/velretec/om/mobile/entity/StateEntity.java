/*
 * Describes where a widget reads its state from: a CallType saying how to fetch it, plus cluId,
 * objectName and index strings. The deprecated expression is left out of JSON when null and is
 * what toString returns.
 */
package com.velretec.om.mobile.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.velretec.om.mobile.annotation.WidgetProperty;

import java.io.Serializable;

@WidgetProperty(label="state")
public class StateEntity implements Serializable {

    protected  CallType callType;
    private String cluId;
    private String objectName;
    private String index;

    @Deprecated
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String expression;

    /**
     * Null is ignored and keeps the current call type; other text must equal a CallType constant
     * name exactly, e.g. "METHOD", or valueOf throws IllegalArgumentException.
     */
    public void setCallType(String callType) {
        if (callType != null) {
            this.callType = CallType.valueOf(callType);
        }
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    public CallType getCallType() {
        return callType;
    }

    public void setCluId(String cluId) {
        this.cluId = cluId;
    }

    public String getCluId() {
        return cluId;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }

    @Deprecated
    public void setExpression(String expression) {
        this.expression = expression;
    }

    @Deprecated
    public String getExpression() {
        return expression;
    }

    @Override
    public String toString() {
        // Returns the deprecated expression, so this is null for a state built only from callType,
        // cluId, objectName and index.
        return getExpression();
    }
}
