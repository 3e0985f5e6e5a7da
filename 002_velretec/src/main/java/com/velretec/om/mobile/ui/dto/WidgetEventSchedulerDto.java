/*
 * Widget model that adds a label, an icon and a nested ObjectEventSchedulerDto to the inherited
 * "type" discriminator, under the type name "WidgetEventScheduler". Its static block builds a
 * name-to-class table and registers it for this class through JSON.registerDiscriminator. The
 * Jackson annotations set the property order and the subtype names this class resolves. equals,
 * hashCode and toString combine the three fields with the superclass versions, so the type value
 * takes part in all three.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.velretec.om.mobile.ui.client.JSON;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * WidgetEventSchedulerDto
 */
@JsonPropertyOrder({
        // Write order for the fields declared here: label, icon, then object.
        WidgetEventSchedulerDto.JSON_PROPERTY_LABEL,
        WidgetEventSchedulerDto.JSON_PROPERTY_ICON,
        WidgetEventSchedulerDto.JSON_PROPERTY_OBJECT
})
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type",
        visible = true
)
@JsonSubTypes({
        // Same type-info rule as the base class, but this list has only the upper-case names,
        // without class-style names such as "WidgetSlider" or "GenericWidget". As in the base
        // class, "EVENT_SCHEDULER" maps to WidgetSchedulerDto; this class's own name appears only
        // in the static table below.
        @JsonSubTypes.Type(value = WidgetAudioRemoteControlDto.class, name = "AUDIO_REMOTE_CONTROL"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "CAMERA"),
        @JsonSubTypes.Type(value = WidgetContactSensorDto.class, name = "CONTACT_SENSOR"),
        @JsonSubTypes.Type(value = WidgetContactSensorDoubleDto.class, name = "CONTACT_SENSOR_DOUBLE"),
        @JsonSubTypes.Type(value = WidgetCoolMasterDto.class, name = "COOL_MASTER"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "DIMMER"),
        @JsonSubTypes.Type(value = WidgetDimmerV2Dto.class, name = "DIMMER_V2"),
        @JsonSubTypes.Type(value = WidgetSchedulerDto.class, name = "EVENT_SCHEDULER"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "GATE_CONTROL"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "HEADER"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "LED"),
        @JsonSubTypes.Type(value = WidgetMultisensorDto.class, name = "MULTISENSOR"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "ON_OFF"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "ON_OFF_DOUBLE"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "ROLLER_SHUTTER"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "ROLLER_SHUTTER_V2"),
        @JsonSubTypes.Type(value = WidgetRollerShutter3Dto.class, name = "ROLLER_SHUTTER_V3"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "SCENE"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "SCENE_DOUBLE"),
        @JsonSubTypes.Type(value = WidgetSchedulerDto.class, name = "SCHEDULER"),
        @JsonSubTypes.Type(value = WidgetSliderDto.class, name = "SLIDER"),
        @JsonSubTypes.Type(value = WidgetTextDto.class, name = "TEXT"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "THERMOSTAT"),
        @JsonSubTypes.Type(value = WidgetTvRemoteControlDto.class, name = "TV_REMOTE_CONTROL"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "VALUE"),
        @JsonSubTypes.Type(value = WidgetValueDoubleDto.class, name = "VALUE_DOUBLE"),
        @JsonSubTypes.Type(value = WidgetValue2Dto.class, name = "VALUE_V2")
})
@JsonTypeName("WidgetEventScheduler")
public class WidgetEventSchedulerDto extends WidgetDto {
    public static final String JSON_PROPERTY_LABEL = "label";
    private String label;
    public static final String JSON_PROPERTY_ICON = "icon";
    private String icon;
    public static final String JSON_PROPERTY_OBJECT = "object";
    // Nested payload under the JSON key "object". The Java name differs from the key, so only the
    // @JsonProperty annotations on its accessors tie the two together.
    private ObjectEventSchedulerDto _object;


    static {

        // Mirrors the annotation list and adds "WidgetEventScheduler" mapped to this class, the
        // only class-style name in this table.
        Map<String, Class<?>> mappings = new HashMap<>();
        mappings.put("AUDIO_REMOTE_CONTROL", WidgetAudioRemoteControlDto.class);
        mappings.put("CAMERA", GenericWidgetDto.class);
        mappings.put("CONTACT_SENSOR", WidgetContactSensorDto.class);
        mappings.put("CONTACT_SENSOR_DOUBLE", WidgetContactSensorDoubleDto.class);
        mappings.put("COOL_MASTER", WidgetCoolMasterDto.class);
        mappings.put("DIMMER", GenericWidgetDto.class);
        mappings.put("DIMMER_V2", WidgetDimmerV2Dto.class);
        mappings.put("EVENT_SCHEDULER", WidgetSchedulerDto.class);
        mappings.put("GATE_CONTROL", GenericWidgetDto.class);
        mappings.put("HEADER", GenericWidgetDto.class);
        mappings.put("LED", GenericWidgetDto.class);
        mappings.put("MULTISENSOR", WidgetMultisensorDto.class);
        mappings.put("ON_OFF", GenericWidgetDto.class);
        mappings.put("ON_OFF_DOUBLE", GenericWidgetDto.class);
        mappings.put("ROLLER_SHUTTER", GenericWidgetDto.class);
        mappings.put("ROLLER_SHUTTER_V2", GenericWidgetDto.class);
        mappings.put("ROLLER_SHUTTER_V3", WidgetRollerShutter3Dto.class);
        mappings.put("SCENE", GenericWidgetDto.class);
        mappings.put("SCENE_DOUBLE", GenericWidgetDto.class);
        mappings.put("SCHEDULER", WidgetSchedulerDto.class);
        mappings.put("SLIDER", WidgetSliderDto.class);
        mappings.put("TEXT", WidgetTextDto.class);
        mappings.put("THERMOSTAT", GenericWidgetDto.class);
        mappings.put("TV_REMOTE_CONTROL", WidgetTvRemoteControlDto.class);
        mappings.put("VALUE", GenericWidgetDto.class);
        mappings.put("VALUE_DOUBLE", WidgetValueDoubleDto.class);
        mappings.put("VALUE_V2", WidgetValue2Dto.class);
        mappings.put("WidgetEventScheduler", WidgetEventSchedulerDto.class);
        // Registers this class's table under the same "type" discriminator. The base class's
        // static block has already run, because a superclass is initialised before its subclass.
        JSON.registerDiscriminator(WidgetEventSchedulerDto.class, "type", mappings);
    }

    // Returns this subclass type, so label, icon and _object chain freely. Put the inherited
    // type(...) last, since it returns WidgetDto.
    public WidgetEventSchedulerDto label(String label) {

        this.label = label;
        return this;
    }

    /**
     * Label
     *
     * @return label
     **/
    @Nullable
    @ApiModelProperty(value = "Label")
    @JsonProperty(JSON_PROPERTY_LABEL)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public String getLabel() {
        return label;
    }


    @JsonProperty(JSON_PROPERTY_LABEL)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setLabel(String label) {
        this.label = label;
    }


    public WidgetEventSchedulerDto icon(String icon) {

        this.icon = icon;
        return this;
    }

    /**
     * Icon
     *
     * @return icon
     **/
    @Nullable
    @ApiModelProperty(value = "Icon")
    @JsonProperty(JSON_PROPERTY_ICON)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public String getIcon() {
        return icon;
    }


    @JsonProperty(JSON_PROPERTY_ICON)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setIcon(String icon) {
        this.icon = icon;
    }


    // Stores the given reference as is, so later changes to that object show through this widget.
    public WidgetEventSchedulerDto _object(ObjectEventSchedulerDto _object) {

        this._object = _object;
        return this;
    }

    /**
     * Get _object
     *
     * @return _object
     **/
    @Nullable
    @ApiModelProperty(value = "")
    @JsonProperty(JSON_PROPERTY_OBJECT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public ObjectEventSchedulerDto getObject() {
        return _object;
    }


    // Jackson fills the nested object through this setter when it reads the "object" key.
    @JsonProperty(JSON_PROPERTY_OBJECT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setObject(ObjectEventSchedulerDto _object) {
        this._object = _object;
    }


    // Checks the exact class, then label, icon and _object, then super.equals, which repeats the
    // class check and compares type. Two instances that differ only in type are therefore not
    // equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WidgetEventSchedulerDto widgetEventScheduler = (WidgetEventSchedulerDto) o;
        return Objects.equals(this.label, widgetEventScheduler.label) &&
               Objects.equals(this.icon, widgetEventScheduler.icon) &&
               Objects.equals(this._object, widgetEventScheduler._object) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Includes super.hashCode(), which hashes type, so instances that are equal under equals
        // also get equal hashes.
        return Objects.hash(label, icon, _object, super.hashCode());
    }

    @Override
    public String toString() {
        // Nests the base text. With type "TEXT", super.toString() gives three lines, and after the
        // leading four spaces and toIndentedString they read "    class WidgetDto {", "
        // type: TEXT" and "    }".
        StringBuilder sb = new StringBuilder();
        sb.append("class WidgetEventSchedulerDto {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    label: ").append(toIndentedString(label)).append("\n");
        sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
        sb.append("    _object: ").append(toIndentedString(_object)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Unset fields print as null instead of throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
