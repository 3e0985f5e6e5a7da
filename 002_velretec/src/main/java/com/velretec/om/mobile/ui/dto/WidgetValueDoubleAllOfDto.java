/*
 * Holds a left and a right ComponentValueDoubleDto for a widget and maps them to and from JSON
 * with Jackson under fixed keys. The chaining methods and bean setters write the same two fields,
 * and equals, hashCode and toString all compare or print just those two.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Widget VALUE_DOUBLE
 */
@ApiModel(description = "Widget VALUE_DOUBLE")
@JsonPropertyOrder({
        // Fixes the serialized key order to componentLeft, then componentRight.
        WidgetValueDoubleAllOfDto.JSON_PROPERTY_COMPONENT_LEFT,
        WidgetValueDoubleAllOfDto.JSON_PROPERTY_COMPONENT_RIGHT
})
public class WidgetValueDoubleAllOfDto {
    // The key constant is shared by the getter's and setter's annotations, so changing it here
    // renames the key for both reading and writing.
    public static final String JSON_PROPERTY_COMPONENT_LEFT = "componentLeft";
    private ComponentValueDoubleDto componentLeft;

    public static final String JSON_PROPERTY_COMPONENT_RIGHT = "componentRight";
    private ComponentValueDoubleDto componentRight;


    // Returns this so calls can chain, as in new
    // WidgetValueDoubleAllOfDto().componentLeft(a).componentRight(b).
    public WidgetValueDoubleAllOfDto componentLeft(ComponentValueDoubleDto componentLeft) {
        this.componentLeft = componentLeft;
        return this;
    }

    /**
     * Get componentLeft
     *
     * @return componentLeft
     **/
    @javax.annotation.Nullable
    @ApiModelProperty(value = "")
    @JsonProperty(JSON_PROPERTY_COMPONENT_LEFT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public ComponentValueDoubleDto getComponentLeft() {
        return componentLeft;
    }


    // Annotated with the same key so Jackson fills this field from "componentLeft" when reading
    // JSON.
    @JsonProperty(JSON_PROPERTY_COMPONENT_LEFT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setComponentLeft(ComponentValueDoubleDto componentLeft) {
        this.componentLeft = componentLeft;
    }


    public WidgetValueDoubleAllOfDto componentRight(ComponentValueDoubleDto componentRight) {
        this.componentRight = componentRight;
        return this;
    }

    /**
     * Get componentRight
     *
     * @return componentRight
     **/
    @javax.annotation.Nullable
    @ApiModelProperty(value = "")
    @JsonProperty(JSON_PROPERTY_COMPONENT_RIGHT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public ComponentValueDoubleDto getComponentRight() {
        return componentRight;
    }


    @JsonProperty(JSON_PROPERTY_COMPONENT_RIGHT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setComponentRight(ComponentValueDoubleDto componentRight) {
        this.componentRight = componentRight;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means a subclass instance never equals an
        // instance of this class, even with equal fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WidgetValueDoubleAllOfDto widgetValueDoubleAllOf = (WidgetValueDoubleAllOfDto) o;
        // Objects.equals counts two null components as equal.
        return Objects.equals(this.componentLeft, widgetValueDoubleAllOf.componentLeft) &&
                Objects.equals(this.componentRight, widgetValueDoubleAllOf.componentRight);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects give equal hash codes.
        return Objects.hash(componentLeft, componentRight);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class WidgetValueDoubleAllOfDto {\n");
        sb.append("    componentLeft: ").append(toIndentedString(componentLeft)).append("\n");
        sb.append("    componentRight: ").append(toIndentedString(componentRight)).append("\n");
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
        // Indents each nested line, so "a\nb" becomes "a\n    b" and lines up under its field
        // label.
        return o.toString().replace("\n", "\n    ");
    }


}
