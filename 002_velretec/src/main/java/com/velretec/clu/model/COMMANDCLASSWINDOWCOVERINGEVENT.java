/*
 * Maps each window-covering event constant to its wire string for Jackson, with getValue used when
 * writing and fromValue when reading. fromValue scans all 25 constants and returns the first exact
 * match. Unmatched or null input throws IllegalArgumentException.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Predefined events of a WINDOW_COVERING_COMMAND_CLASS, serialized by their event name.
 */
public enum COMMANDCLASSWINDOWCOVERINGEVENT {
  OUT_L_CHANGED("ON_OUT_L_CHANGED"),

  OUT_L_POS_CHANGED("ON_OUT_L_POS_CHANGED"),

  OUT_R_CHANGED("ON_OUT_R_CHANGED"),

  OUT_R_POS_CHANGED("ON_OUT_R_POS_CHANGED"),

  IN_L_CHANGED("ON_IN_L_CHANGED"),

  IM_L_POS_CHANGED("ON_IM_L_POS_CHANGED"),

  IN_R_CHANGED("ON_IN_R_CHANGED"),

  IM_R_POS_CHANGED("ON_IM_R_POS_CHANGED"),

  IN_RL_CHANGED("ON_IN_RL_CHANGED"),

  IM_RL_POS_CHANGED("ON_IM_RL_POS_CHANGED"),

  V_SLAT_ANG_CHANGED("ON_V_SLAT_ANG_CHANGED"),

  V_SLAT_ANG_POS_CHANGED("ON_V_SLAT_ANG_POS_CHANGED"),

  OUT_B_CHANGED("ON_OUT_B_CHANGED"),

  OUT_B_POS_CHANGED("ON_OUT_B_POS_CHANGED"),

  OUT_T_CHANGED("ON_OUT_T_CHANGED"),

  OUT_T_POS_CHANGED("ON_OUT_T_POS_CHANGED"),

  IN_B_CHANGED("ON_IN_B_CHANGED"),

  IN_B_POS_CHANGED("ON_IN_B_POS_CHANGED"),

  IN_T_CHANGED("ON_IN_T_CHANGED"),

  IN_T_POS_CHANGED("ON_IN_T_POS_CHANGED"),

  IN_TB_CHANGED("ON_IN_TB_CHANGED"),

  IM_TB_POS_CHANGED("ON_IM_TB_POS_CHANGED"),

  H_SLAT_ANG_CHANGED("ON_H_SLAT_ANG_CHANGED"),

  H_SLAT_ANG_POS_CHANGED("ON_H_SLAT_ANG_POS_CHANGED"),

  CAPABILITIES_UPDATED("ON_CAPABILITIES_UPDATED");

  /**
   * Always holds a non-null literal from the constructor, so toString and getValue give identical
   * text.
   */
  private String value;

  COMMANDCLASSWINDOWCOVERINGEVENT(String value) {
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

  @JsonCreator
  public static COMMANDCLASSWINDOWCOVERINGEVENT fromValue(String value) {
    // A linear scan of a fresh values() copy, for example "ON_CAPABILITIES_UPDATED" is found only
    // after all 24 earlier constants are compared.
    for (COMMANDCLASSWINDOWCOVERINGEVENT b : COMMANDCLASSWINDOWCOVERINGEVENT.values()) {
      // Null input compares false against each constant because equals is called on the stored
      // string.
      if (b.value.equals(value)) {
        return b;
      }
    }
    // Any case or spelling difference, such as a trailing space, lands here.
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }
}
