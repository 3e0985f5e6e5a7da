/*
 * Holds one door lock configuration as a mutable data object that Jackson turns into and reads
 * from JSON, with Swagger annotations describing each property for API documentation. Each of the
 * fifteen properties has a private field, a public name constant, a chaining method that sets the
 * field and returns the same instance, and a getter and setter pair that Jackson binds through the
 * constant. The type and eight handle properties hold objects of other model classes, while the
 * six timing and feature properties are boxed integers, so any of them can be null. The equals,
 * hashCode and toString methods all cover the same fifteen fields, so two instances built with the
 * same values compare equal and print alike.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Fixes the order in which Jackson writes the properties, so serialized output always lists type
 * first and holdTimeout last, whatever order the fields were set in; a property added to the class
 * but left out of this list is written after the listed ones.
 */
@JsonPropertyOrder({
        COMMANDCLASSDOORLOCKCONFIG.JSON_PROPERTY_TYPE,
        COMMANDCLASSDOORLOCKCONFIG.JSON_PROPERTY_OUT_HANDLE1,
        COMMANDCLASSDOORLOCKCONFIG.JSON_PROPERTY_OUT_HANDLE2,
        COMMANDCLASSDOORLOCKCONFIG.JSON_PROPERTY_OUT_HANDLE3,
        COMMANDCLASSDOORLOCKCONFIG.JSON_PROPERTY_OUT_HANDLE4,
        COMMANDCLASSDOORLOCKCONFIG.JSON_PROPERTY_IN_HANDLE1,
        COMMANDCLASSDOORLOCKCONFIG.JSON_PROPERTY_IN_HANDLE2,
        COMMANDCLASSDOORLOCKCONFIG.JSON_PROPERTY_IN_HANDLE3,
        COMMANDCLASSDOORLOCKCONFIG.JSON_PROPERTY_IN_HANDLE4,
        COMMANDCLASSDOORLOCKCONFIG.JSON_PROPERTY_TIMEOUT_MIN,
        COMMANDCLASSDOORLOCKCONFIG.JSON_PROPERTY_TIMEOUT_SEC,
        COMMANDCLASSDOORLOCKCONFIG.JSON_PROPERTY_BLK_TO_BLK,
        COMMANDCLASSDOORLOCKCONFIG.JSON_PROPERTY_TWIST_ASSIST,
        COMMANDCLASSDOORLOCKCONFIG.JSON_PROPERTY_AUTO_RELOCK_TIMEOUT,
        COMMANDCLASSDOORLOCKCONFIG.JSON_PROPERTY_HOLD_TIMEOUT
})

public class COMMANDCLASSDOORLOCKCONFIG {
    // Each name constant is used both in the property order list above and in the getter and
    // setter annotations, so renaming a JSON key here changes it in every place at once and keeps
    // reading and writing consistent.
    public static final String JSON_PROPERTY_TYPE = "type";
    private COMMANDCLASSDOORLOCKTYPE type;

    // The four outer handle fields are independent of one another and of the four inner ones; none
    // is derived from another, and any may stay null when the caller never sets it.
    public static final String JSON_PROPERTY_OUT_HANDLE1 = "outHandle1";
    private COMMANDCLASSDOORLOCKHANDLESTATE outHandle1;

    public static final String JSON_PROPERTY_OUT_HANDLE2 = "outHandle2";
    private COMMANDCLASSDOORLOCKHANDLESTATE outHandle2;

    public static final String JSON_PROPERTY_OUT_HANDLE3 = "outHandle3";
    private COMMANDCLASSDOORLOCKHANDLESTATE outHandle3;

    public static final String JSON_PROPERTY_OUT_HANDLE4 = "outHandle4";
    private COMMANDCLASSDOORLOCKHANDLESTATE outHandle4;

    // Inner handle states mirror the outer ones in type and handling; equals and hashCode treat
    // all eight handles as separate fields, so swapping an inner and outer value makes two configs
    // unequal.
    public static final String JSON_PROPERTY_IN_HANDLE1 = "inHandle1";
    private COMMANDCLASSDOORLOCKHANDLESTATE inHandle1;

    public static final String JSON_PROPERTY_IN_HANDLE2 = "inHandle2";
    private COMMANDCLASSDOORLOCKHANDLESTATE inHandle2;

    public static final String JSON_PROPERTY_IN_HANDLE3 = "inHandle3";
    private COMMANDCLASSDOORLOCKHANDLESTATE inHandle3;

    public static final String JSON_PROPERTY_IN_HANDLE4 = "inHandle4";
    private COMMANDCLASSDOORLOCKHANDLESTATE inHandle4;

    // Boxed so that an absent JSON value stays null rather than becoming 0, which the documented
    // meaning of these fields treats as a real setting.
    public static final String JSON_PROPERTY_TIMEOUT_MIN = "timeoutMin";
    private Integer timeoutMin;

    public static final String JSON_PROPERTY_TIMEOUT_SEC = "timeoutSec";
    private Integer timeoutSec;

    // A null here means the value was never set, which is different from 0, the documented
    // disabled value; code reading this field needs to handle both cases before unboxing.
    public static final String JSON_PROPERTY_BLK_TO_BLK = "blkToBlk";
    private Integer blkToBlk;

    public static final String JSON_PROPERTY_TWIST_ASSIST = "twistAssist";
    private Integer twistAssist;

    // Stored exactly as given, with no range check in this class; for example, a negative value
    // passed to the setter is kept and serialized unchanged.
    public static final String JSON_PROPERTY_AUTO_RELOCK_TIMEOUT = "autoRelockTimeout";
    private Integer autoRelockTimeout;

    public static final String JSON_PROPERTY_HOLD_TIMEOUT = "holdTimeout";
    private Integer holdTimeout;

    // Leaves every field null; Jackson needs this no-argument constructor to create an instance
    // before calling the setters during deserialization.
    public COMMANDCLASSDOORLOCKCONFIG() {
    }

    // Fluent form of setType, returning this so calls can be chained, for example new
    // COMMANDCLASSDOORLOCKCONFIG().type(t).timeoutMin(5).holdTimeout(10) builds a config with
    // three fields set and twelve left null.
    public COMMANDCLASSDOORLOCKCONFIG type(COMMANDCLASSDOORLOCKTYPE type) {

        this.type = type;
        return this;
    }

    /**
     * Get type
     *
     * @return type
     **/
    @Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_TYPE)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public COMMANDCLASSDOORLOCKTYPE getType() {
        return type;
    }


    // Jackson calls this setter when reading the "type" key; because the getter carries the same
    // property name, reading and writing use one JSON key.
    @JsonProperty(JSON_PROPERTY_TYPE)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setType(COMMANDCLASSDOORLOCKTYPE type) {
        this.type = type;
    }


    // Like every chaining method here, this overwrites any earlier value, including with null, so
    // a later call in a chain wins over an earlier one for the same field.
    public COMMANDCLASSDOORLOCKCONFIG outHandle1(COMMANDCLASSDOORLOCKHANDLESTATE outHandle1) {

        this.outHandle1 = outHandle1;
        return this;
    }

    /**
     * Get outHandle1
     *
     * @return outHandle1
     **/
    @Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_OUT_HANDLE1)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public COMMANDCLASSDOORLOCKHANDLESTATE getOutHandle1() {
        return outHandle1;
    }


    @JsonProperty(JSON_PROPERTY_OUT_HANDLE1)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setOutHandle1(COMMANDCLASSDOORLOCKHANDLESTATE outHandle1) {
        this.outHandle1 = outHandle1;
    }


    public COMMANDCLASSDOORLOCKCONFIG outHandle2(COMMANDCLASSDOORLOCKHANDLESTATE outHandle2) {

        this.outHandle2 = outHandle2;
        return this;
    }

    /**
     * Get outHandle2
     *
     * @return outHandle2
     **/
    @Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_OUT_HANDLE2)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public COMMANDCLASSDOORLOCKHANDLESTATE getOutHandle2() {
        return outHandle2;
    }


    @JsonProperty(JSON_PROPERTY_OUT_HANDLE2)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setOutHandle2(COMMANDCLASSDOORLOCKHANDLESTATE outHandle2) {
        this.outHandle2 = outHandle2;
    }


    public COMMANDCLASSDOORLOCKCONFIG outHandle3(COMMANDCLASSDOORLOCKHANDLESTATE outHandle3) {

        this.outHandle3 = outHandle3;
        return this;
    }

    /**
     * Get outHandle3
     *
     * @return outHandle3
     **/
    @Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_OUT_HANDLE3)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public COMMANDCLASSDOORLOCKHANDLESTATE getOutHandle3() {
        return outHandle3;
    }


    @JsonProperty(JSON_PROPERTY_OUT_HANDLE3)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setOutHandle3(COMMANDCLASSDOORLOCKHANDLESTATE outHandle3) {
        this.outHandle3 = outHandle3;
    }


    public COMMANDCLASSDOORLOCKCONFIG outHandle4(COMMANDCLASSDOORLOCKHANDLESTATE outHandle4) {

        this.outHandle4 = outHandle4;
        return this;
    }

    /**
     * Get outHandle4
     *
     * @return outHandle4
     **/
    @Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_OUT_HANDLE4)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public COMMANDCLASSDOORLOCKHANDLESTATE getOutHandle4() {
        return outHandle4;
    }


    @JsonProperty(JSON_PROPERTY_OUT_HANDLE4)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setOutHandle4(COMMANDCLASSDOORLOCKHANDLESTATE outHandle4) {
        this.outHandle4 = outHandle4;
    }


    // Chaining setter for the first inner handle; it mutates this instance in place instead of
    // returning a copy, so every reference to the object sees the change.
    public COMMANDCLASSDOORLOCKCONFIG inHandle1(COMMANDCLASSDOORLOCKHANDLESTATE inHandle1) {

        this.inHandle1 = inHandle1;
        return this;
    }

    /**
     * Get inHandle1
     *
     * @return inHandle1
     **/
    @Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_IN_HANDLE1)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public COMMANDCLASSDOORLOCKHANDLESTATE getInHandle1() {
        return inHandle1;
    }


    @JsonProperty(JSON_PROPERTY_IN_HANDLE1)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setInHandle1(COMMANDCLASSDOORLOCKHANDLESTATE inHandle1) {
        this.inHandle1 = inHandle1;
    }


    public COMMANDCLASSDOORLOCKCONFIG inHandle2(COMMANDCLASSDOORLOCKHANDLESTATE inHandle2) {

        this.inHandle2 = inHandle2;
        return this;
    }

    /**
     * Get inHandle2
     *
     * @return inHandle2
     **/
    @Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_IN_HANDLE2)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public COMMANDCLASSDOORLOCKHANDLESTATE getInHandle2() {
        return inHandle2;
    }


    @JsonProperty(JSON_PROPERTY_IN_HANDLE2)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setInHandle2(COMMANDCLASSDOORLOCKHANDLESTATE inHandle2) {
        this.inHandle2 = inHandle2;
    }


    public COMMANDCLASSDOORLOCKCONFIG inHandle3(COMMANDCLASSDOORLOCKHANDLESTATE inHandle3) {

        this.inHandle3 = inHandle3;
        return this;
    }

    /**
     * Get inHandle3
     *
     * @return inHandle3
     **/
    @Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_IN_HANDLE3)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public COMMANDCLASSDOORLOCKHANDLESTATE getInHandle3() {
        return inHandle3;
    }


    @JsonProperty(JSON_PROPERTY_IN_HANDLE3)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setInHandle3(COMMANDCLASSDOORLOCKHANDLESTATE inHandle3) {
        this.inHandle3 = inHandle3;
    }


    public COMMANDCLASSDOORLOCKCONFIG inHandle4(COMMANDCLASSDOORLOCKHANDLESTATE inHandle4) {

        this.inHandle4 = inHandle4;
        return this;
    }

    /**
     * Get inHandle4
     *
     * @return inHandle4
     **/
    @Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_IN_HANDLE4)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public COMMANDCLASSDOORLOCKHANDLESTATE getInHandle4() {
        return inHandle4;
    }


    @JsonProperty(JSON_PROPERTY_IN_HANDLE4)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setInHandle4(COMMANDCLASSDOORLOCKHANDLESTATE inHandle4) {
        this.inHandle4 = inHandle4;
    }


    // Accepts any Integer, including values outside the range documented on the getter; no range
    // check is made in this class.
    public COMMANDCLASSDOORLOCKCONFIG timeoutMin(Integer timeoutMin) {

        this.timeoutMin = timeoutMin;
        return this;
    }

    /**
     * Lock timeout in minutes. Valid value 0 to 253. Value of 0xFE means timeout is not supported.
     *
     * @return timeoutMin
     **/
    @Nullable
    @ApiModelProperty("Lock timeout in minutes. Valid value 0 to 253. Value of 0xFE means timeout is not supported.")
    @JsonProperty(JSON_PROPERTY_TIMEOUT_MIN)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public Integer getTimeoutMin() {
        return timeoutMin;
    }


    // Used by Jackson during deserialization; a JSON null or a missing key leaves or sets the
    // field to null.
    @JsonProperty(JSON_PROPERTY_TIMEOUT_MIN)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setTimeoutMin(Integer timeoutMin) {
        this.timeoutMin = timeoutMin;
    }


    // Sets the seconds field on its own; this class does not relate it to the minutes field in any
    // way, so each must be set separately.
    public COMMANDCLASSDOORLOCKCONFIG timeoutSec(Integer timeoutSec) {

        this.timeoutSec = timeoutSec;
        return this;
    }

    /**
     * Lock timeout in seconds. Valid value 0 to 59. Value of 0xFE means timeout is not supported.
     *
     * @return timeoutSec
     **/
    @Nullable
    @ApiModelProperty("Lock timeout in seconds. Valid value 0 to 59. Value of 0xFE means timeout is not supported.")
    @JsonProperty(JSON_PROPERTY_TIMEOUT_SEC)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public Integer getTimeoutSec() {
        return timeoutSec;
    }


    @JsonProperty(JSON_PROPERTY_TIMEOUT_SEC)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setTimeoutSec(Integer timeoutSec) {
        this.timeoutSec = timeoutSec;
    }


    // Any non-zero integer, such as 1 or 255, stores the enabled state described on the getter;
    // this class keeps the raw number rather than turning it into a boolean.
    public COMMANDCLASSDOORLOCKCONFIG blkToBlk(Integer blkToBlk) {

        this.blkToBlk = blkToBlk;
        return this;
    }

    /**
     * Indicate if the block-to-block functionality is enabled. Non-zero means enabled; zero means disabled.
     *
     * @return blkToBlk
     **/
    @Nullable
    @ApiModelProperty("Indicate if the block-to-block functionality is enabled. Non-zero means enabled; zero means disabled.")
    @JsonProperty(JSON_PROPERTY_BLK_TO_BLK)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public Integer getBlkToBlk() {
        return blkToBlk;
    }


    @JsonProperty(JSON_PROPERTY_BLK_TO_BLK)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setBlkToBlk(Integer blkToBlk) {
        this.blkToBlk = blkToBlk;
    }


    // Like blkToBlk, the raw integer is kept as given, so 2 and 1 are both stored and serialized
    // as they are even though both count as enabled.
    public COMMANDCLASSDOORLOCKCONFIG twistAssist(Integer twistAssist) {

        this.twistAssist = twistAssist;
        return this;
    }

    /**
     * Indicate if the twist assist functionality is enabled. Non-zero means enabled; zero means disabled.
     *
     * @return twistAssist
     **/
    @Nullable
    @ApiModelProperty("Indicate if the twist assist functionality is enabled. Non-zero means enabled; zero means disabled.")
    @JsonProperty(JSON_PROPERTY_TWIST_ASSIST)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public Integer getTwistAssist() {
        return twistAssist;
    }


    @JsonProperty(JSON_PROPERTY_TWIST_ASSIST)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setTwistAssist(Integer twistAssist) {
        this.twistAssist = twistAssist;
    }


    // Sets the relock delay; passing 0 stores the documented disabled value, while passing null
    // leaves the setting unset in the serialized output, depending on the mapper's null handling.
    public COMMANDCLASSDOORLOCKCONFIG autoRelockTimeout(Integer autoRelockTimeout) {

        this.autoRelockTimeout = autoRelockTimeout;
        return this;
    }

    /**
     * Time setting in seconds for auto-relock functionality. Zero means the functionality is disabled.
     *
     * @return autoRelockTimeout
     **/
    @Nullable
    @ApiModelProperty("Time setting in seconds for auto-relock functionality. Zero means the functionality is disabled.")
    @JsonProperty(JSON_PROPERTY_AUTO_RELOCK_TIMEOUT)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public Integer getAutoRelockTimeout() {
        return autoRelockTimeout;
    }


    @JsonProperty(JSON_PROPERTY_AUTO_RELOCK_TIMEOUT)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setAutoRelockTimeout(Integer autoRelockTimeout) {
        this.autoRelockTimeout = autoRelockTimeout;
    }


    // Chaining setter for the hold time; like the others it neither copies nor checks its
    // argument.
    public COMMANDCLASSDOORLOCKCONFIG holdTimeout(Integer holdTimeout) {

        this.holdTimeout = holdTimeout;
        return this;
    }

    /**
     * Time setting in seconds for letting the latch retracted after the supporting node's mode has been changed to unsecured. Zero means the functionality is disabled.
     *
     * @return holdTimeout
     **/
    @Nullable
    @ApiModelProperty("Time setting in seconds for letting the latch retracted after the supporting node's mode has been changed to unsecured. Zero means the functionality is disabled.")
    @JsonProperty(JSON_PROPERTY_HOLD_TIMEOUT)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public Integer getHoldTimeout() {
        return holdTimeout;
    }


    @JsonProperty(JSON_PROPERTY_HOLD_TIMEOUT)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setHoldTimeout(Integer holdTimeout) {
        this.holdTimeout = holdTimeout;
    }


    // Compares all fifteen fields by value, so two configs decoded from the same JSON compare
    // equal.
    @Override
    public boolean equals(Object o) {
        // Same reference short-circuits to true without comparing fields.
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of this class, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        COMMANDCLASSDOORLOCKCONFIG other = (COMMANDCLASSDOORLOCKCONFIG) o;
        // Objects.equals treats two nulls as equal and a null against a non-null as unequal, so
        // unset fields on both sides match; the handle and type comparisons rely on the equals of
        // those model classes.
        return Objects.equals(this.type, other.type) &&
                Objects.equals(this.outHandle1, other.outHandle1) &&
                Objects.equals(this.outHandle2, other.outHandle2) &&
                Objects.equals(this.outHandle3, other.outHandle3) &&
                Objects.equals(this.outHandle4, other.outHandle4) &&
                Objects.equals(this.inHandle1, other.inHandle1) &&
                Objects.equals(this.inHandle2, other.inHandle2) &&
                Objects.equals(this.inHandle3, other.inHandle3) &&
                Objects.equals(this.inHandle4, other.inHandle4) &&
                Objects.equals(this.timeoutMin, other.timeoutMin) &&
                Objects.equals(this.timeoutSec, other.timeoutSec) &&
                Objects.equals(this.blkToBlk, other.blkToBlk) &&
                Objects.equals(this.twistAssist, other.twistAssist) &&
                Objects.equals(this.autoRelockTimeout, other.autoRelockTimeout) &&
                Objects.equals(this.holdTimeout, other.holdTimeout);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal objects get equal hash codes;
        // because the fields are mutable, changing one after adding the object to a HashSet or as
        // a HashMap key changes its hash and it may no longer be found.
        return Objects.hash(type, outHandle1, outHandle2, outHandle3, outHandle4, inHandle1, inHandle2, inHandle3,
                inHandle4, timeoutMin, timeoutSec, blkToBlk, twistAssist, autoRelockTimeout, holdTimeout);
    }


    @Override
    public String toString() {
        // Builds a multi-line description, one line per field in the same order as the JSON
        // property list, each prefixed with four spaces.
        StringBuilder sb = new StringBuilder();
        sb.append("class COMMANDCLASSDOORLOCKCONFIG {\n");

        // Nested objects go through toIndentedString so their own multi-line output lines up under
        // this field instead of starting at column zero.
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    outHandle1: ").append(toIndentedString(outHandle1)).append("\n");
        sb.append("    outHandle2: ").append(toIndentedString(outHandle2)).append("\n");
        sb.append("    outHandle3: ").append(toIndentedString(outHandle3)).append("\n");
        sb.append("    outHandle4: ").append(toIndentedString(outHandle4)).append("\n");
        sb.append("    inHandle1: ").append(toIndentedString(inHandle1)).append("\n");
        sb.append("    inHandle2: ").append(toIndentedString(inHandle2)).append("\n");
        sb.append("    inHandle3: ").append(toIndentedString(inHandle3)).append("\n");
        sb.append("    inHandle4: ").append(toIndentedString(inHandle4)).append("\n");
        sb.append("    timeoutMin: ").append(toIndentedString(timeoutMin)).append("\n");
        sb.append("    timeoutSec: ").append(toIndentedString(timeoutSec)).append("\n");
        sb.append("    blkToBlk: ").append(toIndentedString(blkToBlk)).append("\n");
        sb.append("    twistAssist: ").append(toIndentedString(twistAssist)).append("\n");
        sb.append("    autoRelockTimeout: ").append(toIndentedString(autoRelockTimeout)).append("\n");
        sb.append("    holdTimeout: ").append(toIndentedString(holdTimeout)).append("\n");
        // The closing brace has no trailing newline, so when this object is itself nested, the
        // caller's indentation step leaves the brace on the last line without adding an empty
        // indented line after it.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Returns the text "null" for unset fields so the printed output shows them explicitly
        // instead of throwing on the toString call.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after each newline, leaving the first line unchanged; for example
        // "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }", which nests one level
        // deeper inside this object's output.
        return o.toString().replace("\n", "\n    ");
    }

}
