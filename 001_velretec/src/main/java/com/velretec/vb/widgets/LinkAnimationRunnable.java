/*
 * Repaints the link that owns the animation job; it is passed to syncExec so it runs on the UI
 * thread.
 */
package com.velretec.vb.widgets;

class LinkAnimationRunnable implements Runnable {

  final LinkAnimationJob owner;

  LinkAnimationRunnable(LinkAnimationJob owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.owner.redrawControl();
  }

}
