/*
 * Holds two optional protection settings, one local and one RF, as a bean that Jackson maps to and
 * from JSON under the keys held in the two constants. Jackson goes through the annotated getters
 * and setters. Code builds an instance by chaining the fluent methods, each of which stores its
 * argument and returns the same object. equals, hashCode and toString all cover both fields.
 * Neither field is checked, so either may stay null.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Listing the key constants rather than literal strings keeps the written order tied to the same
 * names the properties use, so renaming a key moves it in both places.
 */
@JsonPropertyOrder({
        COMMANDCLASSPROTECTIONSET.JSON_PROPERTY_LOCAL_PROT,
        COMMANDCLASSPROTECTIONSET.JSON_PROPERTY_RF_PROT
})

public class COMMANDCLASSPROTECTIONSET {
    public static final String JSON_PROPERTY_LOCAL_PROT = "localProt";
    private COMMANDCLASSPROTECTIONLOCALPROT localProt;

    public static final String JSON_PROPERTY_RF_PROT = "rfProt";
    private COMMANDCLASSPROTECTIONRFPROT rfProt;


    // Stores the reference as given, with no copy and no null check, and returns this so a second
    // call such as rfProt(...) can follow.
    public COMMANDCLASSPROTECTIONSET localProt(COMMANDCLASSPROTECTIONLOCALPROT localProt) {

        this.localProt = localProt;
        return this;
    }

    /**
     * Get localProt
     *
     * @return localProt
     */
    @javax.annotation.Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_LOCAL_PROT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public COMMANDCLASSPROTECTIONLOCALPROT getLocalProt() {
        return localProt;
    }


    // Jackson calls this when reading JSON; USE_DEFAULTS leaves inclusion of a null value to the
    // mapper's own settings.
    @JsonProperty(JSON_PROPERTY_LOCAL_PROT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setLocalProt(COMMANDCLASSPROTECTIONLOCALPROT localProt) {
        this.localProt = localProt;
    }


    public COMMANDCLASSPROTECTIONSET rfProt(COMMANDCLASSPROTECTIONRFPROT rfProt) {

        this.rfProt = rfProt;
        return this;
    }

    /**
     * Get rfProt
     *
     * @return rfProt
     */
    @javax.annotation.Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_RF_PROT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public COMMANDCLASSPROTECTIONRFPROT getRfProt() {
        return rfProt;
    }


    @JsonProperty(JSON_PROPERTY_RF_PROT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setRfProt(COMMANDCLASSPROTECTIONRFPROT rfProt) {
        this.rfProt = rfProt;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof means a subclass instance is never equal
        // to a plain one, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        COMMANDCLASSPROTECTIONSET other = (COMMANDCLASSPROTECTIONSET) o;
        // Objects.equals treats two null fields as equal, so two empty instances compare equal.
        return Objects.equals(this.localProt, other.localProt) &&
                Objects.equals(this.rfProt, other.rfProt);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so changing a field after the object is placed
        // in a hash-based set or map makes it unfindable there.
        return Objects.hash(localProt, rfProt);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class COMMANDCLASSPROTECTIONSET {\n");
        sb.append("    localProt: ").append(toIndentedString(localProt)).append("\n");
        sb.append("    rfProt: ").append(toIndentedString(rfProt)).append("\n");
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
        // Indents the nested object's own lines to sit under this one, for example "class X {\n
        // a: 1\n}" becomes "class X {\n        a: 1\n    }".
        return o.toString().replace("\n", "\n    ");
    }

}
