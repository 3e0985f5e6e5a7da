/*
 * Holds the identity and status of one Z-Wave device as a small data object that Jackson reads and
 * writes as JSON and Swagger documents. Each of the four fields has a chained setter returning the
 * same instance, an annotated getter and a void setter that Jackson calls when reading. equals,
 * hashCode and toString cover the same four fields, and nothing is validated, so every value may
 * be null.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Fixes the key order of written JSON to this list; a new property must be added here as well as
 * declared below, or it is written after these four.
 */
@JsonPropertyOrder(
        value = {
                ZWaveConfigDto.JSON_PROPERTY_SN,
                ZWaveConfigDto.JSON_PROPERTY_HW_TYPE,
                ZWaveConfigDto.JSON_PROPERTY_FW_API_VER,
                ZWaveConfigDto.JSON_PROPERTY_STATUS
        }
)
public class ZWaveConfigDto {
    // Each constant is the only JSON key for its field and is shared by the order list, getter and
    // setter, so editing its text renames the key everywhere.
    public static final String JSON_PROPERTY_SN = "sn";
    // Boxed so a missing serial number stays null instead of reading as 0.
    private Long sn;

    public static final String JSON_PROPERTY_HW_TYPE = "hwType";
    private Long hwType;

    public static final String JSON_PROPERTY_FW_API_VER = "fwApiVer";
    private Long fwApiVer;

    public static final String JSON_PROPERTY_STATUS = "status";
    private String status;

    // Stores the value and returns this so calls chain, e.g. new
    // ZWaveConfigDto().sn(9L).fwApiVer(2L) sets two fields and leaves hwType and status null.
    public ZWaveConfigDto sn(Long sn) {
        this.sn = sn;
        return this;
    }

    /**
     * Serial number
     * @return sn
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Serial number")
    @JsonProperty(JSON_PROPERTY_SN)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Long getSn() {
        return sn;
    }


    // USE_DEFAULTS leaves null handling to the class or ObjectMapper inclusion setting, so a null
    // field is written or omitted according to mapper configuration.
    @JsonProperty(JSON_PROPERTY_SN)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setSn(Long sn) {
        this.sn = sn;
    }

    public ZWaveConfigDto hwType(Long hwType) {
        this.hwType = hwType;
        return this;
    }

    /**
     * Hardware type
     * @return hwType
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Hardware type")
    @JsonProperty(JSON_PROPERTY_HW_TYPE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Long getHwType() {
        return hwType;
    }


    @JsonProperty(JSON_PROPERTY_HW_TYPE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setHwType(Long hwType) {
        this.hwType = hwType;
    }

    public ZWaveConfigDto fwApiVer(Long fwApiVer) {
        this.fwApiVer = fwApiVer;
        return this;
    }

    /**
     * Firmware API version
     * @return fwApiVer
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Firmware API version")
    @JsonProperty(JSON_PROPERTY_FW_API_VER)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Long getFwApiVer() {
        return fwApiVer;
    }


    @JsonProperty(JSON_PROPERTY_FW_API_VER)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setFwApiVer(Long fwApiVer) {
        this.fwApiVer = fwApiVer;
    }

    public ZWaveConfigDto status(String status) {
        this.status = status;
        return this;
    }

    /**
     * Device status
     * @return status
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Device status")
    @JsonProperty(JSON_PROPERTY_STATUS)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getStatus() {
        return status;
    }


    @JsonProperty(JSON_PROPERTY_STATUS)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setStatus(String status) {
        this.status = status;
    }


    // getClass rather than instanceof means only instances of exactly this class can be equal;
    // then all four fields must match, with two nulls counted as equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZWaveConfigDto zwaveConfig = (ZWaveConfigDto) o;
        return Objects.equals(this.sn, zwaveConfig.sn) &&
                Objects.equals(this.hwType, zwaveConfig.hwType) &&
                Objects.equals(this.fwApiVer, zwaveConfig.fwApiVer) &&
                Objects.equals(this.status, zwaveConfig.status);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal instances always hash alike; change both
        // together when adding a field.
        return Objects.hash(sn, hwType, fwApiVer, status);
    }

    @Override
    public String toString() {
        // Prints one labelled field per line inside braces, e.g. "    sn: 9", with unset fields
        // shown as null.
        StringBuilder sb = new StringBuilder();
        sb.append("class ZWaveConfigDto {\n");
        sb.append("    sn: ").append(toIndentedString(sn)).append("\n");
        sb.append("    hwType: ").append(toIndentedString(hwType)).append("\n");
        sb.append("    fwApiVer: ").append(toIndentedString(fwApiVer)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    // Renders null as the text null and indents each continued line of a multi-line value by four
    // spaces, so it stays inside the braces.
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
