/*
 * Sets the native button's text on the UI thread, skipping it once the button has been disposed.
 */
package com.velretec.vb.skin;

class ButtonTextUpdater implements Runnable {

  final ButtonSkin skin;
  private final String value;

  ButtonTextUpdater(final ButtonSkin skin, final String value) {
    this.skin = skin;
    this.value = value;
  }

  @Override
  public void run() {
    if (!skin.button.isDisposed()) {
      skin.button.setText(value);
    }
  }
}
