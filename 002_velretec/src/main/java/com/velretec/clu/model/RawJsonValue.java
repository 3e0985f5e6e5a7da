package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Objects;

/**
 * A value of the CLU REST API whose schema this client does not spell out (Z-Wave codes, event
 * ids, command parameters): it keeps the JSON exactly as received (a string, a number, a map or a
 * list) and writes it back unchanged; as a header or query parameter it is sent as its text.
 */
public abstract class RawJsonValue {
  private final Object value;

  protected RawJsonValue(Object value) {
    this.value = value;
  }

  @JsonValue
  public Object getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    return o != null && getClass() == o.getClass() && Objects.equals(value, ((RawJsonValue) o).value);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(value);
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
