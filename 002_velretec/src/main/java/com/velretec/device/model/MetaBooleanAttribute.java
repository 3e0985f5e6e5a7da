/*
 * Jackson-mapped bean that adds a nullable Boolean default value to the attribute meta information
 * it inherits. Both equality and the hash code fold that value into the superclass result.
 */
package com.velretec.device.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/** Meta information of a boolean attribute: its default value. */
public class MetaBooleanAttribute extends MetaAttribute {
  public static final String JSON_PROPERTY_DEFAULT_VALUE = "defaultValue";
  /**
   * Null stands for no default; whether a null is written out is left to the mapper's own
   * inclusion setting (USE_DEFAULTS).
   */
  private Boolean defaultValue;

  @Nullable
  @JsonProperty(JSON_PROPERTY_DEFAULT_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Boolean getDefaultValue() {
    return defaultValue;
  }

  @JsonProperty(JSON_PROPERTY_DEFAULT_VALUE)
  public void setDefaultValue(Boolean defaultValue) {
    this.defaultValue = defaultValue;
  }

  @Override
  public boolean equals(Object o) {
    // The cast runs only after super.equals has returned true, because && short-circuits.
    return super.equals(o) && Objects.equals(defaultValue, ((MetaBooleanAttribute) o).defaultValue);
  }

  @Override
  public int hashCode() {
    return Objects.hash(defaultValue, super.hashCode());
  }
}
