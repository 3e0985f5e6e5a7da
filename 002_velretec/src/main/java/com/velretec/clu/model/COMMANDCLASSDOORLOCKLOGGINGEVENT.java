/*
 * Maps each door-lock logging event constant to a fixed wire string and back. Jackson writes the
 * string through getValue and reads it through fromValue. Lookup compares the input against each
 * constant's string in declaration order. A string that matches none of them raises
 * IllegalArgumentException instead of resolving to UNKNOWN.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Predefined events of a DOOR_LOCK_LOGGING_COMMAND_CLASS, serialized by their event name.
 */
public enum COMMANDCLASSDOORLOCKLOGGINGEVENT {
  /**
   * UNKNOWN is an ordinary constant that fromValue returns only for its own exact string.
   */
  UNKNOWN("ON_ZWLCK_EVT_UNKNOWN"),

  LOCK_BY_KPAD_CODE("ON_ZWLCK_EVT_LOCK_BY_KPAD_CODE"),

  UNLOCK_BY_KPAD_CODE("ON_ZWLCK_EVT_UNLOCK_BY_KPAD_CODE"),

  LOCK_BY_BUTTON("ON_ZWLCK_EVT_LOCK_BY_BUTTON"),

  UNLOCK_BY_BUTTON("ON_ZWLCK_EVT_UNLOCK_BY_BUTTON"),

  LOCK_BY_KPAD_COD_SCHD("ON_ZWLCK_EVT_LOCK_BY_KPAD_COD_SCHD"),

  UNLOCK_BY_KPAD_COD_SCHD("ON_ZWLCK_EVT_UNLOCK_BY_KPAD_COD_SCHD"),

  KPAD_WRONG_CODE("ON_ZWLCK_EVT_KPAD_WRONG_CODE"),

  LOCK_BY_KEY_LATCH("ON_ZWLCK_EVT_LOCK_BY_KEY_LATCH"),

  UNLOCK_BY_KEY_LATCH("ON_ZWLCK_EVT_UNLOCK_BY_KEY_LATCH"),

  AUTO_LOCK("ON_ZWLCK_EVT_AUTO_LOCK"),

  AUTO_UNLOCK("ON_ZWLCK_EVT_AUTO_UNLOCK"),

  LOCK_BY_ZWAVE_CODE("ON_ZWLCK_EVT_LOCK_BY_ZWAVE_CODE"),

  UNLOCK_BY_ZWAVE_CODE("ON_ZWLCK_EVT_UNLOCK_BY_ZWAVE_CODE"),

  LOCK_BY_ZWAVE("ON_ZWLCK_EVT_LOCK_BY_ZWAVE"),

  UNLOCK_BY_ZWAVE("ON_ZWLCK_EVT_UNLOCK_BY_ZWAVE"),

  LOCK_BY_ZWAVE_COD_SCHD("ON_ZWLCK_EVT_LOCK_BY_ZWAVE_COD_SCHD"),

  UNLOCK_BY_ZWAVE_COD_SCHD("ON_ZWLCK_EVT_UNLOCK_BY_ZWAVE_COD_SCHD"),

  ZWAVE_WRONG_CODE("ON_ZWLCK_EVT_ZWAVE_WRONG_CODE"),

  LOCK_BY_KEY_LATCH2("ON_ZWLCK_EVT_LOCK_BY_KEY_LATCH2"),

  UNLOCK_BY_KEY_LATCH2("ON_ZWLCK_EVT_UNLOCK_BY_KEY_LATCH2"),

  LOCK_SECURED("ON_ZWLCK_EVT_LOCK_SECURED"),

  LOCK_UNSECURED("ON_ZWLCK_EVT_LOCK_UNSECURED"),

  USR_CODE_ADDED("ON_ZWLCK_EVT_USR_CODE_ADDED"),

  USR_CODE_DELETED("ON_ZWLCK_EVT_USR_CODE_DELETED"),

  ALL_USR_CODE_DELETED("ON_ZWLCK_EVT_ALL_USR_CODE_DELETED"),

  MASTER_CODE_CHANGED("ON_ZWLCK_EVT_MASTER_CODE_CHANGED"),

  USR_CODE_CHANGED("ON_ZWLCK_EVT_USR_CODE_CHANGED"),

  LOCK_RESET("ON_ZWLCK_EVT_LOCK_RESET"),

  CONFIG_CHANGED("ON_ZWLCK_EVT_CONFIG_CHANGED"),

  LOW_BATTERY("ON_ZWLCK_EVT_LOW_BATTERY"),

  BATTERY_INSTALLED("ON_ZWLCK_EVT_BATTERY_INSTALLED");

  /**
   * Set once per constant by the constructor, and every constant passes a non-null literal, so the
   * equals call in fromValue never runs on null.
   */
  private String value;

  COMMANDCLASSDOORLOCKLOGGINGEVENT(String value) {
    this.value = value;
  }

  @JsonValue
  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    // Returns the same text as getValue, so AUTO_LOCK prints as ON_ZWLCK_EVT_AUTO_LOCK rather than
    // as its constant name.
    return String.valueOf(value);
  }

  @JsonCreator
  public static COMMANDCLASSDOORLOCKLOGGINGEVENT fromValue(String value) {
    // values() copies the array on each call, so one lookup costs that copy plus up to 32 string
    // comparisons.
    for (COMMANDCLASSDOORLOCKLOGGINGEVENT b : COMMANDCLASSDOORLOCKLOGGINGEVENT.values()) {
      // Calling equals on the constant's string instead of on the argument means a null argument
      // compares false everywhere and reaches the exception rather than a NullPointerException.
      if (b.value.equals(value)) {
        return b;
      }
    }
    // Matching is case-sensitive, so "on_zwlck_evt_auto_lock" ends here.
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }
}
