/*
 * Base class of every widget, holding a numeric id, a type string and a dtoId. When Jackson reads
 * JSON, it picks the concrete subclass from the value of the existing "type" property. Equality
 * and hash code depend on the id alone. copy() makes a deep copy through Java serialization and
 * then clears the id, so the copy does not equal its source.
 */
package com.velretec.om.mobile.entity.widget;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.velretec.om.mobile.annotation.WidgetProperty;

import java.io.Serializable;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * EXISTING_PROPERTY means no separate type id is written; the type field's own value is used, so
 * it must match a name below. For example, "LED" is read as WidgetLed. With visible=true, the
 * value is also passed on to setType.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "type",
    visible = true)
@JsonSubTypes({
    // Each entry maps a type string to a subclass. A new subclass needs its own entry here, or
    // JSON naming it cannot be read.
    @JsonSubTypes.Type(value = WidgetScene.class, name = "SCENE"),
    @JsonSubTypes.Type(value = WidgetSceneDouble.class, name = "SCENE_DOUBLE"),
    @JsonSubTypes.Type(value = WidgetLed.class, name = "LED"),
    @JsonSubTypes.Type(value = WidgetDimmer.class, name = "DIMMER"),
    @JsonSubTypes.Type(value = WidgetRollerShutter.class, name = "ROLLER_SHUTTER"),
    @JsonSubTypes.Type(value = WidgetRollerShutterV2.class, name = "ROLLER_SHUTTER_V2"),
    @JsonSubTypes.Type(value = WidgetGateControl.class, name = "GATE_CONTROL"),
    @JsonSubTypes.Type(value = WidgetOnOff.class, name = "ON_OFF"),
    @JsonSubTypes.Type(value = WidgetOnOffDouble.class, name = "ON_OFF_DOUBLE"),
    @JsonSubTypes.Type(value = WidgetHeader.class, name = "HEADER"),
    @JsonSubTypes.Type(value = WidgetThermostat.class, name = "THERMOSTAT"),
    @JsonSubTypes.Type(value = WidgetValue.class, name = "VALUE"),
    @JsonSubTypes.Type(value = WidgetCamera.class, name = "CAMERA"),
    @JsonSubTypes.Type(value = WidgetText.class, name = "TEXT"),
    @JsonSubTypes.Type(value = WidgetScheduler.class, name = "SCHEDULER"),
    @JsonSubTypes.Type(value = WidgetEventScheduler.class, name = "EVENT_SCHEDULER"),
    @JsonSubTypes.Type(value = WidgetRollerShutterV3.class, name = "ROLLER_SHUTTER_V3"),
    @JsonSubTypes.Type(value = WidgetValueV2.class, name = "VALUE_V2"),
    @JsonSubTypes.Type(value = WidgetValueDouble.class, name = "VALUE_DOUBLE"),
    @JsonSubTypes.Type(value = WidgetMultisensor.class, name = "MULTISENSOR"),
    @JsonSubTypes.Type(value = WidgetTvRemoteControl.class, name = "TV_REMOTE_CONTROL"),
    @JsonSubTypes.Type(value = WidgetAudioRemoteControl.class, name = "AUDIO_REMOTE_CONTROL"),
    @JsonSubTypes.Type(value = WidgetContactSensor.class, name = "CONTACT_SENSOR"),
    @JsonSubTypes.Type(value = WidgetContactSensorDouble.class, name = "CONTACT_SENSOR_DOUBLE"),
    @JsonSubTypes.Type(value = WidgetSlider.class, name = "SLIDER"),
    @JsonSubTypes.Type(value = WidgetDimmerV2.class, name = "DIMMER_V2"),
    @JsonSubTypes.Type(value = WidgetCoolMaster.class, name = "COOL_MASTER")})
public abstract class AbstractWidget implements Serializable {
    // Left out of JSON while null, which is the case for a widget returned by copy().
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private Long   id;

    // Takes index 0, so subclass properties such as those of WidgetContactSensor begin at index 1.
    @WidgetProperty(index = 0, label = "type", required = false)
    private String type;

    // Id of the widget in the interface sent to the phone (8 characters, unique in the interface).
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String dtoId;

    public String getDtoId() {
        return dtoId;
    }

    public void setDtoId(String dtoId) {
        this.dtoId = dtoId;
    }

    /**
     * Sets identification number of the widget
     *
     * @param id
     *          identification number of the widget
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns identification number of the widget.
     *
     * @return This widget identification number
     */
    public Long getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Creates a deep copy of this widget with the id cleared.
     *
     * @return the copied widget
     */
    public AbstractWidget copy() {
        // SerializationUtils.clone serializes and then deserializes the whole object graph, so
        // every object the widget refers to must be Serializable, or the clone fails with
        // SerializationException.
        AbstractWidget copiedWidget = SerializationUtils.clone(this);
        // Clearing the id keeps the copy out of the JSON id field and makes it unequal to a source
        // whose id is set.
        copiedWidget.id = null;
        return copiedWidget;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so comparing with null returns false. Any two subclasses
        // count as equal if their ids match; a WidgetLed and a WidgetText that both have id 5 are
        // equal.
        if (!(obj instanceof AbstractWidget)) {
            return false;
        }
        AbstractWidget that = (AbstractWidget) obj;
        if (that != null) {
            // EqualsBuilder treats two null ids as equal, so two widgets without ids compare
            // equal.
            return new EqualsBuilder().append(this.id, that.id).isEquals();
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses only the id, matching equals, so two widgets that are equal always share a hash
        // code.
        return new HashCodeBuilder().append(this.id).toHashCode();
    }
}
