/*
 * Holds one TF-BUS device's identity, hardware and firmware details and status as a plain data
 * object that Jackson reads and writes as JSON and Swagger describes. Each of the seven fields has
 * three accessors: a chained setter that returns the same instance, a getter carrying the JSON key
 * and API description, and a void setter that Jackson calls when reading. equals, hashCode and
 * toString all cover the same seven fields, so instances with identical values compare equal and
 * hash alike. Nothing is validated or defaulted, so every field stays null until it is set.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Fixes the key order of the written JSON to this list instead of the order Jackson would find on
 * its own; a new property must be added both here and as a constant below, or it is written after
 * the listed ones.
 */
@JsonPropertyOrder(
        value = {
                TfBusConfigDto.JSON_PROPERTY_SN,
                TfBusConfigDto.JSON_PROPERTY_HW_TYPE,
                TfBusConfigDto.JSON_PROPERTY_HW_VER,
                TfBusConfigDto.JSON_PROPERTY_FW_TYPE,
                TfBusConfigDto.JSON_PROPERTY_FW_API_VER,
                TfBusConfigDto.JSON_PROPERTY_FW_VER,
                TfBusConfigDto.JSON_PROPERTY_STATUS
        }
)
public class TfBusConfigDto {
    // Each JSON_PROPERTY_ constant is the one JSON key for its field, and the order list, getter
    // and setter annotations all refer to it, so changing the text here renames the key everywhere
    // at once.
    public static final String JSON_PROPERTY_SN = "sn";
    // Boxed Long rather than long, so a serial number missing from the JSON stays null instead of
    // reading as 0.
    private Long sn;

    public static final String JSON_PROPERTY_HW_TYPE = "hwType";
    private Long hwType;

    public static final String JSON_PROPERTY_HW_VER = "hwVer";
    private Long hwVer;

    public static final String JSON_PROPERTY_FW_TYPE = "fwType";
    private Long fwType;

    public static final String JSON_PROPERTY_FW_API_VER = "fwApiVer";
    private Long fwApiVer;

    public static final String JSON_PROPERTY_FW_VER = "fwVer";
    // Unlike the numeric type and version fields, the firmware version is held as text, so it is
    // compared and printed exactly as received.
    private String fwVer;

    public static final String JSON_PROPERTY_STATUS = "status";
    private String status;

    // Stores the value and returns this so calls chain, e.g. new
    // TfBusConfigDto().sn(12L).hwType(3L) yields one instance with both fields set and the other
    // five null.
    public TfBusConfigDto sn(Long sn) {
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


    // USE_DEFAULTS defers to the class or ObjectMapper inclusion setting, so whether a null field
    // is written as null or left out depends on how the mapper is configured, not on this class.
    @JsonProperty(JSON_PROPERTY_SN)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setSn(Long sn) {
        this.sn = sn;
    }

    public TfBusConfigDto hwType(Long hwType) {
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

    public TfBusConfigDto hwVer(Long hwVer) {
        this.hwVer = hwVer;
        return this;
    }

    /**
     * Hardware version
     * @return hwVer
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Hardware version")
    @JsonProperty(JSON_PROPERTY_HW_VER)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Long getHwVer() {
        return hwVer;
    }


    @JsonProperty(JSON_PROPERTY_HW_VER)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setHwVer(Long hwVer) {
        this.hwVer = hwVer;
    }

    public TfBusConfigDto fwType(Long fwType) {
        this.fwType = fwType;
        return this;
    }

    /**
     * Firmware type
     * @return fwType
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Firmware type")
    @JsonProperty(JSON_PROPERTY_FW_TYPE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Long getFwType() {
        return fwType;
    }


    @JsonProperty(JSON_PROPERTY_FW_TYPE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setFwType(Long fwType) {
        this.fwType = fwType;
    }

    public TfBusConfigDto fwApiVer(Long fwApiVer) {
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

    public TfBusConfigDto fwVer(String fwVer) {
        this.fwVer = fwVer;
        return this;
    }

    /**
     * Firmware version
     * @return fwVer
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Firmware version")
    @JsonProperty(JSON_PROPERTY_FW_VER)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getFwVer() {
        return fwVer;
    }


    @JsonProperty(JSON_PROPERTY_FW_VER)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setFwVer(String fwVer) {
        this.fwVer = fwVer;
    }

    public TfBusConfigDto status(String status) {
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


    // Same object returns true at once; null or any other runtime class returns false, and
    // getClass rather than instanceof keeps a subclass instance from equaling a base one.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TfBusConfigDto tfBusConfig = (TfBusConfigDto) o;
        // All seven fields must match; Objects.equals counts two nulls as equal, so two fresh
        // instances with nothing set are equal.
        return Objects.equals(this.sn, tfBusConfig.sn) &&
                Objects.equals(this.hwType, tfBusConfig.hwType) &&
                Objects.equals(this.hwVer, tfBusConfig.hwVer) &&
                Objects.equals(this.fwType, tfBusConfig.fwType) &&
                Objects.equals(this.fwApiVer, tfBusConfig.fwApiVer) &&
                Objects.equals(this.fwVer, tfBusConfig.fwVer) &&
                Objects.equals(this.status, tfBusConfig.status);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal instances always share a
        // hash code; a field added to one method but not the other breaks use in hash-based maps
        // and sets.
        return Objects.hash(sn, hwType, hwVer, fwType, fwApiVer, fwVer, status);
    }

    @Override
    public String toString() {
        // Prints one labelled field per line inside braces, e.g. with only sn set to 12 the second
        // line reads "    sn: 12" and each other field prints "null".
        StringBuilder sb = new StringBuilder();
        sb.append("class TfBusConfigDto {\n");
        sb.append("    sn: ").append(toIndentedString(sn)).append("\n");
        sb.append("    hwType: ").append(toIndentedString(hwType)).append("\n");
        sb.append("    hwVer: ").append(toIndentedString(hwVer)).append("\n");
        sb.append("    fwType: ").append(toIndentedString(fwType)).append("\n");
        sb.append("    fwApiVer: ").append(toIndentedString(fwApiVer)).append("\n");
        sb.append("    fwVer: ").append(toIndentedString(fwVer)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    // A null value becomes the text null; otherwise each line break gains four spaces, so a fwVer
    // of "a\nb" prints "a" on the label line and "    b" indented beneath it, keeping nested text
    // inside the braces.
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
