/*
 * Holds the states of the four outside door handles as a mutable bean that Jackson reads and
 * writes under the keys handle1 to handle4; the door-lock configuration nests it as its outState.
 * Each handle has a fluent method that returns this so calls chain, plus a getter/setter pair
 * bound to JSON through the JSON_PROPERTY constants. equals, hashCode and toString all read the
 * same four handles, so a handle added later must appear in each of them and in the property
 * order.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Outside door handles state.
 */
@ApiModel(description = "Outside door handles state.")
@JsonPropertyOrder({
        // Fixes the JSON key order to handle1 through handle4, whatever order the mapper would
        // otherwise use.
        COMMANDCLASSDOORLOCKAllOfParametersConfigOutState.JSON_PROPERTY_HANDLE1,
        COMMANDCLASSDOORLOCKAllOfParametersConfigOutState.JSON_PROPERTY_HANDLE2,
        COMMANDCLASSDOORLOCKAllOfParametersConfigOutState.JSON_PROPERTY_HANDLE3,
        COMMANDCLASSDOORLOCKAllOfParametersConfigOutState.JSON_PROPERTY_HANDLE4
})

public class COMMANDCLASSDOORLOCKAllOfParametersConfigOutState {
    public static final String JSON_PROPERTY_HANDLE1 = "handle1";
    // Null until set. USE_DEFAULTS defers to class-level or mapper inclusion settings, which
    // decide whether a null handle is written as JSON null or omitted.
    private COMMANDCLASSDOORLOCKHANDLESTATE handle1;

    public static final String JSON_PROPERTY_HANDLE2 = "handle2";
    private COMMANDCLASSDOORLOCKHANDLESTATE handle2;

    public static final String JSON_PROPERTY_HANDLE3 = "handle3";
    private COMMANDCLASSDOORLOCKHANDLESTATE handle3;

    public static final String JSON_PROPERTY_HANDLE4 = "handle4";
    private COMMANDCLASSDOORLOCKHANDLESTATE handle4;

    // Returns this so handle states can be chained, e.g. new
    // COMMANDCLASSDOORLOCKAllOfParametersConfigOutState().handle1(a).handle4(d). Deserialization
    // goes through setHandle1 instead.
    public COMMANDCLASSDOORLOCKAllOfParametersConfigOutState handle1(COMMANDCLASSDOORLOCKHANDLESTATE handle1) {
        this.handle1 = handle1;
        return this;
    }

     /**
     * Get handle1
     * @return handle1
    **/
    @Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_HANDLE1)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public COMMANDCLASSDOORLOCKHANDLESTATE getHandle1() {
        return handle1;
    }


    // Jackson calls this setter for the handle1 key. The reference is stored as given, including
    // null.
    @JsonProperty(JSON_PROPERTY_HANDLE1)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setHandle1(COMMANDCLASSDOORLOCKHANDLESTATE handle1) {
        this.handle1 = handle1;
    }


    public COMMANDCLASSDOORLOCKAllOfParametersConfigOutState handle2(COMMANDCLASSDOORLOCKHANDLESTATE handle2) {
        this.handle2 = handle2;
        return this;
    }

     /**
     * Get handle2
     * @return handle2
    **/
    @Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_HANDLE2)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public COMMANDCLASSDOORLOCKHANDLESTATE getHandle2() {
        return handle2;
    }


    @JsonProperty(JSON_PROPERTY_HANDLE2)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setHandle2(COMMANDCLASSDOORLOCKHANDLESTATE handle2) {
        this.handle2 = handle2;
    }


    public COMMANDCLASSDOORLOCKAllOfParametersConfigOutState handle3(COMMANDCLASSDOORLOCKHANDLESTATE handle3) {
        this.handle3 = handle3;
        return this;
    }

     /**
     * Get handle3
     * @return handle3
    **/
    @Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_HANDLE3)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public COMMANDCLASSDOORLOCKHANDLESTATE getHandle3() {
        return handle3;
    }


    @JsonProperty(JSON_PROPERTY_HANDLE3)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setHandle3(COMMANDCLASSDOORLOCKHANDLESTATE handle3) {
        this.handle3 = handle3;
    }


    public COMMANDCLASSDOORLOCKAllOfParametersConfigOutState handle4(COMMANDCLASSDOORLOCKHANDLESTATE handle4) {
        this.handle4 = handle4;
        return this;
    }

     /**
     * Get handle4
     * @return handle4
    **/
    @Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_HANDLE4)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public COMMANDCLASSDOORLOCKHANDLESTATE getHandle4() {
        return handle4;
    }


    @JsonProperty(JSON_PROPERTY_HANDLE4)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setHandle4(COMMANDCLASSDOORLOCKHANDLESTATE handle4) {
        this.handle4 = handle4;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass is compared, an inside-state object with the same four handles is never
        // equal to this one, even though the two classes share their field layout.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        COMMANDCLASSDOORLOCKAllOfParametersConfigOutState commandclassdoorlockAllOfParametersConfigOutState = (COMMANDCLASSDOORLOCKAllOfParametersConfigOutState) o;
        // Null-safe comparison of all four handles in turn; the first mismatch makes the result
        // false.
        return Objects.equals(this.handle1, commandclassdoorlockAllOfParametersConfigOutState.handle1) &&
                Objects.equals(this.handle2, commandclassdoorlockAllOfParametersConfigOutState.handle2) &&
                Objects.equals(this.handle3, commandclassdoorlockAllOfParametersConfigOutState.handle3) &&
                Objects.equals(this.handle4, commandclassdoorlockAllOfParametersConfigOutState.handle4);
    }

    @Override
    public int hashCode() {
        // Hashes the same four handles that equals compares, so equal objects always share a hash
        // code.
        return Objects.hash(handle1, handle2, handle3, handle4);
    }


    @Override
    public String toString() {
        // Produces one line per handle between a class header and a closing brace. When the parent
        // configuration prints this object, its toIndentedString pushes every line after the first
        // four spaces deeper.
        StringBuilder sb = new StringBuilder();
        sb.append("class COMMANDCLASSDOORLOCKAllOfParametersConfigOutState {\n");
        sb.append("    handle1: ").append(toIndentedString(handle1)).append("\n");
        sb.append("    handle2: ").append(toIndentedString(handle2)).append("\n");
        sb.append("    handle3: ").append(toIndentedString(handle3)).append("\n");
        sb.append("    handle4: ").append(toIndentedString(handle4)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Only the newline character is replaced, so a value's first line stays beside its label
        // and the following lines gain four spaces; "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
