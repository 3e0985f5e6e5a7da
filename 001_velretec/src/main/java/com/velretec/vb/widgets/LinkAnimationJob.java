/*
 * Plays a link animation once. Each run redraws the current frame on the UI thread, then moves to
 * the next frame and reschedules itself after 1 ms, until the last frame has been drawn.
 */
package com.velretec.vb.widgets;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

class LinkAnimationJob extends Job {

  final ImageLinkElement owner;

  public LinkAnimationJob(ImageLinkElement owner) {
    super("Link animation job");
    this.owner = owner;
  }

  @Override
  public IStatus run(IProgressMonitor monitor) {
    try {
      Display.getDefault().syncExec(new LinkAnimationRunnable(this));
    } catch (Exception e) {
      ImageLinkElement.LOG.warn("Exception while animating link skin. ", e);
    }
    // With three frames, the runs draw frames 0, 1 and 2; after frame 2, next is 3, so the index
    // resets to 0 and no further run is scheduled.
    int next = owner.frameIndex + 1;
    if (next >= owner.frames.size() || next < 0) {
      owner.frameIndex = 0;
    } else {
      owner.frameIndex = next;
      this.schedule(1);
    }
    return Status.OK_STATUS;
  }

}
