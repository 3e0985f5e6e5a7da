/*
 * Sends the slider's command when the mouse is released on the native scale, substituting the
 * owner's current value into its format; presses and double-clicks are ignored.
 */
package com.velretec.vb.widgets;

import com.velretec.vb.simulator.CluCommandRunner;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class SliderMouseListener implements MouseListener {

  final SliderElement owner;

  SliderMouseListener(SliderElement owner) {
    this.owner = owner;
  }

  public void mouseUp(MouseEvent event) {
    CluCommandRunner.runCommand(owner.substituteValue(owner.format));
  }

  public void mouseDown(MouseEvent event) {
  }

  public void mouseDoubleClick(MouseEvent event) {
  }
  
}
