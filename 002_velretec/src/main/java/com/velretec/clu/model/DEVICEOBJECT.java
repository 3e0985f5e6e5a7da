/*
 * Maps a device-object JSON document to and from a Java object whose "type" string picks the
 * concrete class Jackson builds, from a fixed table of subtype names. The same name-to-class table
 * is also handed to the client's JSON helper in a static block when the class is first loaded. An
 * instance holds a type (default DEVICE_OBJECT), an identifier and an optional list of nested
 * device objects of the same kind, which equals, hashCode and toString all walk recursively. The
 * class has getters but no setters.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;
import com.velretec.clu.client.JSON;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Serialization writes the three properties in this order. The type info below reads the
 * discriminator from the existing "type" property rather than adding a wrapper, and visible=true
 * lets that same value also be bound to the type field.
 */
@JsonPropertyOrder({
  DEVICEOBJECT.JSON_PROPERTY_TYPE,
  DEVICEOBJECT.JSON_PROPERTY_ID,
  DEVICEOBJECT.JSON_PROPERTY_CHILD_DEVICE_OBJECTS
})
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME, 
  include = JsonTypeInfo.As.EXISTING_PROPERTY, 
  property = "type", 
  visible = true)
@JsonSubTypes({
  // Each name must match the incoming "type" string exactly and case-sensitively, so
  // "THERMOSTAT-SETPOINT" uses a hyphen where the others use underscores.
  @JsonSubTypes.Type(value = COMMANDCLASSALARM.class, name = "COMMAND_CLASS_ALARM"),
  @JsonSubTypes.Type(value = COMMANDCLASSANTITHEFTUNLOCK.class, name = "COMMAND_CLASS_ANTITHEFT_UNLOCK"),
  @JsonSubTypes.Type(value = COMMANDCLASSAPPLICATIONSTATUS.class, name = "COMMAND_CLASS_APPLICATION_STATUS"),
  @JsonSubTypes.Type(value = COMMANDCLASSASSOCIATION.class, name = "COMMAND_CLASS_ASSOCIATION"),
  @JsonSubTypes.Type(value = COMMANDCLASSBARRIEROPERATOR.class, name = "COMMAND_CLASS_BARRIER_OPERATOR"),
  @JsonSubTypes.Type(value = COMMANDCLASSBASIC.class, name = "COMMAND_CLASS_BASIC"),
  @JsonSubTypes.Type(value = COMMANDCLASSBATTERY.class, name = "COMMAND_CLASS_BATTERY"),
  @JsonSubTypes.Type(value = COMMANDCLASSCENTRALSCENE.class, name = "COMMAND_CLASS_CENTRAL_SCENE"),
  @JsonSubTypes.Type(value = COMMANDCLASSCLIMATECONTROLSCHEDULE.class, name = "COMMAND_CLASS_CLIMATE_CONTROL_SCHEDULE"),
  @JsonSubTypes.Type(value = COMMANDCLASSCLOCK.class, name = "COMMAND_CLASS_CLOCK"),
  @JsonSubTypes.Type(value = COMMANDCLASSCONFIGURATION.class, name = "COMMAND_CLASS_CONFIGURATION"),
  @JsonSubTypes.Type(value = COMMANDCLASSDOORLOCK.class, name = "COMMAND_CLASS_DOOR_LOCK"),
  @JsonSubTypes.Type(value = COMMANDCLASSDOORLOCKLOGGING.class, name = "COMMAND_CLASS_DOOR_LOCK_LOGGING"),
  @JsonSubTypes.Type(value = COMMANDCLASSINDICATOR.class, name = "COMMAND_CLASS_INDICATOR"),
  @JsonSubTypes.Type(value = COMMANDCLASSMCASSOCIATION.class, name = "COMMAND_CLASS_MC_ASSOCIATION"),
  @JsonSubTypes.Type(value = COMMANDCLASSMETER.class, name = "COMMAND_CLASS_METER"),
  @JsonSubTypes.Type(value = COMMANDCLASSMETERPULSE.class, name = "COMMAND_CLASS_METER_PULSE"),
  @JsonSubTypes.Type(value = COMMANDCLASSPROTECTION.class, name = "COMMAND_CLASS_PROTECTION"),
  @JsonSubTypes.Type(value = COMMANDCLASSSENSORALARM.class, name = "COMMAND_CLASS_SENSOR_ALARM"),
  @JsonSubTypes.Type(value = COMMANDCLASSSENSORBINARY.class, name = "COMMAND_CLASS_SENSOR_BINARY"),
  @JsonSubTypes.Type(value = COMMANDCLASSSENSORMULTILEVEL.class, name = "COMMAND_CLASS_SENSOR_MULTILEVEL"),
  @JsonSubTypes.Type(value = COMMANDCLASSSIMPLEAVCONTROL.class, name = "COMMAND_CLASS_SIMPLE_AV_CONTROL"),
  @JsonSubTypes.Type(value = COMMANDCLASSSOUNDSWITCH.class, name = "COMMAND_CLASS_SOUND_SWITCH"),
  @JsonSubTypes.Type(value = COMMANDCLASSSWITCHBINARY.class, name = "COMMAND_CLASS_SWITCH_BINARY"),
  @JsonSubTypes.Type(value = COMMANDCLASSSWITCHCOLOR.class, name = "COMMAND_CLASS_SWITCH_COLOR"),
  @JsonSubTypes.Type(value = COMMANDCLASSSWITCHMULTILEVEL.class, name = "COMMAND_CLASS_SWITCH_MULTILEVEL"),
  @JsonSubTypes.Type(value = COMMANDCLASSTHERMOSTATFANMODE.class, name = "COMMAND_CLASS_THERMOSTAT_FAN_MODE"),
  @JsonSubTypes.Type(value = COMMANDCLASSTHERMOSTATFANSTATE.class, name = "COMMAND_CLASS_THERMOSTAT_FAN_STATE"),
  @JsonSubTypes.Type(value = COMMANDCLASSTHERMOSTATMODE.class, name = "COMMAND_CLASS_THERMOSTAT_MODE"),
  @JsonSubTypes.Type(value = COMMANDCLASSTHERMOSTATOPERATINGSTATE.class, name = "COMMAND_CLASS_THERMOSTAT_OPERATING_STATE"),
  @JsonSubTypes.Type(value = COMMANDCLASSTHERMOSTATSETBACK.class, name = "COMMAND_CLASS_THERMOSTAT_SETBACK"),
  @JsonSubTypes.Type(value = COMMANDCLASSTIME.class, name = "COMMAND_CLASS_TIME"),
  @JsonSubTypes.Type(value = COMMANDCLASSUSERCODE.class, name = "COMMAND_CLASS_USER_CODE"),
  @JsonSubTypes.Type(value = COMMANDCLASSWAKEUP.class, name = "COMMAND_CLASS_WAKE_UP"),
  @JsonSubTypes.Type(value = COMMANDCLASSWINDOWCOVERING.class, name = "COMMAND_CLASS_WINDOW_COVERING"),
  @JsonSubTypes.Type(value = DEVICEOBJECT.class, name = "DEVICE_OBJECT"),
  @JsonSubTypes.Type(value = THERMOSTATSETPOINT.class, name = "THERMOSTAT-SETPOINT"),
})
@JsonTypeName(value = "DEVICE_OBJECT")
public class DEVICEOBJECT {
  /**
   * Device object type
   */
  public enum TypeEnum {
    /**
     * Each constant carries the exact JSON string it is read from and written as.
     */
    DEVICE_OBJECT("DEVICE_OBJECT"),
    
    COMMAND_CLASS_BASIC("COMMAND_CLASS_BASIC"),
    
    COMMAND_CLASS_SWITCH_MULTILEVEL("COMMAND_CLASS_SWITCH_MULTILEVEL");

    private String value;

    TypeEnum(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Jackson calls this to turn a JSON string into a constant. It scans the constants in
     * declaration order and returns the first whose string equals the input exactly, so
     * "COMMAND_CLASS_BASIC" gives COMMAND_CLASS_BASIC while "command_class_basic" matches nothing.
     */
    @JsonCreator
    public static TypeEnum fromValue(String value) {
      for (TypeEnum b : TypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // Reached for any unmatched input, including null, because b.value.equals(null) is false.
      // Null therefore gives the message "Unexpected value 'null'".
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public static final String JSON_PROPERTY_TYPE = "type";
  // Defaults to DEVICE_OBJECT, so an instance made with the no-arg constructor already reports its
  // own discriminator name.
  private TypeEnum type = TypeEnum.DEVICE_OBJECT;

  public static final String JSON_PROPERTY_ID = "id";
  private String id;

  public static final String JSON_PROPERTY_CHILD_DEVICE_OBJECTS = "childDeviceObjects";
  // Starts as null, not an empty list, so callers must handle null when no children were read.
  private List<DEVICEOBJECT> childDeviceObjects = null;

  // Jackson instantiates the bean through this constructor before binding properties.
  public DEVICEOBJECT() { 
  }


  /**
   * Device object type
   * @return type
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Device object type")
  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public TypeEnum getType() {
    return type;
  }




  /**
   * Device object identifier (LUA object name)
   * @return id
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Device object identifier (LUA object name)")
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getId() {
    return id;
  }




  /**
   * Child device objects
   * @return childDeviceObjects
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Child device objects")
  @JsonProperty(JSON_PROPERTY_CHILD_DEVICE_OBJECTS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<DEVICEOBJECT> getChildDeviceObjects() {
    // Returns the stored list itself, so a caller that edits it also changes this object and its
    // hash code.
    return childDeviceObjects;
  }




  // Uses getClass rather than instanceof, so a subtype instance never equals a plain DEVICEOBJECT
  // even when type, id and children match.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DEVICEOBJECT other = (DEVICEOBJECT) o;
    // List equality is element by element and order-sensitive, and each child is compared with
    // this same method, so whole trees are compared. Two null lists are equal, but null and an
    // empty list are not.
    return Objects.equals(this.type, other.type) &&
        Objects.equals(this.id, other.id) &&
        Objects.equals(this.childDeviceObjects, other.childDeviceObjects);
  }

  @Override
  public int hashCode() {
    // Combines the same three fields equals compares, so equal objects give equal hashes. The
    // child list's hash in turn hashes every nested object.
    return Objects.hash(type, id, childDeviceObjects);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one field per line. Nested objects pass through
    // toIndentedString so their lines sit one level deeper.
    StringBuilder sb = new StringBuilder();
    sb.append("class DEVICEOBJECT {\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    childDeviceObjects: ").append(toIndentedString(childDeviceObjects)).append("\n");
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
    // Inserts four spaces after each newline so a nested block lines up under its parent. For
    // example, "a\nb" becomes "a\n    b", and the first line is left as is.
    return o.toString().replace("\n", "\n    ");
  }

  static {
    // Initialize and register the discriminator mappings.
    Map<String, Class<?>> mappings = new HashMap<String, Class<?>>();
    // Gives the same name-to-class pairs as the @JsonSubTypes table, keyed by the discriminator
    // string.
    mappings.put("COMMAND_CLASS_ALARM", COMMANDCLASSALARM.class);
    mappings.put("COMMAND_CLASS_ANTITHEFT_UNLOCK", COMMANDCLASSANTITHEFTUNLOCK.class);
    mappings.put("COMMAND_CLASS_APPLICATION_STATUS", COMMANDCLASSAPPLICATIONSTATUS.class);
    mappings.put("COMMAND_CLASS_ASSOCIATION", COMMANDCLASSASSOCIATION.class);
    mappings.put("COMMAND_CLASS_BARRIER_OPERATOR", COMMANDCLASSBARRIEROPERATOR.class);
    mappings.put("COMMAND_CLASS_BASIC", COMMANDCLASSBASIC.class);
    mappings.put("COMMAND_CLASS_BATTERY", COMMANDCLASSBATTERY.class);
    mappings.put("COMMAND_CLASS_CENTRAL_SCENE", COMMANDCLASSCENTRALSCENE.class);
    mappings.put("COMMAND_CLASS_CLIMATE_CONTROL_SCHEDULE", COMMANDCLASSCLIMATECONTROLSCHEDULE.class);
    mappings.put("COMMAND_CLASS_CLOCK", COMMANDCLASSCLOCK.class);
    mappings.put("COMMAND_CLASS_CONFIGURATION", COMMANDCLASSCONFIGURATION.class);
    mappings.put("COMMAND_CLASS_DOOR_LOCK", COMMANDCLASSDOORLOCK.class);
    mappings.put("COMMAND_CLASS_DOOR_LOCK_LOGGING", COMMANDCLASSDOORLOCKLOGGING.class);
    mappings.put("COMMAND_CLASS_INDICATOR", COMMANDCLASSINDICATOR.class);
    mappings.put("COMMAND_CLASS_MC_ASSOCIATION", COMMANDCLASSMCASSOCIATION.class);
    mappings.put("COMMAND_CLASS_METER", COMMANDCLASSMETER.class);
    mappings.put("COMMAND_CLASS_METER_PULSE", COMMANDCLASSMETERPULSE.class);
    mappings.put("COMMAND_CLASS_PROTECTION", COMMANDCLASSPROTECTION.class);
    mappings.put("COMMAND_CLASS_SENSOR_ALARM", COMMANDCLASSSENSORALARM.class);
    mappings.put("COMMAND_CLASS_SENSOR_BINARY", COMMANDCLASSSENSORBINARY.class);
    mappings.put("COMMAND_CLASS_SENSOR_MULTILEVEL", COMMANDCLASSSENSORMULTILEVEL.class);
    mappings.put("COMMAND_CLASS_SIMPLE_AV_CONTROL", COMMANDCLASSSIMPLEAVCONTROL.class);
    mappings.put("COMMAND_CLASS_SOUND_SWITCH", COMMANDCLASSSOUNDSWITCH.class);
    mappings.put("COMMAND_CLASS_SWITCH_BINARY", COMMANDCLASSSWITCHBINARY.class);
    mappings.put("COMMAND_CLASS_SWITCH_COLOR", COMMANDCLASSSWITCHCOLOR.class);
    mappings.put("COMMAND_CLASS_SWITCH_MULTILEVEL", COMMANDCLASSSWITCHMULTILEVEL.class);
    mappings.put("COMMAND_CLASS_THERMOSTAT_FAN_MODE", COMMANDCLASSTHERMOSTATFANMODE.class);
    mappings.put("COMMAND_CLASS_THERMOSTAT_FAN_STATE", COMMANDCLASSTHERMOSTATFANSTATE.class);
    mappings.put("COMMAND_CLASS_THERMOSTAT_MODE", COMMANDCLASSTHERMOSTATMODE.class);
    mappings.put("COMMAND_CLASS_THERMOSTAT_OPERATING_STATE", COMMANDCLASSTHERMOSTATOPERATINGSTATE.class);
    mappings.put("COMMAND_CLASS_THERMOSTAT_SETBACK", COMMANDCLASSTHERMOSTATSETBACK.class);
    mappings.put("COMMAND_CLASS_TIME", COMMANDCLASSTIME.class);
    mappings.put("COMMAND_CLASS_USER_CODE", COMMANDCLASSUSERCODE.class);
    mappings.put("COMMAND_CLASS_WAKE_UP", COMMANDCLASSWAKEUP.class);
    mappings.put("COMMAND_CLASS_WINDOW_COVERING", COMMANDCLASSWINDOWCOVERING.class);
    mappings.put("DEVICE_OBJECT", DEVICEOBJECT.class);
    mappings.put("THERMOSTAT-SETPOINT", THERMOSTATSETPOINT.class);
    mappings.put("DEVICE_OBJECT", DEVICEOBJECT.class);
    // Runs once when the class is initialized. It passes this class, the "type" property name and
    // the finished map to the client's JSON helper.
    JSON.registerDiscriminator(DEVICEOBJECT.class, "type", mappings);
  }

}
