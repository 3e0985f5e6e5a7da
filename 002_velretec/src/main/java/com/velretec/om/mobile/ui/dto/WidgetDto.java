/*
 * Base JSON model for a widget, holding only the "type" string, which also picks the concrete
 * subclass when JSON is read. Jackson's type-info annotations map each "type" value to a class.
 * The static block passes the same name-to-class table, plus "Widget" for this class, to
 * JSON.registerDiscriminator when the class is first initialised. equals, hashCode and toString
 * are all derived from the one field, and subclasses extend each of them through the super call.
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
 * WidgetDto
 */
@JsonPropertyOrder({
        // Makes "type" the first property Jackson writes for this class.
        WidgetDto.JSON_PROPERTY_TYPE
})
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type",
        visible = true
)
@JsonSubTypes({
        // Jackson reads the existing "type" property and instantiates the class whose name matches
        // its value. visible = true still hands the value to setType, and EXISTING_PROPERTY means
        // writing emits only the normal getter value, with no extra type id. Upper-case and
        // class-style names are both accepted, and several names share one class: "SLIDER" and
        // "WidgetSlider" both yield WidgetSliderDto, while "CAMERA", "DIMMER" and "LED" all yield
        // GenericWidgetDto. A new widget kind belongs both here and in the static map below.
        @JsonSubTypes.Type(value = WidgetAudioRemoteControlDto.class, name = "AUDIO_REMOTE_CONTROL"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "CAMERA"),
        @JsonSubTypes.Type(value = WidgetContactSensorDto.class, name = "CONTACT_SENSOR"),
        @JsonSubTypes.Type(value = WidgetContactSensorDoubleDto.class, name = "CONTACT_SENSOR_DOUBLE"),
        @JsonSubTypes.Type(value = WidgetCoolMasterDto.class, name = "COOL_MASTER"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "DIMMER"),
        @JsonSubTypes.Type(value = WidgetDimmerV2Dto.class, name = "DIMMER_V2"),
        @JsonSubTypes.Type(value = WidgetSchedulerDto.class, name = "EVENT_SCHEDULER"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "GATE_CONTROL"),
        @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "GenericWidget"),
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
        @JsonSubTypes.Type(value = WidgetValue2Dto.class, name = "VALUE_V2"),
        @JsonSubTypes.Type(value = WidgetAudioRemoteControlDto.class, name = "WidgetAudioRemoteControl"),
        @JsonSubTypes.Type(value = WidgetContactSensorDto.class, name = "WidgetContactSensor"),
        @JsonSubTypes.Type(value = WidgetContactSensorDoubleDto.class, name = "WidgetContactSensorDouble"),
        @JsonSubTypes.Type(value = WidgetCoolMasterDto.class, name = "WidgetCoolMaster"),
        @JsonSubTypes.Type(value = WidgetDimmerV2Dto.class, name = "WidgetDimmerV2"),
        @JsonSubTypes.Type(value = WidgetEventSchedulerDto.class, name = "WidgetEventScheduler"),
        @JsonSubTypes.Type(value = WidgetMultisensorDto.class, name = "WidgetMultisensor"),
        @JsonSubTypes.Type(value = WidgetRollerShutter3Dto.class, name = "WidgetRollerShutter3"),
        @JsonSubTypes.Type(value = WidgetSchedulerDto.class, name = "WidgetScheduler"),
        @JsonSubTypes.Type(value = WidgetSliderDto.class, name = "WidgetSlider"),
        @JsonSubTypes.Type(value = WidgetTextDto.class, name = "WidgetText"),
        @JsonSubTypes.Type(value = WidgetTvRemoteControlDto.class, name = "WidgetTvRemoteControl"),
        @JsonSubTypes.Type(value = WidgetValue2Dto.class, name = "WidgetValue2"),
        @JsonSubTypes.Type(value = WidgetValueDoubleDto.class, name = "WidgetValueDouble")
})
@JsonTypeName("Widget")
public class WidgetDto {
    // JSON key of the discriminator; the annotations and the static block spell it as the literal
    // "type", so all of them must change together.
    public static final String JSON_PROPERTY_TYPE = "type";
    private String type;


    static {

        // Built once at class initialisation. It holds the same pairs as the @JsonSubTypes list,
        // plus "Widget" mapped to this base class.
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
        mappings.put("GenericWidget", GenericWidgetDto.class);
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
        mappings.put("WidgetAudioRemoteControl", WidgetAudioRemoteControlDto.class);
        mappings.put("WidgetContactSensor", WidgetContactSensorDto.class);
        mappings.put("WidgetContactSensorDouble", WidgetContactSensorDoubleDto.class);
        mappings.put("WidgetCoolMaster", WidgetCoolMasterDto.class);
        mappings.put("WidgetDimmerV2", WidgetDimmerV2Dto.class);
        mappings.put("WidgetEventScheduler", WidgetEventSchedulerDto.class);
        mappings.put("WidgetMultisensor", WidgetMultisensorDto.class);
        mappings.put("WidgetRollerShutter3", WidgetRollerShutter3Dto.class);
        mappings.put("WidgetScheduler", WidgetSchedulerDto.class);
        mappings.put("WidgetSlider", WidgetSliderDto.class);
        mappings.put("WidgetText", WidgetTextDto.class);
        mappings.put("WidgetTvRemoteControl", WidgetTvRemoteControlDto.class);
        mappings.put("WidgetValue2", WidgetValue2Dto.class);
        mappings.put("WidgetValueDouble", WidgetValueDoubleDto.class);
        mappings.put("Widget", WidgetDto.class);
        // Passes the table with this class and the discriminator name "type", the same property
        // the type-info annotation reads.
        JSON.registerDiscriminator(WidgetDto.class, "type", mappings);
    }

    // Fluent setter that returns this. Because its return type is WidgetDto, call it last in a
    // subclass chain; otherwise the subclass's own fluent methods need a cast.
    public WidgetDto type(String type) {

        this.type = type;
        return this;
    }

    /**
     * Widget type
     *
     * @return type
     **/
    @Nullable
    @ApiModelProperty(value = "Widget type")
    @JsonProperty(JSON_PROPERTY_TYPE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public String getType() {
        // Null when no type was set or the JSON omitted it.
        return type;
    }


    // Jackson uses this setter on read; with visible = true the discriminator value lands here as
    // well as choosing the class.
    @JsonProperty(JSON_PROPERTY_TYPE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setType(String type) {
        this.type = type;
    }


    // Requires the exact same runtime class, so a WidgetDto never equals a subclass instance even
    // with the same type. Two null types compare equal through Objects.equals.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WidgetDto widget = (WidgetDto) o;
        return Objects.equals(this.type, widget.type);
    }

    @Override
    public int hashCode() {
        // Hashes only type, consistent with equals; subclasses fold this value into their own
        // hash.
        return Objects.hash(type);
    }

    @Override
    public String toString() {
        // Multi-line form: with type "TEXT" the lines are "class WidgetDto {", "    type: TEXT"
        // and "}".
        StringBuilder sb = new StringBuilder();
        sb.append("class WidgetDto {\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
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
        // Indents every line after the first by four spaces, so a nested object's multi-line text
        // lines up under its label.
        return o.toString().replace("\n", "\n    ");
    }

}
