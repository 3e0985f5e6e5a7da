/*
 * Runs the skin's click script when its native button is selected.
 */
package com.velretec.vb.skin;

import com.velretec.vb.clu.CluScriptExecutor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ButtonClickListener extends SelectionAdapter {

  final ButtonSkin skin;

  ButtonClickListener(final ButtonSkin skin) {
    this.skin = skin;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    skin.state = "onClick";
    // The state "onClick" upper-cases to the key "ONCLICK" in the actions map.
    CluScriptExecutor.execute(skin.resolveAction(skin.actions.get(skin.state.toUpperCase())));
  }
}
