package com.velretec.om.dialogs.featureeditor;

enum ResultType {

  /**
   * Outcome kinds stored in ActionResult.
   */
  RESULT, ERROR, NONE;
}
