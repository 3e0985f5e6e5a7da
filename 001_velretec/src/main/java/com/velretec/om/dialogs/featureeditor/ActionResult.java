/*
 * Holds the outcome of an action as a ResultType together with a message, each set and read
 * through plain accessors.
 */
package com.velretec.om.dialogs.featureeditor;

public class ActionResult {
  ResultType result;
  String message;

  public void setResult(ResultType result) {
    this.result = result;
  }

  public ResultType getResult() {
    return result;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
