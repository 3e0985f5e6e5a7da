/*
 * Base type for actions read from and written to JSON by Jackson. A "type" property picks the
 * concrete subclass, and the shared fields hold the call type, clu id, object name, index, value,
 * a DTO-formatted value and an optional expression. The call type can be set from the enum or from
 * its constant name. The formatted value falls back to the raw value when it was never set.
 */
package com.velretec.om.mobile.entity.action;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeInfo.As;
import com.velretec.om.mobile.entity.CallType;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * When writing, Jackson adds the subclass's registered name as "type". When reading, that name
 * picks the subclass, so {"type":"ON", ...} becomes an ActionOnEntity.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = As.PROPERTY, property = "type")
@JsonSubTypes({
        @Type(value = ActionClickEntity.class, name = "CLICK"),
        @Type(value = ActionOnEntity.class, name = "ON"),
        @Type(value = ActionOffEntity.class, name = "OFF")
})
public abstract class AbstractAction implements Serializable {

    private static final Logger LOGGER = Logger.getLogger(AbstractAction.class);

    // This field is protected rather than private, so subclasses can read and change it directly.
    protected CallType callType;
    private String cluId;
    private String objectName;
    private String index;
    private String value;
    private String valueFormattedForDto;
    // The expression is left out of serialized JSON when it is null.
    @JsonInclude(Include.NON_NULL)
    private String expression;

    /**
     * sets call type
     * @param callType call type
     */
    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    // Converts a constant name with CallType.valueOf. A null name leaves the current call type
    // unchanged. A name that does not exactly match a constant throws IllegalArgumentException.
    public void setCallType(String callType) {
        if (callType != null) {
            this.callType = CallType.valueOf(callType);
        }
    }

    public CallType getCallType() {
        return callType;
    }

    /**
     * sets clu id
     *
     * @param cluId object clu id
     */
    public void setCluId(String cluId) {
        this.cluId = cluId;
    }

    public String getCluId() {
        return cluId;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    /**
     * returns object name
     *
     * @return object name
     */
    public String getObjectName() {
        return objectName;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * returns action index
     *
     * @return action index
     */
    public String getIndex() {
        return index;
    }

    /**
     * sets action value
     *
     * @param value action value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * returns action value
     *
     * @return action value
     */
    public String getValue() {
        return value;
    }

    /**
     * get value for DTO
     *
     * @return value formatted for serialization
     */
    public String getValueFormattedForDto() {
        // If no formatted value was set, the raw value is returned with a warning. For example,
        // value "1" with no formatted value gives "1".
        if(valueFormattedForDto == null){
            LOGGER.warn("valueFormattedForDto is null, returning value instead");
            return value;
        }
        return valueFormattedForDto;
    }

    /**
     * set value formatted for DTO
     *
     * @param valueFormattedForDto value formatted for serialization
     */
    public void setValueFormattedForDto(String valueFormattedForDto) {
        this.valueFormattedForDto = valueFormattedForDto;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getExpression() {
        return expression;
    }

    @Override
    public String toString() {
        // Returns the expression, so the result is null when no expression was set.
        return getExpression();
    }
}
