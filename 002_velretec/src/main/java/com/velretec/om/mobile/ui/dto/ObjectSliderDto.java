/*
 * Carries a slider-style UI object for JSON exchange: a value, a setValueAction and an optional
 * clickAction. As in the other DTOs here, chainable fluent methods and Jackson-bound bean setters
 * write the same fields. value and setValueAction are required in the API model and are serialized
 * even when null. clickAction is marked @Nullable, and with USE_DEFAULTS its null handling follows
 * whatever inclusion rule applies to the class or ObjectMapper. equals, hashCode and toString use
 * all three fields.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * ObjectSliderDto
 */

@JsonPropertyOrder({
        // Serialized order is value, setValueAction, clickAction, whatever the field or method
        // order in the class.
        ObjectSliderDto.JSON_PROPERTY_VALUE,
        ObjectSliderDto.JSON_PROPERTY_SET_VALUE_ACTION,
        ObjectSliderDto.JSON_PROPERTY_CLICK_ACTION
})
public class ObjectSliderDto {
    public static final String JSON_PROPERTY_VALUE = "value";
    public static final String JSON_PROPERTY_SET_VALUE_ACTION = "setValueAction";
    public static final String JSON_PROPERTY_CLICK_ACTION = "clickAction";
    private ValueDto value;
    private ActionDto setValueAction;
    private ActionDto clickAction;

    // Fluent form with no null check, so new ObjectSliderDto().value(v).clickAction(c) chains.
    public ObjectSliderDto value(ValueDto value) {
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
        // A null value is still written as "value": null because inclusion is ALWAYS for this
        // required field.
        return value;
    }

    @JsonProperty(JSON_PROPERTY_VALUE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setValue(ValueDto value) {
        this.value = value;
    }


    // Returns this for chaining; Jackson uses setSetValueAction, which carries the same JSON name.
    public ObjectSliderDto setValueAction(ActionDto setValueAction) {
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


    public ObjectSliderDto clickAction(ActionDto clickAction) {
        this.clickAction = clickAction;
        return this;
    }

    /**
     * Get clickAction
     *
     * @return clickAction
     **/
    @Nullable
    @ApiModelProperty(value = "")
    @JsonProperty(JSON_PROPERTY_CLICK_ACTION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public ActionDto getClickAction() {
        // May return null; under USE_DEFAULTS, whether a null clickAction appears in JSON depends
        // on the mapper or class inclusion setting, not on this property.
        return clickAction;
    }

    @JsonProperty(JSON_PROPERTY_CLICK_ACTION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setClickAction(ActionDto clickAction) {
        this.clickAction = clickAction;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Through getClass, a subclass instance never equals an ObjectSliderDto even with the same
        // three fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ObjectSliderDto objectSlider = (ObjectSliderDto) o;
        // Null fields on both sides count as equal through Objects.equals.
        return Objects.equals(this.value, objectSlider.value) &&
                Objects.equals(this.setValueAction, objectSlider.setValueAction) &&
                Objects.equals(this.clickAction, objectSlider.clickAction);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash equally.
        return Objects.hash(value, setValueAction, clickAction);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ObjectSliderDto {\n");
        sb.append("    value: ").append(toIndentedString(value)).append("\n");
        sb.append("    setValueAction: ").append(toIndentedString(setValueAction)).append("\n");
        sb.append("    clickAction: ").append(toIndentedString(clickAction)).append("\n");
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
        // Shifts every line after the first by four spaces, for example "a\nb" to "a\n    b", so
        // nested output lines up under its label.
        return o.toString().replace("\n", "\n    ");
    }

}
