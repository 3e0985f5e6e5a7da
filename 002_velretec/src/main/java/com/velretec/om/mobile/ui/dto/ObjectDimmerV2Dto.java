/*
 * Carries a dimmer-style UI object for JSON exchange: a current value plus three actions named
 * setValueAction, onAction and offAction. Each field can be filled through a fluent method that
 * returns this, so calls chain, or through a bean setter that Jackson binds by JSON name when
 * reading. On output, the four properties appear in the fixed order declared below, and each is
 * written even when null. equals, hashCode and toString all cover the same four fields, so they
 * stay consistent with one another.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * ObjectDimmerV2Dto
 */

@JsonPropertyOrder({
        // Fixes the serialized order to value, setValueAction, onAction, offAction, instead of
        // leaving it to Jackson's own property ordering.
        ObjectDimmerV2Dto.JSON_PROPERTY_VALUE,
        ObjectDimmerV2Dto.JSON_PROPERTY_SET_VALUE_ACTION,
        ObjectDimmerV2Dto.JSON_PROPERTY_ON_ACTION,
        ObjectDimmerV2Dto.JSON_PROPERTY_OFF_ACTION
})
public class ObjectDimmerV2Dto {
    // The annotations and any caller share these public constants, so changing one changes the
    // JSON field name on the wire.
    public static final String JSON_PROPERTY_VALUE = "value";
    public static final String JSON_PROPERTY_SET_VALUE_ACTION = "setValueAction";
    public static final String JSON_PROPERTY_ON_ACTION = "onAction";
    public static final String JSON_PROPERTY_OFF_ACTION = "offAction";
    private ValueDto value;

    private ActionDto setValueAction;
    private ActionDto onAction;
    private ActionDto offAction;

    // Fluent form with no null check; for example, new ObjectDimmerV2Dto().value(v).onAction(a)
    // builds the object in one expression.
    public ObjectDimmerV2Dto value(ValueDto value) {
        this.value = value;
        return this;
    }

    /**
     * Get value
     *
     * @return value
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_VALUE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ValueDto getValue() {
        // ALWAYS inclusion writes "value": null instead of dropping the field, which matches
        // required = true in the API model.
        return value;
    }

    @JsonProperty(JSON_PROPERTY_VALUE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setValue(ValueDto value) {
        this.value = value;
    }

    // Although named like a setter, this returns this for chaining; Jackson binds
    // setSetValueAction below through the same JSON name.
    public ObjectDimmerV2Dto setValueAction(ActionDto setValueAction) {
        this.setValueAction = setValueAction;
        return this;
    }

    /**
     * Get setValueAction
     *
     * @return setValueAction
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_SET_VALUE_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ActionDto getSetValueAction() {
        return setValueAction;
    }

    @JsonProperty(JSON_PROPERTY_SET_VALUE_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setSetValueAction(ActionDto setValueAction) {
        this.setValueAction = setValueAction;
    }

    public ObjectDimmerV2Dto onAction(ActionDto onAction) {
        this.onAction = onAction;
        return this;
    }

    /**
     * Get onAction
     *
     * @return onAction
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_ON_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ActionDto getOnAction() {
        return onAction;
    }

    @JsonProperty(JSON_PROPERTY_ON_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setOnAction(ActionDto onAction) {
        this.onAction = onAction;
    }

    public ObjectDimmerV2Dto offAction(ActionDto offAction) {
        this.offAction = offAction;
        return this;
    }

    /**
     * Get offAction
     *
     * @return offAction
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_OFF_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ActionDto getOffAction() {
        return offAction;
    }

    @JsonProperty(JSON_PROPERTY_OFF_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setOffAction(ActionDto offAction) {
        this.offAction = offAction;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass makes a subclass instance unequal to this class even when every field
        // matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ObjectDimmerV2Dto objectDimmerV2 = (ObjectDimmerV2Dto) o;
        // Objects.equals counts two null fields as equal, so two freshly built, empty DTOs compare
        // equal.
        return Objects.equals(this.value, objectDimmerV2.value) &&
                Objects.equals(this.setValueAction, objectDimmerV2.setValueAction) &&
                Objects.equals(this.onAction, objectDimmerV2.onAction) &&
                Objects.equals(this.offAction, objectDimmerV2.offAction);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, keeping equal objects' hash codes
        // equal; null fields are allowed.
        return Objects.hash(value, setValueAction, onAction, offAction);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ObjectDimmerV2Dto {\n");
        sb.append("    value: ").append(toIndentedString(value)).append("\n");
        sb.append("    setValueAction: ").append(toIndentedString(setValueAction)).append("\n");
        sb.append("    onAction: ").append(toIndentedString(onAction)).append("\n");
        sb.append("    offAction: ").append(toIndentedString(offAction)).append("\n");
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
        // For example, a nested object printing "a\nb" becomes "a\n    b", so its later lines sit
        // under this object's field label.
        return o.toString().replace("\n", "\n    ");
    }

}
