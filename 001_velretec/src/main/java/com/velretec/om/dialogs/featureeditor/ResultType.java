/*
 * Lists the three values an ActionResult's result can take.
 */
package com.velretec.om.dialogs.featureeditor;

public enum ResultType {

  RESULT, ERROR, NONE;
}
