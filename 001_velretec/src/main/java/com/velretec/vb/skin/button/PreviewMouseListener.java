/*
 * Handles presses on the preview. A button skin shows onClick from press to release. A toggle
 * alternates between StateOff and StateOn and keeps that state after release. In animated mode
 * each press restarts AnimationJob.
 */
package com.velretec.vb.skin.button;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

/** obsluga paskarza myszy podgladu */
class PreviewMouseListener implements MouseListener {

  final ButtonSkinPage owner;

  PreviewMouseListener(final ButtonSkinPage owner) {
    this.owner = owner;
  }

  @Override
  public void mouseUp(final MouseEvent e) {
    if (!owner.stateful) {
      owner.currentState = "normal";
    }

    owner.previewCanvas.redraw();
  }

  @Override
  public void mouseDown(final MouseEvent e) {

    owner.updatePreviewSize();

    int frameStep = 1;

    if (owner.stateful) {// skin przelacznika
      if (owner.stateOn) {
        owner.currentState = "StateOff";
        owner.stateOn = false;
      } else {
        owner.currentState = "StateOn";
        owner.stateOn = true;
        // Going back to StateOn plays the frames in reverse from the current index.
        frameStep = -1;
      }
    } else {// skin przycisku
      owner.currentState = "onClick";
    }

    // wymus redraw
    owner.previewCanvas.redraw();

    if (owner.isAnimated()) {
      // Cancelling first means a running sequence is restarted with the new direction rather than
      // continued.
      owner.animationJob.cancel();
      owner.animationJob.setFrameStep(frameStep);
      owner.animationJob.schedule();
    }
  }

  @Override
  public void mouseDoubleClick(final MouseEvent e) {};

}
