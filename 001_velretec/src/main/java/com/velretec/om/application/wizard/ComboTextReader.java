/*
 * Appends a combo's text to a shared builder. Run through syncExec, it reads the widget on the
 * display thread, and the builder carries the result back.
 */
package com.velretec.om.application.wizard;

import org.eclipse.swt.widgets.Combo;

class ComboTextReader implements Runnable {
  final DownloadTask owner;
  private final StringBuilder builder;
  private final Combo combo;

  ComboTextReader(DownloadTask owner, StringBuilder builder, Combo combo) {
    this.owner = owner;
    this.builder = builder;
    this.combo = combo;
  }

  @Override
  public void run() {
    builder.append(combo.getText());
  }
}
