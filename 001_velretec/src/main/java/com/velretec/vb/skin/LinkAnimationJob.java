package com.velretec.vb.skin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

/**
 * Steps through the skin's frames, one per run, rescheduling itself with a 1 ms delay.
 */
class LinkAnimationJob extends Job {

  final LinkSkin skin;

  public LinkAnimationJob(final LinkSkin skin) {
    super("Link animation job");
    this.skin = skin;
  }

  @Override
  public IStatus run(final IProgressMonitor monitor) {
    try {
      Display.getDefault().syncExec(new LinkAnimationStep(this));
    } catch (final Exception ex) {
      LinkSkin.logger.warn("Exception while animating link skin. ", ex);
    }
    // advance to the next frame and reschedule until the last one is shown
    // With three frames the step runs at 0, 1 and 2; index 3 is reset to 0 without rescheduling.
    if (skin.frameIndex + 1 < skin.frames.size() && skin.frameIndex + 1 >= 0) {
      skin.frameIndex++;
      schedule(1);
    } else {
      skin.frameIndex = 0;
    }
    return Status.OK_STATUS;
  }
}
