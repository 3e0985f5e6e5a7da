/*
 * Carries one multilevel sensor reading as a bean that Jackson maps to and from JSON: sensor type,
 * unit code, decimal precision, byte size, the raw value, and the list of units the sensor
 * supports. Jackson reads and writes it through the annotated getters and setters. The byte size
 * is limited by the nested SizeEnum, which writes itself as a bare number and rejects any number
 * other than 1, 2 or 4 when read back. The other numeric fields are stored unchecked. data is
 * never scaled by precision here.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fixes the key order used when this object is written, with supportedUnits last.
 */
@JsonPropertyOrder({
        COMMANDCLASSSENSORMULTILEVELAllOfParametersValues.JSON_PROPERTY_TYPE,
        COMMANDCLASSSENSORMULTILEVELAllOfParametersValues.JSON_PROPERTY_UNIT,
        COMMANDCLASSSENSORMULTILEVELAllOfParametersValues.JSON_PROPERTY_PRECISION,
        COMMANDCLASSSENSORMULTILEVELAllOfParametersValues.JSON_PROPERTY_SIZE,
        COMMANDCLASSSENSORMULTILEVELAllOfParametersValues.JSON_PROPERTY_DATA,
        COMMANDCLASSSENSORMULTILEVELAllOfParametersValues.JSON_PROPERTY_SUPPORTED_UNITS
})

public class COMMANDCLASSSENSORMULTILEVELAllOfParametersValues {
    public static final String JSON_PROPERTY_TYPE = "type";
    private COMMANDCLASSSENSORMULTILEVELTYPE type;

    public static final String JSON_PROPERTY_UNIT = "unit";
    // Raw unit code as an Integer; nothing here checks it against supportedUnits.
    private Integer unit;

    public static final String JSON_PROPERTY_PRECISION = "precision";
    // Stored separately from data; this class never applies it, so a reading of 215 with precision
    // 1 stays 215 here.
    private Integer precision;

    public static final String JSON_PROPERTY_SIZE = "size";
    // Restricted to the three SizeEnum constants, so an unsupported byte count fails while the
    // JSON is read rather than being stored.
    private SizeEnum size;

    public static final String JSON_PROPERTY_DATA = "data";
    private Integer data;

    public static final String JSON_PROPERTY_SUPPORTED_UNITS = "supportedUnits";
    // Starts null rather than empty, so a reading without this key can be told apart from one that
    // sends an empty array.
    private List<Integer> supportedUnits = null;


    public COMMANDCLASSSENSORMULTILEVELAllOfParametersValues type(COMMANDCLASSSENSORMULTILEVELTYPE type) {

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

    public COMMANDCLASSSENSORMULTILEVELTYPE getType() {
        return type;
    }


    @JsonProperty(JSON_PROPERTY_TYPE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setType(COMMANDCLASSSENSORMULTILEVELTYPE type) {
        this.type = type;
    }


    public COMMANDCLASSSENSORMULTILEVELAllOfParametersValues unit(Integer unit) {

        this.unit = unit;
        return this;
    }

    /**
     * ZW_SENSOR_UNIT_XXX_YYY
     *
     * @return unit
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "ZW_SENSOR_UNIT_XXX_YYY")
    @JsonProperty(JSON_PROPERTY_UNIT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getUnit() {
        return unit;
    }


    @JsonProperty(JSON_PROPERTY_UNIT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setUnit(Integer unit) {
        this.unit = unit;
    }


    public COMMANDCLASSSENSORMULTILEVELAllOfParametersValues precision(Integer precision) {

        this.precision = precision;
        return this;
    }

    /**
     * Number of decimal places.
     *
     * @return precision
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Number of decimal places.")
    @JsonProperty(JSON_PROPERTY_PRECISION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getPrecision() {
        return precision;
    }


    @JsonProperty(JSON_PROPERTY_PRECISION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setPrecision(Integer precision) {
        this.precision = precision;
    }


    public COMMANDCLASSSENSORMULTILEVELAllOfParametersValues size(SizeEnum size) {

        this.size = size;
        return this;
    }

    /**
     * Number of bytes - 1, 2 or 4.
     *
     * @return size
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Number of bytes - 1, 2 or 4.")
    @JsonProperty(JSON_PROPERTY_SIZE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public SizeEnum getSize() {
        return size;
    }


    @JsonProperty(JSON_PROPERTY_SIZE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setSize(SizeEnum size) {
        this.size = size;
    }


    public COMMANDCLASSSENSORMULTILEVELAllOfParametersValues data(Integer data) {

        this.data = data;
        return this;
    }

    /**
     * Value at sensor (a signed number)
     *
     * @return data
     */
    @javax.annotation.Nullable
    @ApiModelProperty(value = "Value at sensor (a signed number)")
    @JsonProperty(JSON_PROPERTY_DATA)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getData() {
        return data;
    }


    @JsonProperty(JSON_PROPERTY_DATA)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setData(Integer data) {
        this.data = data;
    }


    // Keeps the caller's list itself, not a copy, so later changes to that list show up in this
    // object.
    public COMMANDCLASSSENSORMULTILEVELAllOfParametersValues supportedUnits(List<Integer> supportedUnits) {

        this.supportedUnits = supportedUnits;
        return this;
    }

    // Creates an ArrayList on the first call, then appends. Two calls with 1 and 3 give [1, 3].
    // Duplicates and null items are kept. A list passed in earlier that rejects add, such as one
    // from List.of, makes this throw.
    public COMMANDCLASSSENSORMULTILEVELAllOfParametersValues addSupportedUnitsItem(Integer supportedUnitsItem) {
        if (this.supportedUnits == null) {
            this.supportedUnits = new ArrayList<Integer>();
        }
        this.supportedUnits.add(supportedUnitsItem);
        return this;
    }

    /**
     * Get supportedUnits
     *
     * @return supportedUnits
     */
    @javax.annotation.Nullable
    @ApiModelProperty("")
    @JsonProperty(JSON_PROPERTY_SUPPORTED_UNITS)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public List<Integer> getSupportedUnits() {
        // Returns the live list, or null if none was set or added.
        return supportedUnits;
    }


    @JsonProperty(JSON_PROPERTY_SUPPORTED_UNITS)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setSupportedUnits(List<Integer> supportedUnits) {
        this.supportedUnits = supportedUnits;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        COMMANDCLASSSENSORMULTILEVELAllOfParametersValues other = (COMMANDCLASSSENSORMULTILEVELAllOfParametersValues) o;
        // List equality is element by element in order, so [1, 3] differs from [3, 1], and a null
        // list differs from an empty one.
        return Objects.equals(this.type, other.type) &&
                Objects.equals(this.unit, other.unit) &&
                Objects.equals(this.precision, other.precision) &&
                Objects.equals(this.size, other.size) &&
                Objects.equals(this.data, other.data) &&
                Objects.equals(this.supportedUnits, other.supportedUnits);
    }

    @Override
    public int hashCode() {
        // Covers the same six fields as equals; mutating the list after hashing changes the
        // result.
        return Objects.hash(type, unit, precision, size, data, supportedUnits);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class COMMANDCLASSSENSORMULTILEVELAllOfParametersValues {\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    unit: ").append(toIndentedString(unit)).append("\n");
        sb.append("    precision: ").append(toIndentedString(precision)).append("\n");
        sb.append("    size: ").append(toIndentedString(size)).append("\n");
        sb.append("    data: ").append(toIndentedString(data)).append("\n");
        // A list prints in the usual bracket form, for example [1, 3].
        sb.append("    supportedUnits: ").append(toIndentedString(supportedUnits)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }


    /**
     * Number of bytes - 1, 2 or 4.
     */
    public enum SizeEnum {
        NUMBER_1(1),

        NUMBER_2(2),

        NUMBER_4(4);

        private Integer value;

        SizeEnum(Integer value) {
            this.value = value;
        }

        /**
         * Jackson writes the constant as its bare number, so NUMBER_4 becomes 4 in the output
         * rather than the name.
         */
        @JsonValue
        public Integer getValue() {
            return value;
        }

        /**
         * Returns the number, not the constant's name, so the outer toString shows "size: 2".
         */
        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Jackson calls this to turn a JSON number into a constant. It scans the three constants
         * for one whose value equals the argument, so 4 yields NUMBER_4.
         */
        @JsonCreator
        public static SizeEnum fromValue(Integer value) {
            for (SizeEnum b : SizeEnum.values()) {
                // The comparison is made on the stored value, so an argument of null never matches
                // and ends in the exception below.
                if (b.value.equals(value)) {
                    return b;
                }
            }
            // Any number other than 1, 2 or 4, for example 3, ends here, and the message includes
            // the number that was received.
            throw new IllegalArgumentException("Unexpected value '" + value + "'");
        }
    }

}
