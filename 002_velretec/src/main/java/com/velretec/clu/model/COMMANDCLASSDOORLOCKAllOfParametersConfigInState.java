/*
 * Holds the states of the four inside door handles as a mutable bean that Jackson reads and writes
 * under the keys handle1 to handle4; the door-lock configuration nests it as its inState. Each
 * handle has a fluent method that returns this for chaining, plus a getter/setter pair bound to
 * JSON through the JSON_PROPERTY constants. equals, hashCode and toString all cover the same four
 * handles, so a new handle must be added to each of them and to the property order.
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
 * Inside door handles state.
 */
@ApiModel(description = "Inside door handles state.")
@JsonPropertyOrder({
        // Fixes the JSON key order to handle1 through handle4, whatever order the mapper would
        // otherwise use.
        COMMANDCLASSDOORLOCKAllOfParametersConfigInState.JSON_PROPERTY_HANDLE1,
        COMMANDCLASSDOORLOCKAllOfParametersConfigInState.JSON_PROPERTY_HANDLE2,
        COMMANDCLASSDOORLOCKAllOfParametersConfigInState.JSON_PROPERTY_HANDLE3,
        COMMANDCLASSDOORLOCKAllOfParametersConfigInState.JSON_PROPERTY_HANDLE4
})

public class COMMANDCLASSDOORLOCKAllOfParametersConfigInState {
    public static final String JSON_PROPERTY_HANDLE1 = "handle1";
    // A handle that is never set stays null. USE_DEFAULTS defers to class-level or mapper
    // inclusion settings, which decide whether it is written as JSON null or dropped.
    private COMMANDCLASSDOORLOCKHANDLESTATE handle1;

    public static final String JSON_PROPERTY_HANDLE2 = "handle2";
    private COMMANDCLASSDOORLOCKHANDLESTATE handle2;

    public static final String JSON_PROPERTY_HANDLE3 = "handle3";
    private COMMANDCLASSDOORLOCKHANDLESTATE handle3;

    public static final String JSON_PROPERTY_HANDLE4 = "handle4";
    private COMMANDCLASSDOORLOCKHANDLESTATE handle4;

    // Returns this so handle states can be chained, e.g. new
    // COMMANDCLASSDOORLOCKAllOfParametersConfigInState().handle1(a).handle2(b). Jackson binds
    // through setHandle1, not through this method.
    public COMMANDCLASSDOORLOCKAllOfParametersConfigInState handle1(COMMANDCLASSDOORLOCKHANDLESTATE handle1) {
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


    @JsonProperty(JSON_PROPERTY_HANDLE1)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setHandle1(COMMANDCLASSDOORLOCKHANDLESTATE handle1) {
        this.handle1 = handle1;
    }


    public COMMANDCLASSDOORLOCKAllOfParametersConfigInState handle2(COMMANDCLASSDOORLOCKHANDLESTATE handle2) {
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


    public COMMANDCLASSDOORLOCKAllOfParametersConfigInState handle3(COMMANDCLASSDOORLOCKHANDLESTATE handle3) {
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


    public COMMANDCLASSDOORLOCKAllOfParametersConfigInState handle4(COMMANDCLASSDOORLOCKHANDLESTATE handle4) {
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
        // Because getClass is compared, an outside-state object holding the same four handles is
        // never equal to this one, even though both classes have identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        COMMANDCLASSDOORLOCKAllOfParametersConfigInState commandclassdoorlockAllOfParametersConfigInState = (COMMANDCLASSDOORLOCKAllOfParametersConfigInState) o;
        // Null-safe comparison of all four handles, so two objects with every handle null are
        // equal.
        return Objects.equals(this.handle1, commandclassdoorlockAllOfParametersConfigInState.handle1) &&
                Objects.equals(this.handle2, commandclassdoorlockAllOfParametersConfigInState.handle2) &&
                Objects.equals(this.handle3, commandclassdoorlockAllOfParametersConfigInState.handle3) &&
                Objects.equals(this.handle4, commandclassdoorlockAllOfParametersConfigInState.handle4);
    }

    @Override
    public int hashCode() {
        // Hashes the same four handles that equals compares, so equal objects hash alike; for
        // example, every instance whose handles are all null gets the same hash.
        return Objects.hash(handle1, handle2, handle3, handle4);
    }


    @Override
    public String toString() {
        // Produces one line per handle between a class header and a closing brace. When this
        // object is printed inside the parent configuration, the parent's toIndentedString adds
        // four spaces to every line after the first.
        StringBuilder sb = new StringBuilder();
        sb.append("class COMMANDCLASSDOORLOCKAllOfParametersConfigInState {\n");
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
        // Only the newline character is replaced, so the first line of a nested value stays beside
        // its label and the remaining lines gain four spaces.
        return o.toString().replace("\n", "\n    ");
    }

}
