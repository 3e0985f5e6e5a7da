/*
 * Carries one alarm sensor reading as a bean that Jackson maps to and from JSON: source node,
 * alarm type, state and active time. Jackson reads and writes it through the annotated getters and
 * setters. The fluent methods store a value and return the same instance so that several can be
 * chained. None of the setters checks a range, so whatever integer arrives is kept as is. equals,
 * hashCode and toString cover all four fields in the same order.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Fixes the order of keys when this object is written, independent of field declaration order.
 */
@JsonPropertyOrder({
        COMMANDCLASSSENSORALARMAllOfParametersValues.JSON_PROPERTY_SRC_NODE_ID,
        COMMANDCLASSSENSORALARMAllOfParametersValues.JSON_PROPERTY_TYPE,
        COMMANDCLASSSENSORALARMAllOfParametersValues.JSON_PROPERTY_STATE,
        COMMANDCLASSSENSORALARMAllOfParametersValues.JSON_PROPERTY_ACTIVETIME
})

public class COMMANDCLASSSENSORALARMAllOfParametersValues {
    public static final String JSON_PROPERTY_SRC_NODE_ID = "srcNodeId";
    // Boxed Integer so that a key missing from the JSON stays null instead of becoming 0.
    private Integer srcNodeId;

    public static final String JSON_PROPERTY_TYPE = "type";
    private COMMANDCLASSSENSORALARMTYPE type;

    public static final String JSON_PROPERTY_STATE = "state";
    // Holds the raw state number; the special value 0xFF arrives as 255, and nothing here maps it
    // or checks it against the documented ranges.
    private Integer state;

    public static final String JSON_PROPERTY_ACTIVETIME = "activetime";
    // A zero here is stored like any other number; it is up to the reader of this object to skip
    // it.
    private Integer activetime;


    // Returns this so calls chain, for example srcNodeId(5).state(255).activetime(0).
    public COMMANDCLASSSENSORALARMAllOfParametersValues srcNodeId(Integer srcNodeId) {

        this.srcNodeId = srcNodeId;
        return this;
    }

    /**
     * Source node ID with the alarm condition. Not valid in Zensor Net.
     *
     * @return srcNodeId
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Source node ID with the alarm condition. Not valid in Zensor Net.")
    @JsonProperty(JSON_PROPERTY_SRC_NODE_ID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getSrcNodeId() {
        return srcNodeId;
    }


    @JsonProperty(JSON_PROPERTY_SRC_NODE_ID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setSrcNodeId(Integer srcNodeId) {
        this.srcNodeId = srcNodeId;
    }


    public COMMANDCLASSSENSORALARMAllOfParametersValues type(COMMANDCLASSSENSORALARMTYPE type) {

        this.type = type;
        return this;
    }

    /**
     * Get type
     *
     * @return type
     */
    @javax.annotation.Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_TYPE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public COMMANDCLASSSENSORALARMTYPE getType() {
        return type;
    }


    @JsonProperty(JSON_PROPERTY_TYPE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setType(COMMANDCLASSSENSORALARMTYPE type) {
        this.type = type;
    }


    // No check is made against the documented states, so a value such as 150 is stored unchanged.
    public COMMANDCLASSSENSORALARMAllOfParametersValues state(Integer state) {

        this.state = state;
        return this;
    }

    /**
     * Sensor state, 0&#x3D;no alarm; 0xFF&#x3D;alarm; 1-99, alarm severity in percentage.
     *
     * @return state
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Sensor state, 0=no alarm; 0xFF=alarm; 1-99, alarm severity in percentage.")
    @JsonProperty(JSON_PROPERTY_STATE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getState() {
        return state;
    }


    @JsonProperty(JSON_PROPERTY_STATE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setState(Integer state) {
        this.state = state;
    }


    // Stores the value without checking it; negative numbers are kept as well.
    public COMMANDCLASSSENSORALARMAllOfParametersValues activetime(Integer activetime) {

        this.activetime = activetime;
        return this;
    }

    /**
     * Alarm active time since last received report in seconds. Zero means this field must be ignored.
     *
     * @return activetime
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Alarm active time since last received report in seconds. Zero means this field must be ignored.")
    @JsonProperty(JSON_PROPERTY_ACTIVETIME)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getActivetime() {
        return activetime;
    }


    @JsonProperty(JSON_PROPERTY_ACTIVETIME)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setActivetime(Integer activetime) {
        this.activetime = activetime;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null argument or an object of any other class, including a subclass, is never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        COMMANDCLASSSENSORALARMAllOfParametersValues other = (COMMANDCLASSSENSORALARMAllOfParametersValues) o;
        // Each field is compared null-safely, so two instances whose fields are all null are
        // equal, and the && chain stops at the first field that differs.
        return Objects.equals(this.srcNodeId, other.srcNodeId) &&
                Objects.equals(this.type, other.type) &&
                Objects.equals(this.state, other.state) &&
                Objects.equals(this.activetime, other.activetime);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal instances always share a hash
        // code.
        return Objects.hash(srcNodeId, type, state, activetime);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class COMMANDCLASSSENSORALARMAllOfParametersValues {\n");
        // Null fields print as the word null through toIndentedString, not as an empty value.
        sb.append("    srcNodeId: ").append(toIndentedString(srcNodeId)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    state: ").append(toIndentedString(state)).append("\n");
        sb.append("    activetime: ").append(toIndentedString(activetime)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Pushes every line after the first of a nested value's text four spaces to the right, so
        // a multi-line type object stays aligned inside this block.
        return o.toString().replace("\n", "\n    ");
    }

}
