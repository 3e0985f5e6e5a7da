/*
 * Carries one TF-BUS module's diagnostic snapshot — serial number, connection flag, status, bus
 * voltage, failed-connect count, ban flag, and hardware and firmware identifiers — as a data
 * object that Jackson reads and writes as JSON and Swagger documents. Every field has a chained
 * setter that returns the same instance, an annotated getter and a void setter used when JSON is
 * read. equals, hashCode and toString each walk all eleven fields in the same order. No value is
 * checked or defaulted: all fields are boxed and start null, so callers must handle null for flags
 * and counts as well as for text.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Sets the key order of the written JSON; here fwVer is written before fwApiVer, the reverse of
 * the order in the configuration object, so JSON from the two classes does not line up key for
 * key.
 */
@JsonPropertyOrder(
        value = {
                TfBusDiagnosticDto.JSON_PROPERTY_SN,
                TfBusDiagnosticDto.JSON_PROPERTY_CONN,
                TfBusDiagnosticDto.JSON_PROPERTY_STATUS,
                TfBusDiagnosticDto.JSON_PROPERTY_VOLTAGE,
                TfBusDiagnosticDto.JSON_PROPERTY_FAILS,
                TfBusDiagnosticDto.JSON_PROPERTY_BANNED,
                TfBusDiagnosticDto.JSON_PROPERTY_HW_TYPE,
                TfBusDiagnosticDto.JSON_PROPERTY_HW_VER,
                TfBusDiagnosticDto.JSON_PROPERTY_FW_TYPE,
                TfBusDiagnosticDto.JSON_PROPERTY_FW_VER,
                TfBusDiagnosticDto.JSON_PROPERTY_FW_API_VER
        }
)
public class TfBusDiagnosticDto {
    // Each constant is the single JSON key for its field and is shared by the order list, the
    // getter and the setter, so changing its text renames the key in all three places.
    public static final String JSON_PROPERTY_SN = "sn";
    // Per its getter's description this serial number identifies the CLU the module is attached
    // to, not the module itself.
    private Long sn;

    public static final String JSON_PROPERTY_CONN = "conn";
    // Boolean rather than boolean gives three states: true, false, or null when the connection
    // state was not reported; a caller unboxing it straight into a boolean gets a
    // NullPointerException on null.
    private Boolean conn;

    public static final String JSON_PROPERTY_STATUS = "status";
    private String status;

    public static final String JSON_PROPERTY_VOLTAGE = "voltage";
    // Boxed Double so a missing reading stays null rather than becoming 0.0, which would look like
    // a real measurement.
    private Double voltage;

    public static final String JSON_PROPERTY_FAILS = "fails";
    // Count of failed connection attempts; boxed, so null means not reported rather than zero
    // failures.
    private Long fails;

    public static final String JSON_PROPERTY_BANNED = "banned";
    // Three-state like conn: null means the ban state was not reported, which differs from false.
    private Boolean banned;

    public static final String JSON_PROPERTY_HW_TYPE = "hwType";
    private Long hwType;

    public static final String JSON_PROPERTY_HW_VER = "hwVer";
    private Long hwVer;

    public static final String JSON_PROPERTY_FW_TYPE = "fwType";
    private Long fwType;

    public static final String JSON_PROPERTY_FW_VER = "fwVer";
    // Kept as text, unlike the numeric type and API version fields, so it is compared and printed
    // exactly as received.
    private String fwVer;

    public static final String JSON_PROPERTY_FW_API_VER = "fwApiVer";
    private Long fwApiVer;

    // Stores the value and returns this so calls chain, e.g. new
    // TfBusDiagnosticDto().sn(7L).conn(true).fails(0L) yields one instance with those three fields
    // set and eight left null.
    public TfBusDiagnosticDto sn(Long sn) {
        this.sn = sn;
        return this;
    }

    /**
     * Serial number of CLU that the module is connected
     * @return sn
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Serial number of CLU that the module is connected")
    @JsonProperty(JSON_PROPERTY_SN)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Long getSn() {
        return sn;
    }


    // USE_DEFAULTS hands the choice back to the class or ObjectMapper inclusion setting, so
    // whether a null field appears in the JSON depends on the mapper configuration.
    @JsonProperty(JSON_PROPERTY_SN)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setSn(Long sn) {
        this.sn = sn;
    }

    // Accepts null as well as true or false, and so does the void setter below; neither enforces a
    // value.
    public TfBusDiagnosticDto conn(Boolean conn) {
        this.conn = conn;
        return this;
    }

    /**
     * Status of connection to the TF-BUS
     * @return conn
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Status of connection to the TF-BUS")
    @JsonProperty(JSON_PROPERTY_CONN)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Boolean getConn() {
        return conn;
    }


    @JsonProperty(JSON_PROPERTY_CONN)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setConn(Boolean conn) {
        this.conn = conn;
    }

    public TfBusDiagnosticDto status(String status) {
        this.status = status;
        return this;
    }

    /**
     * TF-BUS device status
     * @return status
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "TF-BUS device status")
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

    // Takes the reading as given with no range check, so a negative or non-finite value is stored
    // and written unchanged.
    public TfBusDiagnosticDto voltage(Double voltage) {
        this.voltage = voltage;
        return this;
    }

    /**
     * Voltage on TF-BUS for this analog device
     * @return voltage
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Voltage on TF-BUS for this analog device")
    @JsonProperty(JSON_PROPERTY_VOLTAGE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Double getVoltage() {
        return voltage;
    }


    @JsonProperty(JSON_PROPERTY_VOLTAGE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setVoltage(Double voltage) {
        this.voltage = voltage;
    }

    public TfBusDiagnosticDto fails(Long fails) {
        this.fails = fails;
        return this;
    }

    /**
     * Number of failed tries to connect
     * @return fails
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Number of failed tries to connect")
    @JsonProperty(JSON_PROPERTY_FAILS)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Long getFails() {
        return fails;
    }


    @JsonProperty(JSON_PROPERTY_FAILS)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setFails(Long fails) {
        this.fails = fails;
    }

    public TfBusDiagnosticDto banned(Boolean banned) {
        this.banned = banned;
        return this;
    }

    /**
     * Information if the module is banned
     * @return banned
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Information if the module is banned")
    @JsonProperty(JSON_PROPERTY_BANNED)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Boolean getBanned() {
        return banned;
    }


    @JsonProperty(JSON_PROPERTY_BANNED)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setBanned(Boolean banned) {
        this.banned = banned;
    }

    public TfBusDiagnosticDto hwType(Long hwType) {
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

    public TfBusDiagnosticDto hwVer(Long hwVer) {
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

    public TfBusDiagnosticDto fwType(Long fwType) {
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

    public TfBusDiagnosticDto fwVer(String fwVer) {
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

    public TfBusDiagnosticDto fwApiVer(Long fwApiVer) {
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


    // Same object returns true at once; null or a different runtime class returns false, and
    // getClass rather than instanceof keeps subclasses from comparing equal to this class.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TfBusDiagnosticDto tfBusDiagnostic = (TfBusDiagnosticDto) o;
        // All eleven fields must match, with two nulls counting as equal; voltage goes through
        // Double.equals, so two NaN readings are equal while 0.0 and -0.0 are not.
        return Objects.equals(this.sn, tfBusDiagnostic.sn) &&
                Objects.equals(this.conn, tfBusDiagnostic.conn) &&
                Objects.equals(this.status, tfBusDiagnostic.status) &&
                Objects.equals(this.voltage, tfBusDiagnostic.voltage) &&
                Objects.equals(this.fails, tfBusDiagnostic.fails) &&
                Objects.equals(this.banned, tfBusDiagnostic.banned) &&
                Objects.equals(this.hwType, tfBusDiagnostic.hwType) &&
                Objects.equals(this.hwVer, tfBusDiagnostic.hwVer) &&
                Objects.equals(this.fwType, tfBusDiagnostic.fwType) &&
                Objects.equals(this.fwVer, tfBusDiagnostic.fwVer) &&
                Objects.equals(this.fwApiVer, tfBusDiagnostic.fwApiVer);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields equals compares, so equal instances share a hash code;
        // keep both lists in step when adding a field or hash-based collections lose track of
        // instances.
        return Objects.hash(sn, conn, status, voltage, fails, banned, hwType, hwVer, fwType, fwVer, fwApiVer);
    }

    @Override
    public String toString() {
        // Builds one labelled line per field inside braces, e.g. conn false and voltage 23.9 print
        // as "    conn: false" and "    voltage: 23.9", with unset fields shown as null.
        StringBuilder sb = new StringBuilder();
        sb.append("class TfBusDiagnosticDto {\n");
        sb.append("    sn: ").append(toIndentedString(sn)).append("\n");
        sb.append("    conn: ").append(toIndentedString(conn)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    voltage: ").append(toIndentedString(voltage)).append("\n");
        sb.append("    fails: ").append(toIndentedString(fails)).append("\n");
        sb.append("    banned: ").append(toIndentedString(banned)).append("\n");
        sb.append("    hwType: ").append(toIndentedString(hwType)).append("\n");
        sb.append("    hwVer: ").append(toIndentedString(hwVer)).append("\n");
        sb.append("    fwType: ").append(toIndentedString(fwType)).append("\n");
        sb.append("    fwVer: ").append(toIndentedString(fwVer)).append("\n");
        sb.append("    fwApiVer: ").append(toIndentedString(fwApiVer)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    // Prints null as the text null and adds four spaces after each line break, so a multi-line
    // status such as "x\ny" shows "y" indented under its label instead of at the left margin.
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
