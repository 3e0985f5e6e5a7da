/*
 * Holds one door-lock configuration record as a mutable bean that Jackson maps to and from JSON,
 * with Swagger annotations describing it for API docs. Each of the nine properties has three
 * parts: a string constant that names its JSON key, a fluent method that sets it and returns this,
 * and a getter/setter pair that Jackson binds through that constant. The outState and inState
 * properties nest the two handle-state objects, so a full configuration serializes as one JSON
 * object containing two sub-objects. equals, hashCode and toString all read the same nine fields,
 * so a new property must be added to each of them and to the property order list.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Configuration settings for door lock.
 */
@JsonPropertyOrder({
        // Serialized keys come out in the order of this list, not in field declaration order; a
        // property missing from the list is still written, but after the listed ones.
        COMMANDCLASSDOORLOCKAllOfParametersConfig.JSON_PROPERTY_TYPE,
        COMMANDCLASSDOORLOCKAllOfParametersConfig.JSON_PROPERTY_OUT_STATE,
        COMMANDCLASSDOORLOCKAllOfParametersConfig.JSON_PROPERTY_IN_STATE,
        COMMANDCLASSDOORLOCKAllOfParametersConfig.JSON_PROPERTY_TIMEOUT_MIN,
        COMMANDCLASSDOORLOCKAllOfParametersConfig.JSON_PROPERTY_TIMEOUT_SEC,
        COMMANDCLASSDOORLOCKAllOfParametersConfig.JSON_PROPERTY_BLK_TO_BLK,
        COMMANDCLASSDOORLOCKAllOfParametersConfig.JSON_PROPERTY_TWIST_ASSIST,
        COMMANDCLASSDOORLOCKAllOfParametersConfig.JSON_PROPERTY_AUTO_RELOCK_TIMEOUT,
        COMMANDCLASSDOORLOCKAllOfParametersConfig.JSON_PROPERTY_HOLD_TIMEOUT
})

public class COMMANDCLASSDOORLOCKAllOfParametersConfig {
    // Each JSON_PROPERTY constant is read both by the property order above and by the
    // @JsonProperty annotations on its getter and setter, so changing its value renames the key on
    // the wire everywhere at once, and JSON sent with the old key would no longer map to this
    // field.
    public static final String JSON_PROPERTY_TYPE = "type";
    // Null until set. Because every accessor uses USE_DEFAULTS inclusion, whether a null here is
    // written as JSON null or left out is decided by class-level or mapper settings, not in this
    // class.
    private COMMANDCLASSDOORLOCKTYPE type;

    public static final String JSON_PROPERTY_OUT_STATE = "outState";
    private COMMANDCLASSDOORLOCKAllOfParametersConfigOutState outState;

    public static final String JSON_PROPERTY_IN_STATE = "inState";
    private COMMANDCLASSDOORLOCKAllOfParametersConfigInState inState;

    public static final String JSON_PROPERTY_TIMEOUT_MIN = "timeoutMin";
    // Kept as a boxed Integer so that an absent value (null) stays distinct from 0, which is
    // itself a valid minute count.
    private Integer timeoutMin;

    public static final String JSON_PROPERTY_TIMEOUT_SEC = "timeoutSec";
    // Whoever consumes this record reads it together with timeoutMin, but this class stores the
    // two numbers independently and neither combines them nor checks the 0 to 59 range.
    private Integer timeoutSec;

    public static final String JSON_PROPERTY_BLK_TO_BLK = "blkToBlk";
    // Stored as a number rather than a boolean, so any non-zero value counts as enabled: 1 and 200
    // both mean on. Null means the field was not provided at all.
    private Integer blkToBlk;

    public static final String JSON_PROPERTY_TWIST_ASSIST = "twistAssist";
    private Integer twistAssist;

    public static final String JSON_PROPERTY_AUTO_RELOCK_TIMEOUT = "autoRelockTimeout";
    // Null means not provided, whereas 0 switches the feature off, so a missing value must not be
    // read as disabled.
    private Integer autoRelockTimeout;

    public static final String JSON_PROPERTY_HOLD_TIMEOUT = "holdTimeout";
    private Integer holdTimeout;

    // Fluent form of setType: it assigns the value and returns this, so calls can be chained, e.g.
    // new COMMANDCLASSDOORLOCKAllOfParametersConfig().type(t).timeoutMin(5).timeoutSec(0). Jackson
    // binds through setType instead, because this method has neither a set prefix nor a
    // @JsonProperty annotation.
    public COMMANDCLASSDOORLOCKAllOfParametersConfig type(COMMANDCLASSDOORLOCKTYPE type) {
        this.type = type;
        return this;
    }

     /**
     * Get type
     * @return type
    **/
    @Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_TYPE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public COMMANDCLASSDOORLOCKTYPE getType() {
        return type;
    }


    // Jackson calls this setter when it reads the type key during deserialization. The reference
    // is stored exactly as given, including null.
    @JsonProperty(JSON_PROPERTY_TYPE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setType(COMMANDCLASSDOORLOCKTYPE type) {
        this.type = type;
    }


    public COMMANDCLASSDOORLOCKAllOfParametersConfig outState(COMMANDCLASSDOORLOCKAllOfParametersConfigOutState outState) {
        this.outState = outState;
        return this;
    }

     /**
     * Get outState
     * @return outState
    **/
    @Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_OUT_STATE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public COMMANDCLASSDOORLOCKAllOfParametersConfigOutState getOutState() {
        return outState;
    }


    @JsonProperty(JSON_PROPERTY_OUT_STATE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setOutState(COMMANDCLASSDOORLOCKAllOfParametersConfigOutState outState) {
        this.outState = outState;
    }


    public COMMANDCLASSDOORLOCKAllOfParametersConfig inState(COMMANDCLASSDOORLOCKAllOfParametersConfigInState inState) {
        this.inState = inState;
        return this;
    }

     /**
     * Get inState
     * @return inState
    **/
    @Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_IN_STATE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public COMMANDCLASSDOORLOCKAllOfParametersConfigInState getInState() {
        return inState;
    }


    @JsonProperty(JSON_PROPERTY_IN_STATE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setInState(COMMANDCLASSDOORLOCKAllOfParametersConfigInState inState) {
        this.inState = inState;
    }


    // The value is stored without any range check, so an out-of-range number such as 300 is kept
    // as is and passed on unchanged.
    public COMMANDCLASSDOORLOCKAllOfParametersConfig timeoutMin(Integer timeoutMin) {
        this.timeoutMin = timeoutMin;
        return this;
    }

     /**
     * Lock timeout in minutes. Valid value 0 to 253. Value of 0xFE means timeout is not supported.
     * @return timeoutMin
    **/
    @Nullable
    @ApiModelProperty("Lock timeout in minutes. Valid value 0 to 253. Value of 0xFE means timeout is not supported.")
    @JsonProperty(JSON_PROPERTY_TIMEOUT_MIN)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getTimeoutMin() {
        return timeoutMin;
    }


    @JsonProperty(JSON_PROPERTY_TIMEOUT_MIN)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setTimeoutMin(Integer timeoutMin) {
        this.timeoutMin = timeoutMin;
    }


    public COMMANDCLASSDOORLOCKAllOfParametersConfig timeoutSec(Integer timeoutSec) {
        this.timeoutSec = timeoutSec;
        return this;
    }

     /**
     * Lock timeout in seconds. Valid value 0 to 59. Value of 0xFE means timeout is not supported.
     * @return timeoutSec
    **/
    @Nullable
    @ApiModelProperty("Lock timeout in seconds. Valid value 0 to 59. Value of 0xFE means timeout is not supported.")
    @JsonProperty(JSON_PROPERTY_TIMEOUT_SEC)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getTimeoutSec() {
        return timeoutSec;
    }


    @JsonProperty(JSON_PROPERTY_TIMEOUT_SEC)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setTimeoutSec(Integer timeoutSec) {
        this.timeoutSec = timeoutSec;
    }


    public COMMANDCLASSDOORLOCKAllOfParametersConfig blkToBlk(Integer blkToBlk) {
        this.blkToBlk = blkToBlk;
        return this;
    }

     /**
     * Indicate if the block-to-block functionality is enabled. Non-zero means enabled; zero means disabled.
     * @return blkToBlk
    **/
    @Nullable
    @ApiModelProperty("Indicate if the block-to-block functionality is enabled. Non-zero means enabled; zero means disabled.")
    @JsonProperty(JSON_PROPERTY_BLK_TO_BLK)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getBlkToBlk() {
        return blkToBlk;
    }


    @JsonProperty(JSON_PROPERTY_BLK_TO_BLK)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setBlkToBlk(Integer blkToBlk) {
        this.blkToBlk = blkToBlk;
    }


    public COMMANDCLASSDOORLOCKAllOfParametersConfig twistAssist(Integer twistAssist) {
        this.twistAssist = twistAssist;
        return this;
    }

     /**
     * Indicate if the twist assist functionality is enabled. Non-zero means enabled; zero means disabled.
     * @return twistAssist
    **/
    @Nullable
    @ApiModelProperty("Indicate if the twist assist functionality is enabled. Non-zero means enabled; zero means disabled.")
    @JsonProperty(JSON_PROPERTY_TWIST_ASSIST)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getTwistAssist() {
        return twistAssist;
    }


    @JsonProperty(JSON_PROPERTY_TWIST_ASSIST)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setTwistAssist(Integer twistAssist) {
        this.twistAssist = twistAssist;
    }


    public COMMANDCLASSDOORLOCKAllOfParametersConfig autoRelockTimeout(Integer autoRelockTimeout) {
        this.autoRelockTimeout = autoRelockTimeout;
        return this;
    }

     /**
     * Time setting in seconds for auto-relock functionality. Zero means the functionality is disabled.
     * @return autoRelockTimeout
    **/
    @Nullable
    @ApiModelProperty("Time setting in seconds for auto-relock functionality. Zero means the functionality is disabled.")
    @JsonProperty(JSON_PROPERTY_AUTO_RELOCK_TIMEOUT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getAutoRelockTimeout() {
        return autoRelockTimeout;
    }


    @JsonProperty(JSON_PROPERTY_AUTO_RELOCK_TIMEOUT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setAutoRelockTimeout(Integer autoRelockTimeout) {
        this.autoRelockTimeout = autoRelockTimeout;
    }


    public COMMANDCLASSDOORLOCKAllOfParametersConfig holdTimeout(Integer holdTimeout) {
        this.holdTimeout = holdTimeout;
        return this;
    }

     /**
     * Time setting in seconds for letting the latch retracted after the supporting node&#39;s mode has been changed to unsecured. Zero means the functionality is disabled.
     * @return holdTimeout
    **/
    @Nullable
    @ApiModelProperty("Time setting in seconds for letting the latch retracted after the supporting node's mode has been changed to unsecured. Zero means the functionality is disabled.")
    @JsonProperty(JSON_PROPERTY_HOLD_TIMEOUT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getHoldTimeout() {
        return holdTimeout;
    }


    @JsonProperty(JSON_PROPERTY_HOLD_TIMEOUT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setHoldTimeout(Integer holdTimeout) {
        this.holdTimeout = holdTimeout;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of any subclass is
        // never equal to an instance of this class, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        COMMANDCLASSDOORLOCKAllOfParametersConfig commandclassdoorlockAllOfParametersConfig = (COMMANDCLASSDOORLOCKAllOfParametersConfig) o;
        // Compares all nine fields with the null-safe Objects.equals. The nested outState and
        // inState values are compared through their own equals, so two configs whose identical
        // handle states were built separately still count as equal.
        return Objects.equals(this.type, commandclassdoorlockAllOfParametersConfig.type) &&
                Objects.equals(this.outState, commandclassdoorlockAllOfParametersConfig.outState) &&
                Objects.equals(this.inState, commandclassdoorlockAllOfParametersConfig.inState) &&
                Objects.equals(this.timeoutMin, commandclassdoorlockAllOfParametersConfig.timeoutMin) &&
                Objects.equals(this.timeoutSec, commandclassdoorlockAllOfParametersConfig.timeoutSec) &&
                Objects.equals(this.blkToBlk, commandclassdoorlockAllOfParametersConfig.blkToBlk) &&
                Objects.equals(this.twistAssist, commandclassdoorlockAllOfParametersConfig.twistAssist) &&
                Objects.equals(this.autoRelockTimeout, commandclassdoorlockAllOfParametersConfig.autoRelockTimeout) &&
                Objects.equals(this.holdTimeout, commandclassdoorlockAllOfParametersConfig.holdTimeout);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal objects share a hash code. A
        // field added to only one of the two methods would break lookups in hash-based
        // collections.
        return Objects.hash(type, outState, inState, timeoutMin, timeoutSec, blkToBlk, twistAssist, autoRelockTimeout, holdTimeout);
    }


    @Override
    public String toString() {
        // Builds a multi-line dump with one field per line. Each value goes through
        // toIndentedString, so a nested object's own lines sit four spaces deeper, under its field
        // name.
        StringBuilder sb = new StringBuilder();
        sb.append("class COMMANDCLASSDOORLOCKAllOfParametersConfig {\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    outState: ").append(toIndentedString(outState)).append("\n");
        sb.append("    inState: ").append(toIndentedString(inState)).append("\n");
        sb.append("    timeoutMin: ").append(toIndentedString(timeoutMin)).append("\n");
        sb.append("    timeoutSec: ").append(toIndentedString(timeoutSec)).append("\n");
        sb.append("    blkToBlk: ").append(toIndentedString(blkToBlk)).append("\n");
        sb.append("    twistAssist: ").append(toIndentedString(twistAssist)).append("\n");
        sb.append("    autoRelockTimeout: ").append(toIndentedString(autoRelockTimeout)).append("\n");
        sb.append("    holdTimeout: ").append(toIndentedString(holdTimeout)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the literal text null instead of reaching o.toString() and
        // throwing.
        if (o == null) {
            return "null";
        }
        // Only newline characters are replaced, so the first line gets no indent and every later
        // line gains four spaces; e.g. "class X {\n    handle1: null\n}" becomes "class X {\n
        // handle1: null\n    }".
        return o.toString().replace("\n", "\n    ");
    }

}
